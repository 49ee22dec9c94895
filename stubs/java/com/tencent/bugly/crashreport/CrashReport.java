// Stand-in for Tencent Bugly's CrashReport (crash reporting service): does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    /**
     * Does nothing; Bugly's starts crash capture and reporting for appId.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
