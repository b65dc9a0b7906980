package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.ProjectService;

public class ReportRequest {

    private ProjectService reportApi = new ProjectService();

    /**
     * Passes start, end, key, page and size unchanged to searchProjectList; boxed times may be
     * null.
     */
    public void submitReport(String token, Long start, Long end, String key,int page, int size, Handler handler, int msg) {
        reportApi.searchProjectList(token, start, end,key, page, size, handler, msg);
    }
}
