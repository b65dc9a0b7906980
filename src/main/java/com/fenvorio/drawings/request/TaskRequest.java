/*
 * Exposes four project-scoped calls on one ProjectDrawService created with this object: a paged
 * draw list, a paged option list, deleting one draw, and fetching the project's info. Every call
 * takes projectId first and ends with the caller's Handler and msg code.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.ProjectDrawService;

/**
 * Forwards arguments unchanged to ProjectDrawService.
 */
public class TaskRequest {

    private ProjectDrawService taskApi = new ProjectDrawService();

    public void getDrawListByProjectIdByPage(String projectId, int page, int size, Handler handler, int msg) {
        taskApi.getDrawListByProjectIdByPage(projectId, page, size, handler, msg);
    }

    public void selectOptionsByProjectId(String projectId,  int page, int size, Handler handler, int msg) {
        taskApi.selectOptionsByProjectId(projectId, page, size, handler, msg);
    }

    public void deleteDraw(String projectId,String drawId, Handler handler, int msg) {
        taskApi.deleteDraw(projectId,drawId, handler, msg);
    }

    public void getProjectInfo(String projectId, Handler handler, int msg) {
        taskApi.getProjectInfo(projectId, handler, msg);
    }

}
