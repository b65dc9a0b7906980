package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.ProjectDrawService;

/**
 * Forwards arguments unchanged: startTask to getDrawListByProjectIdByPage, pauseTask to
 * selectOptionsByProjectId, assignTask to deleteDraw, completeTask to getProjectInfo. Only
 * assignTask sends a token.
 */
public class TaskRequest {

    private ProjectDrawService taskApi = new ProjectDrawService();

    public void startTask(String planId, int page, int size, Handler handler, int msg) {
        taskApi.getDrawListByProjectIdByPage(planId, page, size, handler, msg);
    }

    public void pauseTask(String planId,  int page, int size, Handler handler, int msg) {
        taskApi.selectOptionsByProjectId(planId, page, size, handler, msg);
    }

    public void assignTask(String token,String planId, Handler handler, int msg) {
        taskApi.deleteDraw(token,planId, handler, msg);
    }

    public void completeTask(String keyWord, Handler handler, int msg) {
        taskApi.getProjectInfo(keyWord, handler, msg);
    }

}
