package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.ProjectService;

public class ReportRequest {

    private ProjectService reportApi = new ProjectService();

    /**
     * Passes its arguments unchanged to searchProjectList; boxed times may be
     * null.
     */
    public void searchProjectList(String condition, Long start, Long end, String userId,int page, int size, Handler handler, int msg) {
        reportApi.searchProjectList(condition, start, end,userId, page, size, handler, msg);
    }
}
