/*
 * Gives callers password login, sending a code to a phone, and code login, each backed by one
 * LoginService instance created with this object. The Handler and int msg are passed along with
 * the other arguments.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.LoginService;

/**
 * Forwards arguments unchanged to LoginService.
 */
public class ApprovalRequest {

    private LoginService approvalApi = new LoginService();

    public void loginByPassword(String account,String password, Handler handler, int msg) {
        approvalApi.loginByPassword(account, password,handler, msg);
    }

    public void sendCode( String phone,Handler handler, int msg) {
        approvalApi.sendCode(phone,handler, msg);
    }

    public void loginByCode(String phone, String code, Handler handler, int msg) {
        approvalApi.loginByCode(phone, code, handler, msg);
    }
}
