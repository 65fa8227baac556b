package com.pribevan.mvp.utils;

import android.app.Application;

/**
 * Share (UMeng) SDK set-up. Sharing goes through the system share sheet (ShareUtils), so init does
 * nothing.
 */
public class UMengToolsInit {

    public static void initUMengTools(Application application, boolean debug) {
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
