/*
 * Handles three login-screen actions: password login, sending a verification code to a mobile
 * number, and login with that code. Each goes through ApprovalRequest with the base Handler.
 * handleNetMessage routes replies by code, and both login paths end in showLoginSuccess. Each
 * failure reports through its own view method, so the screen can tell which action failed.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.LoginResponseDao;
import com.fenvorio.drawings.bean.VerificationCodeResponseDao;
import com.fenvorio.drawings.request.ApprovalRequest;
import com.fenvorio.drawings.ui.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Login, code sending and code login are asynchronous and can be in flight together, so distinct
     * codes keep their replies apart.
     */
    private final int msgLogin = 1;
    /**
     * Its reply is expected as a VerificationCodeResponseDao and is handed whole to the view.
     */
    private final int msgVerificationCode = 2;
    private final int msgLoginByCode = 3;

    private Context mContext;

    private ApprovalRequest loginModel;

    public LoginPresenter(Context context) {
        mContext = context;

        loginModel = new ApprovalRequest();
    }

    public void login(String username, String password) {
        // Credentials are passed on as given; no check for empty values is made here.
        loginModel.loginByPassword(username, password, getHandler(), msgLogin);
    }

    public void sendVerificationCode(String mobile) {
        loginModel.sendCode(mobile, getHandler(), msgVerificationCode);
    }

    /**
     * Code login replies are expected as LoginResponseDao, the same type as password login replies.
     */
    public void loginByCode(String mobile, String verificationCode) {
        loginModel.loginByCode(mobile, verificationCode, getHandler(), msgLoginByCode);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);

        switch (msg.what) {
            case msgLogin:
                // A null obj or any other type, such as a failure string, is reported as a
                // password login error.
                if (msg.obj == null
                        || !(msg.obj instanceof LoginResponseDao)) {
                    getView().showLoginError();
                    return;
                }
                LoginResponseDao loginResponse = (LoginResponseDao) msg.obj;
                getView().showLoginSuccess(loginResponse);
                break;

            case msgVerificationCode:
                if (msg.obj == null
                        || !(msg.obj instanceof VerificationCodeResponseDao)) {
                    getView().showVerificationCodeError();
                    return;
                }
                VerificationCodeResponseDao verificationCodeResponse = (VerificationCodeResponseDao) msg.obj;
                // The parsed reply goes to the view unchanged; whether a code was sent is left to
                // the view to read from it.
                getView().showVerificationCode(verificationCodeResponse);
                break;

            case msgLoginByCode:
                // Failure here goes to showCodeLoginError, not showLoginError, even though the
                // expected reply type is the same.
                if (msg.obj == null
                        || !(msg.obj instanceof LoginResponseDao)) {
                    getView().showCodeLoginError();
                    return;
                }
                // Reuses loginResponse from the msgLogin case, which shares this switch block's
                // scope, so it is assigned here before being read.
                loginResponse = (LoginResponseDao) msg.obj;
                getView().showLoginSuccess(loginResponse);
                break;

            default:
                break;
        }
    }

}
