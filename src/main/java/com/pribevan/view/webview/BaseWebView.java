/*
 * A WebView that turns on JavaScript and DOM storage in both constructors, so every instance,
 * whether made in code or from a layout, starts with those settings.
 */
package com.pribevan.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内网页：开启 JS 与 DOM 存储
 */
public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
