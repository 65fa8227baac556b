package com.pribevan.mvp.utils;

import android.app.Application;

/**
 * Share (UMeng) SDK set-up. The SDK is not rebuilt here, so init only records that it ran.
 */
public class UMengToolsInit {
    public static boolean isInit, isDebug;

    public static void initUMengTools(Application application, boolean debug) {
        isInit = true;
        isDebug = debug;
    }

    /**
     * 分享内容
     */
    public static class ShareBean {
        public String title, url, imageUrl, summary;

        public ShareBean(String title, String url, String imageUrl, String summary) {
            this.title = title;
            this.url = url;
            this.imageUrl = imageUrl;
            this.summary = summary;
        }
    }
}
