/*
 * Drives a home-screen news tab page on top of NewsTabFragment. initView titles the page with the
 * tab name and can hide the title bar. It builds a page-stay statistics builder named after the
 * tab and shows an optional right icon that opens a fixed route. It also picks the left title icon
 * from the tab's nav_parameter. Then it starts loading the list. setRightImageRes and
 * setTitleViewGone must be called before initView to take effect. Stay time is reported when the
 * fragment is hidden and restarted when it is shown.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pribevan.utils.CommonUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.xrecyclerview.LoadMode;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_statistics.StatisticsBuilder;

public class HomeNewsTabFragment<P> extends NewsTabFragment implements View.OnClickListener {
    /**
     * Right icon resource. A value above 0 shows the icon and enables the jump in onClick; 0 or
     * below hides it.
     */
    int imgRes;
    boolean isTitleViewGone;
    /**
     * Both views are optional in the layout, so each use checks for null.
     */
    @Nullable
    @BindView(R2.id.civ_homeOtherLeft)
    ImageView civ_homeOtherLeft;
    @Nullable
    @BindView(R2.id.civ_Right)
    ImageView civ_Right;
    /**
     * Stays null when getTab returns null, in which case onPageStart and the report receive null.
     */
    StatisticsBuilder builder;
    long start;

    @Override
    public void initView(View view, final NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
        NewsTab tab = getTab();
        if (tab != null) {
            if (titleView != null) {
                titleView.setTitle(tab.name);
                if (isTitleViewGone) {
                    CommonUtils.setVisibility(titleView, View.GONE);
                }
            }
            builder = CommonUtils.createStatisticsBuilder(tab.name + "页面停留时长", "A0010", "PageStay", tab.name + "页面");
        }
        // Runs after the builder is created so the first timing uses it.
        onPageStart();
        if (imgRes > 0 && civ_Right != null) {
            CommonUtils.setVisibility(civ_Right, View.VISIBLE);
            civ_Right.setImageResource(imgRes);
            civ_Right.setOnClickListener(this);
        } else {
            CommonUtils.setVisibility(civ_Right, View.GONE);
        }
        // Subclasses override loadData, so this single call also starts the web variant's setup.
        loadData(LoadMode.LOAD);
        if (titleView != null && titleView.getView_titleBg(true) != null) {
            // Shows the bundled fallback background right away; setTitleViewBg repeats the same
            // call with a real URL.
            GlideAppUtils.disPlay(getContext(), "", titleView.getView_titleBg(true), R.drawable.news_home_title_view_other_bg);
        }
        if (civ_homeOtherLeft != null) {
            if (tab != null) {
                // Chooses the left icon by nav_parameter. Any other value, including null
                // (TextUtils.equals is null-safe), gets the default icon.
                if (TextUtils.equals("baoliao", tab.nav_parameter)) {
                    civ_homeOtherLeft.setImageResource(R.mipmap.app_navigation_title_other_left_baoliao);
                } else if (TextUtils.equals("zhibo", tab.nav_parameter)) {
                    civ_homeOtherLeft.setImageResource(R.mipmap.app_navigation_title_other_left_zhibo);
                } else if (TextUtils.equals("huodong", tab.nav_parameter)) {
                    civ_homeOtherLeft.setImageResource(R.mipmap.app_navigation_title_other_left_huodong);
                } else {
                    civ_homeOtherLeft.setImageResource(R.mipmap.app_navigation_title_other_left);
                }
            }
        }
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse response) {
        super.getNewsListSuccess(response);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getNewsListFail(String msg, int requestCode) {
        super.getNewsListFail(msg, requestCode);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes the stay interval and reports it; showing again starts a new one.
        if (hidden) {
            CommonUtils.reportPageStay(builder, start);
        } else {
            onPageStart();
        }
    }

    public void onPageStart() {
        start = System.currentTimeMillis();
        CommonUtils.startPageStay(builder);
    }

    public void setRightImageRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setTitleViewGone(boolean isTitleViewGone) {
        this.isTitleViewGone = isTitleViewGone;
    }

    @Override
    public void onClick(View v) {
        // The id check ignores other views, and the imgRes check blocks the jump when no icon was
        // configured.
        if (v.getId() == R.id.civ_Right && imgRes > 0) {
            JumpUtils.activityJump(this, R.string.news_homeTabRightJumpPath);
        }
    }

    @Override
    public void setTitleViewBg(String bgUrl) {
        if (titleView != null && titleView.getView_titleBg(true) != null) {
            GlideAppUtils.disPlay(getContext(), bgUrl, titleView.getView_titleBg(true), R.drawable.news_home_title_view_other_bg);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.news_fragment_home_news_tab;
    }
}
