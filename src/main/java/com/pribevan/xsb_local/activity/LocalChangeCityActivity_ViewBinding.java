/*
 * The one-argument constructor searches the whole window through its decor view.
 * findRequiredViewAsType throws if an id is absent or holds another view type. unbind nulls both
 * fields and works only once.
 */
package com.pribevan.xsb_local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/**
 * Binds the loading view and the city list onto the activity fields; both are required.
 */
public class LocalChangeCityActivity_ViewBinding implements Unbinder {
  private LocalChangeCityActivity target;

  @UiThread
  public LocalChangeCityActivity_ViewBinding(LocalChangeCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalChangeCityActivity_ViewBinding(LocalChangeCityActivity target, View source) {
    this.target = target;

    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalChangeCityActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_loading = null;
    target.xrv_data = null;
  }
}
