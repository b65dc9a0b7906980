/*
 * Backs project and draw updates along with department and user lookups, each on its own service
 * instance created with this object. No state is kept between calls, so this class imposes no
 * order on them, and each call carries the caller's Handler and msg code.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.ProjectDrawUpdateRequester;
import com.fenvorio.drawings.network2.DrawService;
import com.fenvorio.drawings.network2.RegistrationService;

/**
 * Forwards arguments unchanged: saveProject to ProjectDrawUpdateRequester.updateProject, saveDraw to
 * updateDraw, getDepartmentListByCompanyId to RegistrationService, getUserList to
 * DrawService. The Long start, end and createTime values are passed boxed, so null is
 * not rejected here.
 */
public class ProjectRequest {

    private ProjectDrawUpdateRequester projectApi = new ProjectDrawUpdateRequester();
    private RegistrationService registrationApi = new RegistrationService();
    private DrawService drawApi = new DrawService();

    public void saveProject(String projectId,String projectName,int projectType,String projectDesc,Long start,Long end,int cycle,Handler handler,int msg) {
        projectApi.updateProject(projectId, projectName, projectType, projectDesc, start, end, cycle, handler, msg);
    }

    /**
     * projectId comes second here and reaches updateDraw in the same position, whereas
     * BatchRequest.createDraw takes it last; keep the order when moving arguments between the two.
     */
    public void saveDraw(String drawId,String projectId, String drawName, int count,int departmentId,String userId,String userName,Long createTime,Handler handler,int msg) {
        projectApi.updateDraw(drawId, projectId, drawName, count, departmentId,userId,userName,createTime,handler, msg);
    }

    public void getDepartmentListByCompanyId(String companyId, Handler handler, int msg) {
        registrationApi.getDepartmentListByCompanyId(companyId, handler, msg);
    }

    public void getUserList(String companyId, String departmentId, Handler handler, int msg) {
        drawApi.getUserList(companyId, departmentId, handler, msg);
    }
}
