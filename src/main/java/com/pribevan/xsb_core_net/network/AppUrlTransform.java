package com.pribevan.xsb_core_net.network;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Turns the path of a request into the URL that is called. Apps subclass it for their own
 * rewrites and fall back to this default.
 */
public class AppUrlTransform {

    /**
     * A URL with a scheme is left as it is; a relative path is put after the app's base URL.
     */
    public String onUrlTransform(String originUrl) {
        if (originUrl.contains("://")) {
            return originUrl;
        }
        String base = XSBCoreApplication.getInstance().getBaseUrl();
        if (base.endsWith("/") && originUrl.startsWith("/")) {
            originUrl = originUrl.substring(1);
        }
        return base + originUrl;
    }
}
