/*
 * Fetches three company statistics through a QueryRequest, each under its own request code, and
 * hands each typed reply to the StatisticsView. handleNetMessage checks msg.obj against the
 * response type expected for that code. A match is passed to the view whole, and null or any other
 * object leads to showEmpty. The presenter keeps no record of which loads have been sent or
 * answered.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.CompanyStatisticResponseDao;
import com.fenvorio.drawings.bean.DocumentsNumberStatisticsResponseDao;
import com.fenvorio.drawings.bean.EveryDepartmentStatisticResponseDao;
import com.fenvorio.drawings.request.QueryRequest;
import com.fenvorio.drawings.ui.view.StatisticsView;

/**
 * 统计Pre
 */

public class StatisticPresenter extends BasePresenter<StatisticsView> {
    private Context mContext;
    private QueryRequest model;
    /**
     * Distinct codes keep the three replies apart in the switch. They are final constant fields,
     * which is what lets them be case labels.
     */
    private final int codeDocumentStatistics = 1;
    private final int codeDepartmentStatistics = 2;
    private final int codeCompanyStatistics = 3;

    public StatisticPresenter(Context context) {
        this.mContext = context;
        model = new QueryRequest();
    }

    /**
     * All three loads take the same companyId. Each reply is handled in its own branch, so no load
     * depends on another.
     */
    public void loadDocumentStatistics(String companyId) {
        model.loadDocumentsNumberStatistics(companyId, getHandler(), codeDocumentStatistics);
    }

    public void loadDepartmentStatistics(String companyId) {
        model.getEveryDepartmentStatistics(companyId, getHandler(), codeDepartmentStatistics);
    }

    public void loadCompanyStatistics(String companyId) {
        model.getCompanyStatistics(companyId, getHandler(), codeCompanyStatistics);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);
        // All three failures call the same showEmpty, so that call alone does not tell the view
        // which statistic failed.
        switch (msg.what) {
            case codeDocumentStatistics:
                if (msg.obj == null || !(msg.obj instanceof DocumentsNumberStatisticsResponseDao)) {
                    getView().showEmpty();
                } else {
                    DocumentsNumberStatisticsResponseDao response = (DocumentsNumberStatisticsResponseDao) msg.obj;
                    // The response is passed whole; its contents are not checked here.
                    getView().showDocumentsNumber(response);
                }
                break;

            case codeDepartmentStatistics:
                if (msg.obj == null || !(msg.obj instanceof EveryDepartmentStatisticResponseDao)) {
                    getView().showEmpty();
                } else {
                    EveryDepartmentStatisticResponseDao response = (EveryDepartmentStatisticResponseDao) msg.obj;
                    getView().showDepartmentStatistic(response);
                }
                break;

            case codeCompanyStatistics:
                if (msg.obj == null || !(msg.obj instanceof CompanyStatisticResponseDao)) {
                    getView().showEmpty();
                } else {
                    CompanyStatisticResponseDao response = (CompanyStatisticResponseDao) msg.obj;
                    getView().showCompanyStatistic(response);
                }
                break;
        }
    }
}
