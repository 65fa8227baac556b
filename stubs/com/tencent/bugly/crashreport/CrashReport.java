package com.tencent.bugly.crashreport;

import android.content.Context;

// Stand-in for Tencent Bugly's CrashReport: reports nothing (no crash server here).
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
        }

        public void setAppChannel(String appChannel) {
        }
    }
}
