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

/**
 * One handler carries five request kinds, so codes 1 to 5 must stay distinct.
 */
public class UserManagePresenter extends BasePresenter<RegisterStepView> {

    private final int msgAddItem = 1;
    private final int msgDeleteUser = 2;
    private final int msgUpdateUser = 3;
    private final int msgUserList = 4;
    private final int msgUserListRetry = 5;

    private Context mContext;

    private ProjectRequest userModel;

    public UserManagePresenter(Context context) {
        mContext = context;

        userModel = new ProjectRequest();
    }

    /**
     * departmentId and distributorId are boxed Longs and are passed on unchanged.
     */
    public void addItem(String account, String username, int type, String password, Long departmentId, Long distributorId, int status) {
        userModel.saveProject(account, username, type, password, departmentId, distributorId, status, getHandler(), msgAddItem);
    }
    public void deleteUser(String userId) {
        userModel.getDepartmentListByCompanyId(userId, getHandler(), msgDeleteUser);
    }
    public void updateUser(String userId, String username, String department, int status, int type, String password, String mobile, Long departmentId) {
        userModel.saveDraw(userId, username, department, status, type, password, mobile, departmentId, getHandler(), msgUpdateUser);
    }

    /**
     * Posts with msgUserListRetry, which shares the list branch with msgUserList.
     */
    public void searchUsers(String raw, String departmentName) {
        userModel.getUserList(raw, departmentName, getHandler(), msgUserListRetry);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);

        switch (msg.what) {
            case msgAddItem:
                if (msg.obj == null
                        || !(msg.obj instanceof NullResponseDao)) {
                    getView().showNextStep();
                    return;
                }
                NullResponseDao nullResponse = (NullResponseDao) msg.obj;
                getView().showCheckFailure(nullResponse);
                break;

            case msgDeleteUser:
                if (msg.obj == null
                        || !(msg.obj instanceof DepartmentForRegistResponseDao)) {
                    getView().showProgress();
                    return;
                }
                DepartmentForRegistResponseDao departmentResponse = (DepartmentForRegistResponseDao) msg.obj;
                getView().showDepartmentForRegist(departmentResponse);
                break;

            case msgUpdateUser:
                if (msg.obj == null
                        || !(msg.obj instanceof NullResponseDao)) {
                    getView().showPrevStep();
                    return;
                }
                // nullResponse is declared in the msgAddItem case. All cases share one switch
                // scope, so this branch must assign it before any read.
                nullResponse = (NullResponseDao) msg.obj;
                getView().showSubmitFailure(nullResponse);
                break;

            case msgUserList:
            case msgUserListRetry:
                if (msg.obj == null
                        || !(msg.obj instanceof UserInfoListResponseDao)) {
                    getView().hideProgress();
                    return;
                }
                // Shows only the received page. No accumulation.
                UserInfoListResponseDao userListResponse = (UserInfoListResponseDao) msg.obj;
                List<UserInfoVO> userTemp = userListResponse.getData();
                if (userTemp == null) {
                    getView().hideProgress();
                } else {
                    getView().showUsers(userTemp);
                }
                break;

            default:
                break;
        }
    }

}
