/*
 * Makes a request path absolute. Anything containing :// is returned as is; otherwise the base URL
 * is prefixed and one doubled slash is dropped, so base ending in / plus /a gives base plus a.
 */
package com.pribevan.xsb_core_net.network;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class AppUrlTransform {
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
