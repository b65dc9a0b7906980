/*
 * Backs a step-by-step screen that saves a project, loads a company's departments, saves a draw
 * and loads users, all through one ProjectRequest and the base Handler. Every action uses its own
 * message code. handleNetMessage routes each reply to RegisterStepView by that code, with a
 * separate error method per action. The save actions only report success or failure, the list
 * actions pass their parsed data on, and nothing is kept between replies.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.UserInfoListResponseDao;
import com.fenvorio.drawings.bean.vo.UserInfoVO;
import com.fenvorio.drawings.request.ProjectRequest;
import com.fenvorio.drawings.ui.view.RegisterStepView;

import java.util.List;

public class UserManagePresenter extends BasePresenter<RegisterStepView> {

    /**
     * Five distinct codes keep replies apart when several actions are in flight at once; for user
     * lists this class sends only the retry code.
     */
    private final int msgUpdateProject = 1;
    private final int msgLoadDepartments = 2;
    private final int msgUpdateDraw = 3;
    private final int msgUserList = 4;
    private final int msgUserListRetry = 5;

    private Context mContext;

    private ProjectRequest userModel;

    public UserManagePresenter(Context context) {
        mContext = context;

        userModel = new ProjectRequest();
    }

    /**
     * start and end are boxed Longs and are passed on unchanged.
     */
    public void updateProject(String projectId, String projectName, int projectType, String projectDesc, Long start, Long end, int cycle) {
        // All values go to saveProject unchanged, including a null start or end.
        userModel.saveProject(projectId, projectName, projectType, projectDesc, start, end, cycle, getHandler(), msgUpdateProject);
    }
    public void loadDepartments(String companyId) {
        userModel.getDepartmentListByCompanyId(companyId, getHandler(), msgLoadDepartments);
    }
    public void updateDraw(String drawId, String projectId, String drawName, int count, int departmentId, String userId, String userName, Long createTime) {
        // createTime is boxed and passed on unchanged with the other values; the reply is expected
        // as NullResponseDao.
        userModel.saveDraw(drawId, projectId, drawName, count, departmentId, userId, userName, createTime, getHandler(), msgUpdateDraw);
    }

    public void loadUsers(String companyId, String departmentId) {
        // Sends msgUserListRetry, whose case label shares a branch with msgUserList.
        userModel.getUserList(companyId, departmentId, getHandler(), msgUserListRetry);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);

        switch (msg.what) {
            case msgUpdateProject:
                // Only a parsed NullResponseDao counts as a saved project; null or a failure
                // string goes to showUpdateProjectError.
                if (msg.obj == null
                        || !(msg.obj instanceof NullResponseDao)) {
                    getView().showUpdateProjectError();
                    return;
                }
                NullResponseDao nullResponse = (NullResponseDao) msg.obj;
                getView().showUpdateProjectResult(nullResponse);
                break;

            case msgLoadDepartments:
                if (msg.obj == null
                        || !(msg.obj instanceof DepartmentForRegistResponseDao)) {
                    getView().showDepartmentsError();
                    return;
                }
                DepartmentForRegistResponseDao departmentResponse = (DepartmentForRegistResponseDao) msg.obj;
                // The whole department response is handed over without checking its data.
                getView().showDepartmentForRegist(departmentResponse);
                break;

            case msgUpdateDraw:
                // Same success rule as saving a project, but failure goes to showUpdateDrawError.
                if (msg.obj == null
                        || !(msg.obj instanceof NullResponseDao)) {
                    getView().showUpdateDrawError();
                    return;
                }
                // nullResponse is declared in the msgUpdateProject case. All cases share one switch
                // scope, so this branch must assign it before any read.
                nullResponse = (NullResponseDao) msg.obj;
                getView().showUpdateDrawResult(nullResponse);
                break;

            case msgUserList:
            case msgUserListRetry:
                if (msg.obj == null
                        || !(msg.obj instanceof UserInfoListResponseDao)) {
                    getView().showUsersError();
                    return;
                }
                UserInfoListResponseDao userListResponse = (UserInfoListResponseDao) msg.obj;
                List<UserInfoVO> userTemp = userListResponse.getData();
                // Only a null data list is an error; an empty list still reaches showUsers.
                if (userTemp == null) {
                    getView().showUsersError();
                } else {
                    getView().showUsers(userTemp);
                }
                break;

            default:
                break;
        }
    }

}
