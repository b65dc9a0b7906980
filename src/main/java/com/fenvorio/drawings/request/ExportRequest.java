package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.UserInfoService;

public class ExportRequest {

    private UserInfoService exportApi = new UserInfoService();

    /**
     * Only forwards the token to UserInfoService.getUserInfo.
     */
    public void exportReport(String token, Handler handler, int msg) {
        exportApi.getUserInfo(token, handler, msg);
    }

}
