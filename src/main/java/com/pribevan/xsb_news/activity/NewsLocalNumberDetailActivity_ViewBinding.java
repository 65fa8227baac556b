/*
 * Binds NewsLocalNumberDetailActivity's xrl_content list. The one-argument constructor searches
 * from the decor view, and a missing or mistyped view throws. unbind nulls the field and may run
 * only once.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsLocalNumberDetailActivity_ViewBinding implements Unbinder {
  private NewsLocalNumberDetailActivity target;

  @UiThread
  public NewsLocalNumberDetailActivity_ViewBinding(NewsLocalNumberDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsLocalNumberDetailActivity_ViewBinding(NewsLocalNumberDetailActivity target,
      View source) {
    this.target = target;

    target.xrl_content = Utils.findRequiredViewAsType(source, R.id.xrl_content, "field 'xrl_content'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsLocalNumberDetailActivity target = this.target;
    // Throws on a second call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrl_content = null;
  }
}
