package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.LoginService;

/**
 * Forwards arguments unchanged: approve to loginByPassword, reject to sendCode, rejectByKey to
 * loginByCode.
 */
public class ApprovalRequest {

    private LoginService approvalApi = new LoginService();

    public void approve(String companyId,String newPassword, Handler handler, int msg) {
        approvalApi.loginByPassword(companyId, newPassword,handler, msg);
    }

    public void reject( String token,Handler handler, int msg) {
        approvalApi.sendCode(token,handler, msg);
    }

    public void rejectByKey(String token, String code, Handler handler, int msg) {
        approvalApi.loginByCode(token, code, handler, msg);
    }
}
