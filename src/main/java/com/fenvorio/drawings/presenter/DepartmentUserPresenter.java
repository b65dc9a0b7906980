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
     * Each request passes one of these codes to BatchRequest along with the handler, and the code
     * comes back as msg.what. The values must stay distinct within this presenter because
     * handleNetMessage switches on them.
     */
    private final int codeSubmit = 1;
    private final int codeSubmitProject = 2;
    private final int codeDelete = 3;
    private final int codeLoadDepartments = 4;
    private final int codeLoadUsers = 5;
    private final int codeLoadUsersAlt = 6;
    private BatchRequest model;

    public DepartmentUserPresenter(Context context) {
        this.mContext = context;
        this.model = new BatchRequest();
    }

    public void submitRegistration(String mobile, String password, String nickName, String receiver, int state, String address, Long parentId,
                         Long departmentId, int isDepartmentManager, List<Integer> roles) {
        // The outcome arrives under codeSubmit. A NullResponseDao means failure and is passed to
        // the view; anything else, including null, counts as success.
        model.createProjectInfo(mobile, password, nickName, receiver, state, address, parentId, departmentId, isDepartmentManager, roles, getHandler(), codeSubmit);
    }

    public void submitProject(String departmentId, String name, int category, int state, String linkTel, String address, Long parentId, String receiver) {
        model.createDraw(departmentId, name, category, state, linkTel, address, parentId, receiver, getHandler(), codeSubmitProject);
    }

    public void removeDepartment(String departmentId) {
        model.getDepartmentListByCompanyId(departmentId, getHandler(), codeDelete);
    }

    public void submitUser(String orderId, String name, String address, String nickName, int orderDate, int state, String linkTel, String receiver, Long operatorId, int orderType, String remark) {
        // Replies to this call arrive under codeLoadDepartments and are handled by that branch
        // below.
        model.createDrawOption(orderId, name, address, nickName, orderDate, state, linkTel, receiver, operatorId, orderType, remark, getHandler(), codeLoadDepartments);
    }

    public void loadUsers(String departmentId, String name) {
        // Replies arrive under codeLoadUsersAlt and go to the user-list branch.
        model.getUserList(departmentId, name, getHandler(), codeLoadUsersAlt);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);
        switch (msg.what) {
            case codeSubmit:
                // Only a NullResponseDao carries a failure here. A null or any other object is
                // reported as success.
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showAddSuccess();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    getView().showRegisterFailure(response);
                }
                break;
            case codeSubmitProject:
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showUpdateSuccess();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    getView().showUpdateFailure(response);
                }
                break;

            case codeDelete:
                // A missing or mistyped reply, or one with null data, leaves the view on
                // showProgress. Only a non-null list is shown.
                if (msg.obj == null || !(msg.obj instanceof DepartmentForRegistResponseDao)) {
                    getView().showProgress();
                } else {
                    DepartmentForRegistResponseDao response = (DepartmentForRegistResponseDao) msg.obj;
                    List<DepartmentForRegistDao> data = response.getData();
                    if (data != null) {
                        getView().showDepartmentList(data);
                    } else {
                        getView().showProgress();
                    }
                }
                break;

            case codeLoadUsers:
            // Both codes share one branch, so either reply fills the same user list.
            case codeLoadUsersAlt:
                // hideProgress is the only signal for a bad reply or null data. An empty list
                // still goes to showUsers.
                if (msg.obj == null || !(msg.obj instanceof UserInfoListResponseDao)) {
                    getView().hideProgress();
                } else {
                    UserInfoListResponseDao response = (UserInfoListResponseDao) msg.obj;
                    List<UserInfoVO> data = response.getData();
                    if (data != null) {
                        getView().showUsers(data);
                    } else {
                        getView().hideProgress();
                    }
                }
                break;

            case codeLoadDepartments:
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showDeleteSuccess();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    getView().showDeleteFailure(response);
                }
                break;
        }
    }
}
