/*
 * Presenter for article pages. It builds its Api with CreateTaskFactory.createService and starts
 * detail, collect and like requests through createTask, each tagged with a request code. That code
 * picks which @MvpNetResult method receives the result. initUrlWebView wires up a web view: it
 * injects the JS bridge, routes link clicks, drives the IProgressWebView's progress bar and title,
 * and then loads the URL. The receiver from getNetChangeReceiver reads the webView field, which
 * only the one-argument constructor sets.
 */
package com.pribevan.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.BasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.NewsUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsReporter;

public class BaseWebPresenter extends BasePresenter {
    // 点赞结果无人处理
    public static final int CODE_DETAIL = 1, CODE_COLLECTION = 2, CODE_ZAN = 6;

    /**
     * Each method's annotation gives the path, and the type argument of its return type gives the
     * class the answer is parsed into.
     */
    public interface Api {
        @GET("article/detail")
        BaseTask<RT<NewsDetailResponse>> getNewsDetail(GetNewsDetailRequest request);

        @POST("article/collect")
        BaseTask<RT<BaseResponse>> newsCollection(JSONObject body);

        @POST("article/like")
        BaseTask<RT<BaseResponse>> newsZan(JSONObject body);
    }

    private final Api api = CreateTaskFactory.createService(Api.class);
    protected IProgressWebView webView;

    public BaseWebPresenter() {
    }

    public BaseWebPresenter(IProgressWebView webView) {
        this.webView = webView;
    }

    public void getNewsDetail(GetNewsDetailRequest request) {
        // The result goes, through the object v, to an @MvpNetResult method declared with
        // netRequestCode 1.
        CreateTaskFactory.createTask(v, api.getNewsDetail(request), CODE_DETAIL);
    }

    // isKeep: 当前是否已收藏
    public void newsCollection(String id, boolean isKeep) {
        // followed is sent as the opposite of isKeep. An article already collected (isKeep true)
        // sends followed=false, and one not collected sends true.
        CreateTaskFactory.createTask(v, api.newsCollection(new JSONObject().fluentPut("id", id).fluentPut("followed", !isKeep)), CODE_COLLECTION);
    }

    public void newsZan(String id, boolean liked) {
        // Unlike collection, liked is sent exactly as given.
        CreateTaskFactory.createTask(v, api.newsZan(new JSONObject().fluentPut("id", id).fluentPut("liked", liked)), CODE_ZAN);
    }

    // 视频稿件转到视频详情并关闭本页
    public boolean isNeedRedirectUrl(Activity activity, NewsDetailBean bean) {
        // Any other list_type, or a null bean, returns false and the caller keeps this page.
        if (bean == null || bean.list_type != 108) return false;
        NewsUtils.openNews(bean, activity);
        // The page finishes right after opening the other screen, and true tells the caller to
        // stop its own loading.
        activity.finish();
        return true;
    }

    public String getUrl(Intent intent, NewsDetailBean bean) {
        String url = JumpUtils.getString("url", intent);
        // The intent's url extra wins, and bean.url is used only when the extra is empty. If the
        // extra is empty and bean is null, the empty extra is returned.
        return TextUtils.isEmpty(url) && bean != null ? bean.url : url;
    }

    public static NewsJavaScriptObjectInterface initUrlWebView(IProgressWebView view, String url, BaseWebView webView) {
        // Uses the default of opening links inside this same web view.
        return initUrlWebView(view, url, webView, true);
    }

    // openLinksHere 为 false 时页内链接交给路由打开
    public static NewsJavaScriptObjectInterface initUrlWebView(final IProgressWebView view, String url, final BaseWebView webView, final boolean openLinksHere) {
        NewsJavaScriptObjectInterface js = new NewsJavaScriptObjectInterface(view);
        // The bridge is added before loadUrl, so the first page loaded already sees the object.
        webView.addJavascriptInterface(js, NewsJavaScriptObjectInterface.NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest request) {
                // Returning false lets the WebView load the link itself.
                if (openLinksHere) return false;
                JumpUtils.activityJump(v.getContext(), request.getUrl().toString());
                // Returning true cancels the load in this view after the link has been handed to
                // JumpUtils.
                return true;
            }

            @Override
            public void onPageStarted(WebView v, String u, Bitmap favicon) {
                // Every callback checks for null because getProgressBar may return null, as
                // BaseWebActivity's does.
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
                // The title is reported with the BaseWebView passed in, not the callback's own
                // WebView argument.
                view.onLoadUrlTitle(webView, title);
            }
        });
        webView.loadUrl(url);
        return js;
    }

    // type: 0 进入/回到页面，1 离开，2 点赞
    public void onSHWAnalyticsEvent(NewsDetailBean bean, int type, Object extra) {
        if (bean == null) return;
        // A type other than 0 or 1 reports the third event name, and the raw type is also sent as
        // shwType.
        StatisticsReporter.report(StatisticsBuilder.create(type == 0 ? "浏览稿件" : type == 1 ? "离开稿件" : "点赞稿件",
                null, "SHW", "新闻详情页").addParam("newsId", bean.id).addParam("shwType", type));
    }

    public void subscribe_event(WebView webView, String value, String funName, String callBackFunName, String eventCode) {
        // Nothing is sent when there is no web view or the callback name is null or empty.
        if (webView != null && callBackFunName != null && !callBackFunName.isEmpty()) {
            // JSON.toJSONString turns the value into a JS string literal. For example, callback cb
            // with value a"b runs cb("a\"b"), and a null value runs cb(null).
            webView.evaluateJavascript(callBackFunName + "(" + JSON.toJSONString(value) + ")", null);
        }
    }

    // 网络恢复时重新加载网页
    public BroadcastReceiver getNetChangeReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sticky broadcast delivered at registration is ignored, so registering does
                // not reload the page at once.
                if (isInitialStickyBroadcast() || webView.getWebView() == null) {
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing service or no active network counts as offline, and the page is not
                // reloaded.
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    webView.getWebView().reload();
                }
            }
        };
    }
}
