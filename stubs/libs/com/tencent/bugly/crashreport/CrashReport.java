/*
 * Stand-in for Tencent Bugly's CrashReport, written for this project (not the real library): the
 * crash-report service cannot be reached here, so initCrashReport sets nothing up and nothing is
 * ever reported.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    /**
     * Ignores appId and isDebug, which real Bugly uses to start reporting.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        // Nothing to start: this stand-in reports no crashes.
    }
}
