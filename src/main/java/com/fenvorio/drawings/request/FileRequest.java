package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network.service.AttachmenListService;

public class FileRequest {

    private AttachmenListService fileApi = new AttachmenListService();

    /**
     * status, beginTime and endTime are boxed, so null reaches searchDrawOptions unchanged.
     */
    public void uploadFile(String token, String planId, Integer status, Long beginTime, Long endTime, int offset, int limit, Handler handler, int msg) {
        fileApi.searchDrawOptions(token, planId, status, beginTime, endTime, offset, limit, handler, msg);
    }

}
