/*
 * Fetches one user's profile through ExportRequest. Based on the reply that comes back through
 * handleNetMessage, it shows either the profile or an empty state on a UserInfoView.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.UserInfoResponseDao;
import com.fenvorio.drawings.bean.vo.UserInfoVO;
import com.fenvorio.drawings.request.ExportRequest;
import com.fenvorio.drawings.ui.view.UserInfoView;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    /**
     * The only code this presenter sends, so it alone selects the reply branch below.
     */
    private final int msgUserInfo = 1;

    private Context mContext;

    private ExportRequest userInfoModel;

    public UserInfoPresenter(Context context) {
        mContext = context;

        userInfoModel = new ExportRequest();
    }

    /**
     * userId is passed on unchanged.
     */
    public void loadUserInfo(String userId) {
        userInfoModel.getUserInfo(userId, getHandler(), msgUserInfo);
    }


    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);

        switch (msg.what) {
            case msgUserInfo:
                // A null obj or any other type, such as a failure string, counts as no user.
                if (msg.obj == null
                        || !(msg.obj instanceof UserInfoResponseDao)) {
                    getView().showUserEmpty();
                    return;
                }
                UserInfoResponseDao userInfoResponse = (UserInfoResponseDao) msg.obj;
                UserInfoVO userInfoTemp = userInfoResponse.getData();
                // A parsed reply with null data also shows the empty state rather than an error.
                if (userInfoTemp == null) {
                    getView().showUserEmpty();
                } else {
                    getView().showUserInfo(userInfoTemp);
                }
                break;

            default:
                break;
        }
    }

}
