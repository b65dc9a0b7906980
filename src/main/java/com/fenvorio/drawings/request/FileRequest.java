package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.StatisticsRequester;

public class FileRequest {

    private StatisticsRequester fileApi = new StatisticsRequester();

    /**
     * status, beginTime and endTime are boxed, so null reaches searchDrawOptions unchanged.
     */
    public void uploadFile(String token, String planId, Integer status, Long beginTime, Long endTime, int offset, int limit, Handler handler, int msg) {
        fileApi.searchDrawOptions(token, planId, status, beginTime, endTime, offset, limit, handler, msg);
    }

}
