/*
 * Third level of the binding chain: the base tab views are bound first, then the home icons, then
 * these web-tab views. unbind runs the chain in reverse, clearing this level's fields and then
 * calling up to the home and base levels.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;

/**
 * Adds the web tab's own web view, progress bar and content layout (all required) to the home
 * tab's bindings.
 */
public class HomeNewsWebTabFragment_ViewBinding extends HomeNewsTabFragment_ViewBinding {
    private HomeNewsWebTabFragment target;

    @UiThread
    public HomeNewsWebTabFragment_ViewBinding(HomeNewsWebTabFragment target, View source) {
        super(target, source);
        this.target = target;
        // Required lookups throw when the id is missing, unlike the optional home icons bound by
        // the parent.
        target.bwv_news_tab = Utils.findRequiredViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
        target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
        target.ll_webContent = Utils.findRequiredViewAsType(source, R.id.ll_webContent, "field 'll_webContent'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeNewsWebTabFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Each level keeps its own target reference, so this check covers only this level's
        // fields.
        this.target = null;

        target.bwv_news_tab = null;
        target.pb_load = null;
        target.ll_webContent = null;
        // Calling super last clears the home icons and then the base views.
        super.unbind();
    }
}
