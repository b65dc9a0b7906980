package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network.service.SubmitService;

/**
 * Each method forwards its arguments unchanged to SubmitService: submitRecord to loadDrawOptions,
 * submitNote to loadDrawInfo, submitById to deleteOption.
 */
public class SubmitRequest {

    private SubmitService submitApi = new SubmitService();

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
