/*
 * The one-argument constructor uses the window's decor view as the root to search. Each of the
 * four tappable views is found, cast into its activity field, kept in a private field, and given
 * one shared debouncing listener; ll_bottom is bound without a listener. unbind clears the
 * activity fields, then detaches the listeners through the kept views, and throws if called twice.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_news.R;

/**
 * Binds the bottom bar onto the activity fields and sends taps on its four views to onClick.
 */
public class NewsDetailWebActivity_ViewBinding implements Unbinder {
  private NewsDetailWebActivity target;

  /**
   * Kept here so unbind can still reach the views after the activity fields are nulled.
   */
  private View view_itl_comment;
  private View view_itl_bottom_zan;
  private View view_itl_collection;
  private View view_rtv_bottom_comment;

  @UiThread
  public NewsDetailWebActivity_ViewBinding(NewsDetailWebActivity target) {
    // The decor view holds the whole window hierarchy, so every bottom-bar view can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailWebActivity_ViewBinding(final NewsDetailWebActivity target, View source) {
    this.target = target;

    // Shared by all four views, it filters rapid repeated taps before forwarding to
    // target.onClick.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    View view;
    // Found and cast in two steps, because the raw view is also stored and given the listener. A
    // missing view throws with the field and method named.
    view = Utils.findRequiredView(source, R.id.itl_comment, "field 'itl_comment' and method 'onClick'");
    target.itl_comment = Utils.castView(view, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
    view_itl_comment = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.itl_bottom_zan, "field 'itl_bottom_zan' and method 'onClick'");
    target.itl_bottom_zan = Utils.castView(view, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
    view_itl_bottom_zan = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.itl_collection, "field 'itl_collection' and method 'onClick'");
    target.itl_collection = Utils.castView(view, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
    view_itl_collection = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment' and method 'onClick'");
    target.rtv_bottom_comment = Utils.castView(view, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
    view_rtv_bottom_comment = view;
    view.setOnClickListener(click);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailWebActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itl_comment = null;
    target.itl_bottom_zan = null;
    target.itl_collection = null;
    target.rtv_bottom_comment = null;
    target.ll_bottom = null;

    // The listeners are removed through the stored views, since the activity fields are already
    // null here.
    view_itl_comment.setOnClickListener(null);
    view_itl_comment = null;
    view_itl_bottom_zan.setOnClickListener(null);
    view_itl_bottom_zan = null;
    view_itl_collection.setOnClickListener(null);
    view_itl_collection = null;
    view_rtv_bottom_comment.setOnClickListener(null);
    view_rtv_bottom_comment = null;
  }
}
