package com.fenvorio.drawings.request;

import com.fenvorio.drawings.network.service.SessionService;

public class SessionRequest {

    private SessionService sessionApi = new SessionService();

    /**
     * Takes no Handler, so the caller gets no message back from this call.
     */
    public void clearToken(String token) {
        sessionApi.logout(token);
    }
}
