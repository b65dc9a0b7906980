package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.ProjectService;
import com.fenvorio.drawings.network2.DrawService;
import com.fenvorio.drawings.network2.RegistrationService;

import java.util.List;

/**
 * Forwards arguments unchanged to three services: submitBatch to
 * ProjectService.createProjectInfo, submitGroupDetail to DrawService.createDrawOption,
 * submitGroup to createDraw, deleteRecordById to RegistrationService.getDepartmentListByCompanyId,
 * deleteGroup to getUserList. ownerIds travels as a single String; drawIds and the boxed Longs are
 * not checked for null here.
 */
public class BatchRequest {

    private ProjectService batchApi = new ProjectService();
    private DrawService groupApi = new DrawService();
    private RegistrationService recordApi = new RegistrationService();

    public void submitBatch(String token, String projectName,String remark, String departmentName, int status,String ownerIds,Long start,Long end,int divideTimes,List<Integer> drawIds, Handler handler, int msg) {
        batchApi.createProjectInfo(token, projectName,remark,departmentName,status,ownerIds, start, end, divideTimes,drawIds,handler, msg);
    }

    public void submitGroupDetail(String token, String drawName, String drawCode, String remark, int drawStatus, int drawType,String file,String fileFormat,Long date,int version,String lastVersion, Handler handler, int msg) {
        groupApi.createDrawOption(token,drawName,drawCode,remark,drawStatus,drawType,file,fileFormat,date,version,lastVersion,handler,msg);
    }

    public void submitGroup(String token,String drawName,int drawStatus,int drawType,String ownerIds,String remark,Long date,String parentId,Handler handler,int msg){
        groupApi.createDraw(token,drawName,drawStatus,drawType,ownerIds,remark,date,parentId,handler, msg);
    }

    public void deleteRecordById(String token,Handler handler,int msg){
        recordApi.getDepartmentListByCompanyId(token,handler,msg);
    }

    public void deleteGroup(String token, String key, Handler handler, int msg) {
        groupApi.getUserList(token, key, handler, msg);
    }
}
