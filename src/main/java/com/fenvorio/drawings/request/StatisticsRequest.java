package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.UserListService;

/**
 * Forwards arguments unchanged: loadStatistics to getUsersByDepartment, the only call carrying
 * sortType; loadSummary to getUsers; loadDetailStatistics to searchUsers.
 */
public class StatisticsRequest {

    private UserListService statisticsApi = new UserListService();

    public void loadStatistics(String token, int page, int size, int sortType, Handler handler, int msg) {
        statisticsApi.getUsersByDepartment(token, page, size, sortType, handler, msg);
    }

    public void loadSummary(String token, int page, int size, Handler handler, int msg) {
        statisticsApi.getUsers(token, page, size, handler, msg);
    }

    public void loadDetailStatistics(String token, String key, int page, int size, Handler handler, int msg) {
        statisticsApi.searchUsers(token, key, page, size, handler, msg);
    }

}
