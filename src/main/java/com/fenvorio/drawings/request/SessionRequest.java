/*
 * Forwards a user id to its own LogoutService's logout, with no Handler or msg code.
 */
package com.fenvorio.drawings.request;

import com.fenvorio.drawings.network2.LogoutService;

public class SessionRequest {

    private LogoutService sessionApi = new LogoutService();

    public void logout(String userId) {
        sessionApi.logout(userId);
    }
}
