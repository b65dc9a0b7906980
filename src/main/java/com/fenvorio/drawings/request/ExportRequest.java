/*
 * Holds one UserInfoService per instance for a single user-info lookup, passing the caller's
 * Handler and msg code along.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.UserInfoService;

public class ExportRequest {

    private UserInfoService exportApi = new UserInfoService();

    /**
     * Only forwards the user id to UserInfoService.getUserInfo.
     */
    public void getUserInfo(String userId, Handler handler, int msg) {
        exportApi.getUserInfo(userId, handler, msg);
    }

}
