/*
 * Contract between an article page and the web helpers. initUrlWebView reads the progress bar and
 * reports titles through it. NewsJavaScriptObjectInterface saves page subscriptions and dispatches
 * them through saveSubscribeEvent and subscribe_event. A null progress bar is allowed.
 */
package com.pribevan.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;

public interface IProgressWebView {
    ProgressBar getProgressBar();

    WebView getWebView();

    View getWebViewParentView();

    void onLoadUrlTitle(BaseWebView webView, String title);

    void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events);

    Zjrb_Save_cp_subscribe_event getSubscribeEvent();

    void subscribe_event(String value, String funName, String callBackfunName, String eventCode);

    void registerNetReceiver();

    NewsJavaScriptObjectInterface getJavaScriptObjectInterface();
}
