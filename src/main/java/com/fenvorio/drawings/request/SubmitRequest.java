package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.DrawOptionRequester;

/**
 * Each method forwards its arguments unchanged to DrawOptionRequester: submitRecord to loadDrawOptions,
 * submitNote to loadDrawInfo, submitById to deleteOption.
 */
public class SubmitRequest {

    private DrawOptionRequester submitApi = new DrawOptionRequester();

    public void submitRecord(String token, String parentId, int offset, int limit, Handler handler, int msg) {
        submitApi.loadDrawOptions(token, parentId, offset, limit, handler, msg);
    }

    public void submitNote(String token,String parentId, Handler handler, int msg) {
        submitApi.loadDrawInfo(token,parentId, handler, msg);
    }

    public void submitById(String token, Handler handler, int msg) {
        submitApi.deleteOption(token,handler, msg);
    }

}
