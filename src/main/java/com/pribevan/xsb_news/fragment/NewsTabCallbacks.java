/*
 * Contract a channel page offers its host: reload in a given mode, expose its tab and a scroll
 * listener, say whether it is list-based, and receive animation callbacks; the title background is
 * optional.
 */
package com.pribevan.xsb_news.fragment;

import android.support.v7.widget.RecyclerView;

import com.pribevan.commone.callback.AnimationCallback;
import com.pribevan.view.xrecyclerview.LoadMode;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * 栏目页与其宿主（NewsFragment、二级栏目的 ViewPager、底部栏目）之间的约定
 */
public interface NewsTabCallbacks extends AnimationCallback {
    void loadData(LoadMode loadType);

    NewsTab getTab();

    RecyclerView.OnScrollListener getOnScrollListener();

    boolean isRecyclerViewFragment();

    /**
     * 标题栏背景图，只有带标题栏的首页栏目处理
     */
    default void setTitleViewBg(String bgUrl) {
    }
}
