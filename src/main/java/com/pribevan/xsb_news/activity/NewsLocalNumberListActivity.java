/*
 * Loads the local account categories and shows each one as a page in a ViewPager with a tab strip.
 * getData starts the request, and the loading view's reload also calls it. On success a new pager
 * adapter is built, the tabs are linked to the pager, and the pager jumps to the tab position
 * passed in the intent. Page stay is timed between onResume and onPause, and the right title
 * button opens the search screen.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.pribevan.api.ApiManager;
import com.pribevan.utils.CommonUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsLocalNumberListPagerAdapter;
import com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsReporter;

/**
 * indicate: 地方号列表
 */
public class NewsLocalNumberListActivity extends BaseActivity {
    /**
     * The three views may be missing from the layout, so every use of them is guarded.
     */
    @Nullable
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;
    @Nullable
    @BindView(R2.id.mvp_news)
    ViewPager mvp_news;
    @Nullable
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    NewsLocalNumberListPagerAdapter pagerAdapter;

    StatisticsBuilder builder = CommonUtils.createBuilder("地方号列表页", "A0010", "PageStay",
            "地方号列表页");
    /**
     * 页面开始停留的时间,单位是毫秒
     */
    long start;

    /**
     * 当前需要显示的选项卡的位置
     */
    int position = -1;

    @Override
    public int layoutId() {
        return R.layout.news_activity_local_number_list;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        position = JumpUtils.getInt("NewsLocalNumberChannelPositionActivityKey", getIntent());
        if (lv_loading != null) {
            lv_loading.startLoading("正在加载");
            // Reload fires the same request again and returns true.
            lv_loading.setListener(new LoadingView.ReloadListener() {
                @Override
                public boolean reLoad(View view) {
                    getData();
                    return true;
                }
            });
        }
        getData();
    }


    public void getData() {
        CreateTaskFactory.createTask(this, ApiManager.getInstance().getMoreLocalNumber(), 0);
    }

    @MvpNetResult
    public void getMoreLocalNumberSuccess(NewsMoreLocalNumberResponse response) {
        if (vtl_vTab != null && mvp_news != null) {
            // A new adapter is built on each success, so a reload replaces all pages.
            pagerAdapter = new NewsLocalNumberListPagerAdapter(getSupportFragmentManager());
            pagerAdapter.setData(response.local_number_classfications);
            mvp_news.setAdapter(pagerAdapter);
            vtl_vTab.setupWithViewPager(mvp_news);
            // The tab strip shows only when there are at least two categories; with one category
            // it is GONE.
            CommonUtils.setVisibility(vtl_vTab, CommonUtils.sizeOf(response.local_number_classfications) > 1 ? View.VISIBLE : View.GONE);
            // A position of -1 leaves the pager on its first page.
            if (position != -1) mvp_news.setCurrentItem(position);
        }
        // Stops the loading view even when the pager or tabs are missing.
        if (lv_loading != null) lv_loading.stopLoading();

    }

    @MvpNetResult(isSuccess = false)
    public void getMoreLocalNumberFail(String msg, int code) {
        // Passes the message and code to the loading view to show the error.
        CommonUtils.showError(lv_loading, msg, code);
    }

    @Override
    protected void onRightOneClick(View view) {
        // Opens the local account search screen.
        JumpUtils.activityJump(this, R.string.news_NewsLocalNumberSearchActivity);
    }

    @Override
    protected void onLeftOneClick(View view) {
        super.onLeftOneClick(view);
        StatisticsReporter.report(StatisticsBuilder.create("点击返回", "130006",
                null, "地方号列表页")
                .addParam("clickTabName", "返回"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        start = System.currentTimeMillis();
        CommonUtils.beginPageStay(builder);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.endPageStay(builder, start);
    }
}
