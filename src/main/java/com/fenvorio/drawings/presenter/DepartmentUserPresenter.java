/*
 * Sends department, user, project, drawing and drawing-option requests through a BatchRequest and
 * turns each reply into a call on the DepartmentRegisterView. Each public method passes the
 * presenter's handler and its own request code. The reply comes back later as a Message whose what
 * field is that code, and handleNetMessage switches on it. A reply counts as success only when
 * msg.obj has the expected response type, and for list replies only when its data is also
 * non-null; otherwise the matching error method on the view is called. The presenter keeps no
 * result state between calls.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.DepartmentForRegistDao;
import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.UserInfoListResponseDao;
import com.fenvorio.drawings.bean.vo.UserInfoVO;
import com.fenvorio.drawings.request.BatchRequest;
import com.fenvorio.drawings.ui.view.DepartmentRegisterView;

import java.util.List;

/**
 * 部门用户管理Pre
 */

public class DepartmentUserPresenter extends BasePresenter<DepartmentRegisterView> {
    private Context mContext;
    /**
     * The request codes must stay distinct, because the switch in handleNetMessage routes replies
     * by msg.what alone. They are final fields with constant initializers, which is what lets them
     * serve as case labels below.
     */
    private final int codeCreateProject = 1;
    private final int codeCreateDraw = 2;
    private final int codeLoadDepartments = 3;
    private final int codeCreateDrawOption = 4;
    private final int codeLoadUsers = 5;
    private final int codeLoadUsersAlt = 6;
    /**
     * Created once in the constructor and shared by every request method in this presenter.
     */
    private BatchRequest model;

    public DepartmentUserPresenter(Context context) {
        this.mContext = context;
        this.model = new BatchRequest();
    }

    public void createProject(String creator, String companyId, String projectId, String projectName, int projectType, String projectDesc, Long start,
                         Long end, int cycle, List<Integer> departmentIds) {
        // The outcome arrives under codeCreateProject. A NullResponseDao is the reply and is passed
        // to the view; anything else, including null, counts as failure.
        model.createProjectInfo(creator, companyId, projectId, projectName, projectType, projectDesc, start, end, cycle, departmentIds, getHandler(), codeCreateProject);
    }

    /**
     * The reply returns under codeCreateDraw. A NullResponseDao goes to showCreateDrawResult, and
     * anything else goes to showCreateDrawError.
     */
    public void createDraw(String drawId, String drawName, int count, int departmentId, String userId, String userName, Long createTime, String projectId) {
        model.createDraw(drawId, drawName, count, departmentId, userId, userName, createTime, projectId, getHandler(), codeCreateDraw);
    }

    /**
     * The department list reply is unwrapped in the codeLoadDepartments branch, where null data
     * counts as an error.
     */
    public void loadDepartments(String companyId) {
        model.getDepartmentListByCompanyId(companyId, getHandler(), codeLoadDepartments);
    }

    /**
     * departmentId and creatorDepartmentId are forwarded unchanged as separate values. The reply
     * is routed by codeCreateDrawOption.
     */
    public void createDrawOption(String creator, String companyId, String drawId, String drawName, int departmentId, int creatorDepartmentId, String userId, String userName, Long createTime, int count, String projectId) {
        model.createDrawOption(creator, companyId, drawId, drawName, departmentId, creatorDepartmentId, userId, userName, createTime, count, projectId, getHandler(), codeCreateDrawOption);
    }

    /**
     * Sends codeLoadUsersAlt rather than codeLoadUsers. Both labels share one branch below, so the
     * reply reaches showUsers or showUsersError either way.
     */
    public void loadUsers(String companyId, String departmentId) {
        model.getUserList(companyId, departmentId, getHandler(), codeLoadUsersAlt);
    }

    @Override
    public void handleNetMessage(Message msg) {
        // The base handling runs before the switch. A code with no case here gets no view call
        // from this method.
        super.handleNetMessage(msg);
        switch (msg.what) {
            case codeCreateProject:
                // Only a NullResponseDao carries the reply here. A null or any other object is
                // reported as an error.
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showCreateProjectError();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    getView().showCreateProjectResult(response);
                }
                break;
            // Uses the same rule as project creation: only a NullResponseDao counts as success.
            case codeCreateDraw:
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showCreateDrawError();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    getView().showCreateDrawResult(response);
                }
                break;

            case codeLoadDepartments:
                // A missing or mistyped reply, or one with null data, goes to
                // showDepartmentsError. Only a non-null list is shown.
                if (msg.obj == null || !(msg.obj instanceof DepartmentForRegistResponseDao)) {
                    getView().showDepartmentsError();
                } else {
                    DepartmentForRegistResponseDao response = (DepartmentForRegistResponseDao) msg.obj;
                    List<DepartmentForRegistDao> data = response.getData();
                    if (data != null) {
                        getView().showDepartmentList(data);
                    } else {
                        getView().showDepartmentsError();
                    }
                }
                break;

            // The two labels fall through into one shared branch, so replies under either code are
            // handled identically.
            case codeLoadUsers:
            case codeLoadUsersAlt:
                // showUsersError is the only signal for a bad reply or null data. An empty list
                // still goes to showUsers.
                if (msg.obj == null || !(msg.obj instanceof UserInfoListResponseDao)) {
                    getView().showUsersError();
                } else {
                    UserInfoListResponseDao response = (UserInfoListResponseDao) msg.obj;
                    List<UserInfoVO> data = response.getData();
                    if (data != null) {
                        getView().showUsers(data);
                    } else {
                        getView().showUsersError();
                    }
                }
                break;

            // A NullResponseDao is passed to showCreateDrawOptionResult as it is. Null or any
            // other object calls showCreateDrawOptionError.
            case codeCreateDrawOption:
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showCreateDrawOptionError();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    getView().showCreateDrawOptionResult(response);
                }
                break;
        }
    }
}
