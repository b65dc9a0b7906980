/*
 * Runs one paged draw-option search on its own StatisticsRequester; status and the time bounds are
 * boxed, so null reaches the service unchecked.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.StatisticsRequester;

public class FileRequest {

    private StatisticsRequester fileApi = new StatisticsRequester();

    public void searchDrawOptions(String userId, String condition, Integer status, Long beginTime, Long endTime, int pageNo, int pageSize, Handler handler, int msg) {
        fileApi.searchDrawOptions(userId, condition, status, beginTime, endTime, pageNo, pageSize, handler, msg);
    }

}
