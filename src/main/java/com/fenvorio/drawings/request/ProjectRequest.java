package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.ProjectService;
import com.fenvorio.drawings.network.service.RecordByKeyService;
import com.fenvorio.drawings.network.service.RecordService;

/**
 * Forwards arguments unchanged: saveProject to ProjectService.updateProject, saveProjectDetail to
 * updateDraw, deleteProject to RecordService.getDepartmentListByCompanyId, deleteProjectByKey to
 * RecordByKeyService.getUserList. The Long start, end and date values are passed boxed, so null is
 * not rejected here.
 */
public class ProjectRequest {

    private ProjectService projectApi = new ProjectService();
    private RecordService recordApi = new RecordService();
    private RecordByKeyService keyedApi = new RecordByKeyService();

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
