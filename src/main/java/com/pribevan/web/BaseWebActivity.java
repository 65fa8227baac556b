/*
 * Base activity for article web pages. After the layout is set, it finds the loading view and the
 * web view. It then acts as the IProgressWebView that BaseWebPresenter.initUrlWebView and
 * NewsJavaScriptObjectInterface talk to. Subclasses provide loadData, which the reload button also
 * runs. A page subscription is stored in the events field and handed to the presenter, which
 * answers the page's callback.
 */
package com.pribevan.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ShareUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.bean.NewsDetailBean;

public abstract class BaseWebActivity extends BaseActivity<BaseWebPresenter> implements LoadingView.OnReloadListener, IProgressWebView {
    protected LoadingView lv_loading;
    protected BaseWebView bwv_news_tab;
    protected UMengToolsInit.ShareBean shareBean;//稿件加载后设置
    protected NewsJavaScriptObjectInterface javaScriptObjectInterface;
    private Zjrb_Save_cp_subscribe_event events;

    @Override
    public void setContentView(int layoutResID) {
        // The views are looked up only after super.setContentView has inflated the layout, so both
        // fields stay null until a layout has been set.
        super.setContentView(layoutResID);
        lv_loading = findViewById(R.id.lv_loading);
        bwv_news_tab = findViewById(R.id.bwv_news_tab);
    }

    protected abstract void loadData();

    /**
     * Returns null here, so showProgressDialog always covers the page unless a subclass returns
     * its loaded bean.
     */
    public NewsDetailBean getBean() {
        return null;
    }

    @Override
    public boolean reLoad(View v) {
        loadData();
        return true;
    }

    @Override
    public void showProgressDialog(String msg) {
        // Once a subclass returns a bean, later calls leave the loaded article uncovered. A msg of
        // null is passed on as is.
        if (getBean() == null) lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @Override
    protected void onRightOneClick(View v) {
        ShareUtils.share(this, shareBean, null);
    }

    @Override
    public ProgressBar getProgressBar() {
        // Returning null makes every progress callback in initUrlWebView skip the bar.
        return null;
    }

    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        // The cast assumes the web view's parent is a View.
        return (View) bwv_news_tab.getParent();
    }

    @Override
    public void onLoadUrlTitle(BaseWebView webView, String title) {
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        this.events = events;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    @Override
    public void subscribe_event(String value, String funName, String callBackfunName, String eventCode) {
        presenter.subscribe_event(bwv_news_tab, value, funName, callBackfunName, eventCode);
    }

    // 稿件页不监听网络变化
    @Override
    public void registerNetReceiver() {
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a layout without the web view id, where the lookup left the field
        // null.
        if (bwv_news_tab != null) bwv_news_tab.destroy();
    }
}
