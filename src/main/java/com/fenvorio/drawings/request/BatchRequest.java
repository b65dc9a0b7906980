/*
 * Gathers five calls over three service instances created with this object. Project creation goes
 * to ProjectService. Draw option creation, draw creation and the user list go to DrawService, and
 * the department list goes to RegistrationService. Every call also carries the caller's Handler
 * and msg code. No state is shared between the calls, so this class imposes no order on them.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.ProjectService;
import com.fenvorio.drawings.network2.DrawService;
import com.fenvorio.drawings.network2.RegistrationService;

import java.util.List;

/**
 * Forwards arguments unchanged to three services: ProjectService, DrawService and
 * RegistrationService. departmentIds and the boxed Longs are not checked for null here.
 */
public class BatchRequest {

    private ProjectService projectApi = new ProjectService();
    private DrawService drawApi = new DrawService();
    private RegistrationService registrationApi = new RegistrationService();

    public void createProjectInfo(String creator, String companyId,String projectId, String projectName, int projectType,String projectDesc,Long start,Long end,int cycle,List<Integer> departmentIds, Handler handler, int msg) {
        projectApi.createProjectInfo(creator, companyId,projectId,projectName,projectType,projectDesc, start, end, cycle,departmentIds,handler, msg);
    }

    /**
     * Parameter order differs from createDraw: here count comes after createTime, projectId is
     * last, and creator, companyId and creatorDepartmentId are passed as well, so keep positions
     * straight when editing either signature.
     */
    public void createDrawOption(String creator, String companyId, String drawId, String drawName, int departmentId, int creatorDepartmentId,String userId,String userName,Long createTime,int count,String projectId, Handler handler, int msg) {
        drawApi.createDrawOption(creator,companyId,drawId,drawName,departmentId,creatorDepartmentId,userId,userName,createTime,count,projectId,handler,msg);
    }

    public void createDraw(String drawId,String drawName,int count,int departmentId,String userId,String userName,Long createTime,String projectId,Handler handler,int msg){
        drawApi.createDraw(drawId,drawName,count,departmentId,userId,userName,createTime,projectId,handler, msg);
    }

    public void getDepartmentListByCompanyId(String companyId,Handler handler,int msg){
        registrationApi.getDepartmentListByCompanyId(companyId,handler,msg);
    }

    public void getUserList(String companyId, String departmentId, Handler handler, int msg) {
        drawApi.getUserList(companyId, departmentId, handler, msg);
    }
}
