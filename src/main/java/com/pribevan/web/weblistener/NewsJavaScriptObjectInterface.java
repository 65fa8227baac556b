/*
 * Each call from the page is moved to the main thread and wrapped in a
 * Zjrb_Save_cp_subscribe_event. The event is saved on the IProgressWebView and then passed to its
 * subscribe_event. In BaseWebActivity, that call runs the page's named callback.
 */
package com.pribevan.web.weblistener;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.pribevan.web.IProgressWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;

/**
 * 注入网页的 JS 对象（window.nativeApp）：H5 订阅事件时保存事件并交给页面处理
 */
public class NewsJavaScriptObjectInterface {
    public static final String NAME = "nativeApp";
    private final IProgressWebView webView;
    /**
     * The handler is bound to the main looper, so the object can be built on any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NewsJavaScriptObjectInterface(IProgressWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void subscribe_event(final String value, final String funName, final String callBackfunName, final String eventCode) {
        // JS 线程调用，切回主线程
        handler.post(new Runnable() {
            @Override
            public void run() {
                Zjrb_Save_cp_subscribe_event event = new Zjrb_Save_cp_subscribe_event();
                event.value = value;
                event.funName = funName;
                event.callBackfunName = callBackfunName;
                event.eventCode = eventCode;
                // The event is saved before dispatch, so getSubscribeEvent already returns it
                // while the callback runs.
                webView.saveSubscribeEvent(event);
                webView.subscribe_event(value, funName, callBackfunName, eventCode);
            }
        });
    }
}
