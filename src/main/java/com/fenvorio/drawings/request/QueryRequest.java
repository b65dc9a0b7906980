/*
 * Gives three company-level statistics calls. The documents count comes from a
 * StatisticsRequester, while the per-department and company-wide statistics come from a
 * StatisticsService. Both services are created with this object, and each call carries the
 * caller's Handler and msg code.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.StatisticsRequester;
import com.fenvorio.drawings.network2.StatisticsService;

/**
 * Forwards arguments unchanged to StatisticsRequester and StatisticsService.
 */
public class QueryRequest {

    private StatisticsRequester attachmentApi = new StatisticsRequester();
    private StatisticsService queryApi = new StatisticsService();

    public void loadDocumentsNumberStatistics(String companyId, Handler handler, int msg) {
        attachmentApi.loadDocumentsNumberStatistics(companyId, handler, msg);
    }

    public void getEveryDepartmentStatistics(String companyId, Handler handler, int msg) {
        queryApi.getEveryDepartmentStatistics(companyId, handler, msg);
    }

    public void getCompanyStatistics(String companyId, Handler handler, int msg) {
        queryApi.getCompanyStatistics(companyId, handler, msg);
    }

}
