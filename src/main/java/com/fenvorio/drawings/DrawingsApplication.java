/*
 * Sets up the Fresco image pipeline and the Bugly crash reporter once, when the app process starts
 * and before any screen is shown.
 */
package com.fenvorio.drawings;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.bugly.crashreport.CrashReport;

public class DrawingsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }
}
