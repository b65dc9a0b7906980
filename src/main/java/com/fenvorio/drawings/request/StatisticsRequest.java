package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network.service.StatisticListService;

/**
 * Forwards arguments unchanged: loadStatistics to getUserListByPage, the only call carrying
 * sortType; loadSummary to getUserList; loadDetailStatistics to getUserListByKeyword.
 */
public class StatisticsRequest {

    private StatisticListService statisticsApi = new StatisticListService();

    public void loadStatistics(String token, int page, int size, int sortType, Handler handler, int msg) {
        statisticsApi.getUserListByPage(token, page, size, sortType, handler, msg);
    }

    public void loadSummary(String token, int page, int size, Handler handler, int msg) {
        statisticsApi.getUserList(token, page, size, handler, msg);
    }

    public void loadDetailStatistics(String token, String key, int page, int size, Handler handler, int msg) {
        statisticsApi.getUserListByKeyword(token, key, page, size, handler, msg);
    }

}
