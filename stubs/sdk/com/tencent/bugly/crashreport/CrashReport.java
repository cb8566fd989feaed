package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the Tencent Bugly crash report SDK. It reports nothing; it only keeps what it is
 * given.
 */
public class CrashReport {
    private static String appId;
    private static boolean isDebug;
    private static UserStrategy userStrategy;

    public static void initCrashReport(Context context, String appId, boolean isDebug,
            UserStrategy userStrategy) {
        CrashReport.appId = appId;
        CrashReport.isDebug = isDebug;
        CrashReport.userStrategy = userStrategy;
    }

    public static class UserStrategy {
        private String appVersion;

        public UserStrategy(Context context) {
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }
}
