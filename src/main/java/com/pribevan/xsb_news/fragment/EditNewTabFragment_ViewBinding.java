/*
 * Butter Knife binding for the channel editor fragment. The constructor looks up three required
 * views in the given root and assigns them to the fragment's fields, and unbind sets them back to
 * null so the fragment no longer holds the view tree.
 */
package com.pribevan.xsb_news.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.view.LoadingView;
import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_news.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EditNewTabFragment_ViewBinding implements Unbinder {
    private EditNewTabFragment target;

    public EditNewTabFragment_ViewBinding(EditNewTabFragment target, View source) {
        this.target = target;
        // Each required lookup throws if the layout lacks that id, naming the field in the
        // message.
        target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        target.rlv_tabs = Utils.findRequiredViewAsType(source, R.id.rlv_tabs, "field 'rlv_tabs'", RecyclerView.class);
        target.v_viewDrag = Utils.findRequiredViewAsType(source, R.id.v_viewDrag, "field 'v_viewDrag'", ViewDragHelperView.class);
    }

    @Override
    public void unbind() {
        EditNewTabFragment target = this.target;
        // A second unbind throws, since target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lv_loading = null;
        target.rlv_tabs = null;
        target.v_viewDrag = null;
    }
}
