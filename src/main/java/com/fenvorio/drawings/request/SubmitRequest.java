/*
 * Wraps one DrawOptionRequester created with this object for three calls: a paged list of draw
 * options for a project and draw, that draw's info, and deleting one option by id. Each carries
 * the caller's Handler and msg code.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.DrawOptionRequester;

/**
 * Each method forwards its arguments unchanged to DrawOptionRequester.
 */
public class SubmitRequest {

    private DrawOptionRequester submitApi = new DrawOptionRequester();

    public void loadDrawOptions(String projectId, String drawId, int pageNo, int pageSize, Handler handler, int msg) {
        submitApi.loadDrawOptions(projectId, drawId, pageNo, pageSize, handler, msg);
    }

    public void loadDrawInfo(String projectId,String drawId, Handler handler, int msg) {
        submitApi.loadDrawInfo(projectId,drawId, handler, msg);
    }

    public void deleteOption(String optionId, Handler handler, int msg) {
        submitApi.deleteOption(optionId,handler, msg);
    }

}
