package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.ProjectDrawUpdateRequester;
import com.fenvorio.drawings.network2.DrawService;
import com.fenvorio.drawings.network2.RegistrationService;

/**
 * Forwards arguments unchanged: saveProject to ProjectDrawUpdateRequester.updateProject, saveProjectDetail to
 * updateDraw, deleteProject to RegistrationService.getDepartmentListByCompanyId, deleteProjectByKey to
 * DrawService.getUserList. The Long start, end and date values are passed boxed, so null is
 * not rejected here.
 */
public class ProjectRequest {

    private ProjectDrawUpdateRequester projectApi = new ProjectDrawUpdateRequester();
    private RegistrationService recordApi = new RegistrationService();
    private DrawService keyedApi = new DrawService();

    public void saveProject(String token,String projectName,int projectStatus,String remark,Long start,Long end,int divideTimes,Handler handler,int msg) {
        projectApi.updateProject(token, projectName, projectStatus, remark, start, end, divideTimes, handler, msg);
    }

    public void saveProjectDetail(String token,String drawName, String drawCode, int drawStatus,int drawType,String remark,String parentId,Long date,Handler handler,int msg) {
        projectApi.updateDraw(token, drawName, drawCode, drawStatus, drawType,remark,parentId,date,handler, msg);
    }

    public void deleteProject(String token, Handler handler, int msg) {
        recordApi.getDepartmentListByCompanyId(token, handler, msg);
    }

    public void deleteProjectByKey(String token, String key, Handler handler, int msg) {
        keyedApi.getUserList(token, key, handler, msg);
    }
}
