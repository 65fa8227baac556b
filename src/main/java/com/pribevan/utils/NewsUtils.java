/*
 * Routes news items to their detail screens, reports read events, builds the page for a channel
 * tab, and starts a tab page's first load when it becomes the pager's current page. createFragment
 * and loadWhenPrimary work as a pair in pager adapters: the first makes the page, the second loads
 * it once it is current and attached.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.xrecyclerview.LoadMode;
import com.pribevan.xsb_news.activity.NewsDetailVideoActivity;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsReporter;

public class NewsUtils {

    /**
     * 打开稿件：视频（list_type 108）进视频详情，其它进新闻详情，带稿件 id。
     */
    public static void openNews(NewsBean newsBean, Context context) {
        boolean isVideo = newsBean.list_type == 108;
        Intent intent = JumpUtils.createIntent(context, context.getString(isVideo ? R.string.news_detail_video_path : R.string.news_detail_path));
        if (intent == null) {
            return;
        }
        intent.putExtra("id", newsBean.id);
        if (isVideo) {
            intent.putExtra(NewsDetailVideoActivity.KEY_VIDEO_URL, newsBean.video_url);
        }
        // Starting an activity from a non-activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openNews(NewsBean newsBean, Activity activity) {
        openNews(newsBean, (Context) activity);
    }

    public static void openNews(NewsBean newsBean, Fragment fragment) {
        openNews(newsBean, fragment.getActivity());
    }

    /**
     * 记录点击：上报已读。
     */
    public static void recordClick(View view, NewsBean newsBean) {
        StatisticsReporter.report(StatisticsBuilder.create("新闻已读", null, "AppContentRead", null)
                .addParam("selfNewsID", newsBean.id).addParam("newsTitle", newsBean.list_title));
    }

    /**
     * 栏目页：tab_type 0/1 为频道页（网页频道也由它显示），其他为首页栏目，网页用 HomeNewsWebTabFragment。
     * 栏目放在参数 "NewsTab" 下；各页自己请求列表，response 不保留。
     */
    public static NewsTabFragment createFragment(NewsTab tab, NewsListResponse response) {
        // tab_type 1 gives NewsTabFragment even when nav_parameter is an http address; tab_type 2
        // with an http nav_parameter gives HomeNewsWebTabFragment.
        NewsTabFragment fragment = tab.tab_type == 0 || tab.tab_type == 1 ? new NewsTabFragment()
                : isWebTab(tab) ? new HomeNewsWebTabFragment() : new HomeNewsTabFragment();
        Bundle args = new Bundle();
        // Pages read their tab back from the "NewsTab" argument, so the key must match on both
        // sides.
        args.putParcelable("NewsTab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 翻页的当前页换成 page 时，栏目页加好后加载一次列表；返回新的当前页
     */
    public static Object loadWhenPrimary(View pager, Object primary, Object page) {
        // Pagers call setPrimaryItem again and again for the same page, so comparing with the
        // previous primary runs the load once per change; pages of other types are only tracked.
        if (page != primary && page instanceof NewsTabFragment) {
            final NewsTabFragment tabPage = (NewsTabFragment) page;
            // Posted so the load runs after the pager's current pass, when the page may be
            // attached; isAdded() skips a page removed in between.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    if (tabPage.isAdded()) {
                        tabPage.loadData(LoadMode.LOAD);
                    }
                }
            });
        }
        return page;
    }

    /**
     * 网页栏目：nav_parameter 为 http(s) 地址
     */
    public static boolean isWebTab(NewsTab tab) {
        // Any nav_parameter starting with "http" counts, which covers https; a null tab or
        // parameter is not a web tab.
        return tab != null && tab.nav_parameter != null && tab.nav_parameter.startsWith("http");
    }
}
