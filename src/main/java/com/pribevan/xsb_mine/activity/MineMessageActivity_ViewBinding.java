/*
 * Binds MineMessageActivity's views onto its fields and sends the check changes of the three radio
 * buttons to target.onCheckedChanged. unbind removes the listeners and clears the fields; it can
 * run only once per binding.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

public class MineMessageActivity_ViewBinding implements Unbinder {
  private MineMessageActivity target;

  @UiThread
  public MineMessageActivity_ViewBinding(final MineMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLoadingView'", LoadingView.class);
    target.mRvReply = Utils.findRequiredViewAsType(source, R.id.xrv_reply, "field 'mRvReply'", XRecyclerView.class);
    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.xrv_notice, "field 'mRvNotice'", XRecyclerView.class);
    target.mRvHot = Utils.findRequiredViewAsType(source, R.id.xrv_hot, "field 'mRvHot'", XRecyclerView.class);
    target.mRbNotice = Utils.findRequiredViewAsType(source, R.id.rb_notice, "field 'mRbNotice' and method 'onCheckedChanged'", RadioButton.class);
    target.mRbReply = Utils.findRequiredViewAsType(source, R.id.rb_reply, "field 'mRbReply' and method 'onCheckedChanged'", RadioButton.class);
    target.mRbHot = Utils.findRequiredViewAsType(source, R.id.rb_hot, "field 'mRbHot' and method 'onCheckedChanged'", RadioButton.class);
    target.mRgBtn = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'mRgBtn'", RadioGroup.class);
    // One listener instance serves all three buttons. The target tells them apart by the button
    // passed, and the boolean says whether it became checked or unchecked.
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the view is a RadioButton before handing it on.
        target.onCheckedChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckedChanged", 0, RadioButton.class), p1);
      }
    };
    target.mRbNotice.setOnCheckedChangeListener(listener);
    target.mRbReply.setOnCheckedChangeListener(listener);
    target.mRbHot.setOnCheckedChangeListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMessageActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed through the fields, so this must happen before the fields are nulled
    // below.
    target.mRbNotice.setOnCheckedChangeListener(null);
    target.mRbReply.setOnCheckedChangeListener(null);
    target.mRbHot.setOnCheckedChangeListener(null);
    target.mLoadingView = null;
    target.mRvReply = null;
    target.mRvNotice = null;
    target.mRvHot = null;
    target.mRbNotice = null;
    target.mRbReply = null;
    target.mRbHot = null;
    target.mRgBtn = null;
  }
}
