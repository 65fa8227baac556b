/*
 * Extends the base tab binding: the super constructor binds the shared views first, then this
 * class fills the two home-only image fields, and unbind clears them before the base views.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

/**
 * Adds the home tab's optional left icon and right button to the tab page's bindings.
 */
public class HomeNewsTabFragment_ViewBinding extends NewsTabFragment_ViewBinding {
    private HomeNewsTabFragment target;

    @UiThread
    public HomeNewsTabFragment_ViewBinding(HomeNewsTabFragment target, View source) {
        super(target, source);
        this.target = target;
        // Optional lookups leave the field null when the layout has no such id, so code using
        // either image must allow for null.
        target.civ_homeOtherLeft = Utils.findOptionalViewAsType(source, R.id.civ_homeOtherLeft, "field 'civ_homeOtherLeft'", ImageView.class);
        target.civ_Right = Utils.findOptionalViewAsType(source, R.id.civ_Right, "field 'civ_Right'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeNewsTabFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this level's target makes a repeated unbind fail here, while the base class
        // keeps its own target and check.
        this.target = null;

        target.civ_homeOtherLeft = null;
        target.civ_Right = null;
        // Called last so the base unbind still clears the shared views after the home icons.
        super.unbind();
    }
}
