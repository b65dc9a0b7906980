/*
 * Supports a registration screen that lists a company's departments and users and saves a record
 * for an option, all through one RecordRequest and the base Handler. Each action has its own
 * message code, and handleNetMessage routes replies to RegisterView by that code. Nothing is
 * stored between replies; each parsed result goes straight to the view.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.UserInfoListResponseDao;
import com.fenvorio.drawings.bean.vo.UserInfoVO;
import com.fenvorio.drawings.request.RecordRequest;
import com.fenvorio.drawings.ui.view.RegisterView;

import java.util.List;

public class RegistPresenter extends BasePresenter<RegisterView> {

    private final int msgRegistDepartments = 1;

    private final int msgUserList = 2;
    private final int msgUserListRetry = 3;

    private final int msgUpdateOption = 4;

    private Context mContext;

    private RecordRequest userModel;

    public RegistPresenter(Context context) {
        mContext = context;

        userModel = new RecordRequest();
    }

    public void loadDepartmentsForRegist(String companyId) {
        userModel.getDepartmentListByCompanyId(companyId, getHandler(), msgRegistDepartments);
    }

    public void loadUsers(String companyId, String departmentId) {
        // Sends msgUserListRetry, not msgUserList. Both case labels share one branch, so either
        // reaches showUsers the same way.
        userModel.getUserList(companyId, departmentId, getHandler(), msgUserListRetry);
    }

    /**
     * sendTime is a boxed Long and is passed on as given.
     */
    public void updateOption(String optionId, String userId, String userName, String departmentId, String departmentName, Long sendTime, int count) {
        // All arguments go to saveRecord unchanged. The reply only reports success or failure, and
        // no data is kept here.
        userModel.saveRecord(optionId, userId, userName, departmentId, departmentName, sendTime, count, getHandler(), msgUpdateOption);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);

        switch (msg.what) {
            case msgRegistDepartments:
                // Department failures use showListError, the same method as user list failures, so
                // the view cannot tell them apart by method.
                if (msg.obj == null
                        || !(msg.obj instanceof DepartmentForRegistResponseDao)) {
                    getView().showListError();
                    return;
                }
                DepartmentForRegistResponseDao departmentResponse = (DepartmentForRegistResponseDao) msg.obj;
                // The whole response goes to the view; its contents are not checked here.
                getView().showDepartmentForRegist(departmentResponse);
                break;

            case msgUserList:
            case msgUserListRetry:
                if (msg.obj == null
                        || !(msg.obj instanceof UserInfoListResponseDao)) {
                    getView().showListError();
                    return;
                }
                UserInfoListResponseDao userListResponse = (UserInfoListResponseDao) msg.obj;
                List<UserInfoVO> userTemp = userListResponse.getData();
                // Only a null data list is an error; an empty list still reaches showUsers.
                if (userTemp == null) {
                    getView().showListError();
                } else {
                    getView().showUsers(userTemp);
                }
                break;

            case msgUpdateOption:
                // Only a parsed NullResponseDao counts as success; a failure string or null body
                // goes to showUpdateError.
                if (msg.obj == null
                        || !(msg.obj instanceof NullResponseDao)) {
                    getView().showUpdateError();
                    return;
                }
                NullResponseDao nullResponse = (NullResponseDao) msg.obj;
                getView().showUpdateResult(nullResponse);
                break;

            default:
                break;
        }
    }

}
