/*
 * Chooses the server address from whether the app is debuggable and from a stored override, then
 * opens LoginActivity and closes itself. The address goes into static ServerAddress fields, so it
 * must be set before later screens read it.
 */
package com.fenvorio.drawings.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.config.ConfigFlags;
import com.fenvorio.drawings.network.ServerAddress;
import com.fenvorio.drawings.session.AppUtils;

public class SplashAppActivity extends AppCompatActivity {
  private PreferenceStore prefs;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initView();

    prefs = new PreferenceStore(this, AppUtils.getAppName(this));

    // Debuggable builds use secondaryServerUrl, first replaced by the stored "custom_url" when one
    // exists; other builds use tertiaryServerUrl.
    ConfigFlags.enabled = isDebuggable();
    if (ConfigFlags.enabled) {
      String customUrl = (String)prefs.getValue("custom_url", null);
      if (customUrl != null) {
        ServerAddress.secondaryServerUrl = customUrl;
      }

      ServerAddress.primaryServerUrl = ServerAddress.secondaryServerUrl;
    } else {
      ServerAddress.primaryServerUrl = ServerAddress.tertiaryServerUrl;
    }

    Intent loginIntent = new Intent(this, LoginActivity.class);
    startActivity(loginIntent);
    // Finishing removes the splash from the back stack, so Back from login does not return here.
    finish();
  }

  private void initView() {
  }

  private boolean isDebuggable() {
    return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }
}
