/*
 * Binds the fragment's list view and empty-content view from an inflated layout in the constructor
 * and clears them again in unbind, which may run only once for each binding.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsLocalNumberListFragment_ViewBinding implements Unbinder {
    private NewsLocalNumberListFragment fragment;

    @UiThread
    public NewsLocalNumberListFragment_ViewBinding(NewsLocalNumberListFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredView throws when the id is missing from the source view, so the layout must
        // contain both views.
        fragment.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", RecyclerView.class);
        fragment.rtv_noContent = Utils.findRequiredView(source, R.id.rtv_noContent, "field 'rtv_noContent'");
    }

    @CallSuper
    @Override
    public void unbind() {
        NewsLocalNumberListFragment fragment = this.fragment;
        // A second unbind finds the reference already cleared and fails here instead of silently
        // passing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.xrv_data = null;
        fragment.rtv_noContent = null;
    }
}
