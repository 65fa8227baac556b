package com.pribevan.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.pribevan.mvp.presenter.BasePresenter;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;

/**
 * 网页页面的 presenter：WebView 设置、JS 桥、H5 事件回调、网络变化
 */
public class BaseWebPresenter extends BasePresenter {
    protected IProgressWebView webView;

    public BaseWebPresenter(IProgressWebView webView) {
        this.webView = webView;
    }

    /**
     * 设置 WebView（进度、标题、JS 桥）并加载 url；页内链接在当前 WebView 打开
     */
    public static NewsJavaScriptObjectInterface initUrlWebView(final IProgressWebView view, String url, final BaseWebView webView) {
        NewsJavaScriptObjectInterface js = new NewsJavaScriptObjectInterface(view);
        webView.addJavascriptInterface(js, NewsJavaScriptObjectInterface.NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView v, String u, Bitmap favicon) {
                if (view.getProgressBar() != null) view.getProgressBar().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView v, String u) {
                if (view.getProgressBar() != null) view.getProgressBar().setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView v, int newProgress) {
                if (view.getProgressBar() != null) view.getProgressBar().setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView v, String title) {
                view.onLoadUrlTitle(webView, title);
            }
        });
        webView.loadUrl(url);
        return js;
    }

    /**
     * H5 订阅事件后回调其函数：callBackFunName(value)
     */
    public void subscribe_event(WebView webView, String value, String funName, String callBackFunName, String eventCode) {
        if (webView != null && callBackFunName != null && !callBackFunName.isEmpty()) {
            webView.evaluateJavascript(callBackFunName + "(" + JSON.toJSONString(value) + ")", null);
        }
    }

    /**
     * 网络恢复时重新加载网页
     */
    public BroadcastReceiver getNetChangeReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isInitialStickyBroadcast() || webView.getWebView() == null) {
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    webView.getWebView().reload();
                }
            }
        };
    }
}
