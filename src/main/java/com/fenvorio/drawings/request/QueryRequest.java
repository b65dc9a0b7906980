package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network.service.AttachmenListService;
import com.fenvorio.drawings.network.service.DepartmentsService;

/**
 * Forwards arguments unchanged: queryAttachment to loadDocumentsNumberStatistics, queryByCode to
 * getSentReceivedCountByDepartments, queryByName to getSentReceivedCountByMonth. Only
 * queryAttachment sends a token.
 */
public class QueryRequest {

    private AttachmenListService attachmentApi = new AttachmenListService();
    private DepartmentsService queryApi = new DepartmentsService();

    public void queryAttachment(String token, Handler handler, int msg) {
        attachmentApi.loadDocumentsNumberStatistics(token, handler, msg);
    }

    public void queryByCode(String departname, Handler handler, int msg) {
        queryApi.getSentReceivedCountByDepartments(departname, handler, msg);
    }

    public void queryByName(String username, Handler handler, int msg) {
        queryApi.getSentReceivedCountByMonth(username, handler, msg);
    }

}
