/*
 * Root of the tab-page binding chain: the constructor assigns every view field from the root view,
 * and unbind sets them all back to null. The home and web tab bindings call super first when
 * binding and last when unbinding, so these fields are set before theirs and cleared after.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/**
 * Binds the tab page's views: the progress bar, loading view and web view are required, the rest
 * are optional and stay null when the layout lacks them.
 */
public class NewsTabFragment_ViewBinding implements Unbinder {
    private NewsTabFragment target;

    @UiThread
    public NewsTabFragment_ViewBinding(NewsTabFragment target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing, naming the field, so every tab-page
        // layout must contain pb_load, lv_loading and bwv_news_tab.
        target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
        // Optional fields stay null when the layout lacks them, so the fragment must check
        // xrv_news_tab, mvp_news, the stubs and the frame layouts before use.
        target.xrv_news_tab = Utils.findOptionalViewAsType(source, R.id.xrv_news_tab, "field 'xrv_news_tab'", XRecyclerView.class);
        target.mvp_news = Utils.findOptionalViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
        target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        target.vs_homeTabFragment = Utils.findOptionalViewAsType(source, R.id.vs_homeTabFragment, "field 'vs_homeTabFragment'", ViewStub.class);
        target.vs_secondTabFragment = Utils.findOptionalViewAsType(source, R.id.vs_secondTabFragment, "field 'vs_secondTabFragment'", ViewStub.class);
        target.fl_recylerView = Utils.findOptionalViewAsType(source, R.id.fl_recylerView, "field 'fl_recylerView'", FrameLayout.class);
        target.fl_tab = Utils.findOptionalViewAsType(source, R.id.fl_tab, "field 'fl_tab'", FrameLayout.class);
        target.fl_web = Utils.findOptionalViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
        target.bwv_news_tab = Utils.findRequiredViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewsTabFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        this.target = null;

        target.pb_load = null;
        target.xrv_news_tab = null;
        target.mvp_news = null;
        target.lv_loading = null;
        target.vs_homeTabFragment = null;
        target.vs_secondTabFragment = null;
        target.fl_recylerView = null;
        target.fl_tab = null;
        target.fl_web = null;
        // There is no parent binding to call, since this class is the root of the chain.
        target.bwv_news_tab = null;
    }
}
