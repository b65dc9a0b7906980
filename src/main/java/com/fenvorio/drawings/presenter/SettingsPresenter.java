/*
 * Sends a logout request for a user through SessionRequest. No Handler or message code is passed,
 * so no reply reaches this presenter.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;

import com.fenvorio.drawings.request.SessionRequest;

public class SettingsPresenter extends BasePresenter<Object> {

    private Context mContext;

    private SessionRequest settingsModel;

    public SettingsPresenter(Context context) {
        mContext = context;

        settingsModel = new SessionRequest();
    }

    public void logout(String userId) {
        settingsModel.logout(userId);
    }

}
