package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.StatisticsRequester;
import com.fenvorio.drawings.network2.StatisticsService;

/**
 * Forwards arguments unchanged: queryAttachment to loadDocumentsNumberStatistics, queryByCode to
 * getEveryDepartmentStatistics, queryByName to getCompanyStatistics. Only
 * queryAttachment sends a token.
 */
public class QueryRequest {

    private StatisticsRequester attachmentApi = new StatisticsRequester();
    private StatisticsService queryApi = new StatisticsService();

    public void queryAttachment(String token, Handler handler, int msg) {
        attachmentApi.loadDocumentsNumberStatistics(token, handler, msg);
    }

    public void queryByCode(String departname, Handler handler, int msg) {
        queryApi.getEveryDepartmentStatistics(departname, handler, msg);
    }

    public void queryByName(String username, Handler handler, int msg) {
        queryApi.getCompanyStatistics(username, handler, msg);
    }

}
