/*
 * Home news screen: asks the presenter for channels, builds one pager page per subscribed channel,
 * and opens the channel editor, whose onEditFragmentDismiss callbacks hand the edited lists and
 * chosen page back. tabs and unTabs hold the lists the pager was last built from, and setTabs is
 * the single place that rebuilds the pager. Scroll deltas from the pages collapse or expand the
 * title bar with a height animation, guarded by a flag that onAnimationIng clears when the height
 * reaches its target.
 */
package com.pribevan.xsb_news.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.commone.callback.AnimationCallback;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.AnimUtils;
import com.pribevan.utils.CommonUtils;
import com.pribevan.utils.NewsUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.editnewstab.EditTabDismissListener;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsTabRequest;
import com.pribevan.xsb_news.response.NewsTabResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻首页：标题栏（NewsTitleView）、频道条和各频道的页面（本地频道为 LocalFragment），频道管理（EditNewTabFragment）；
 * 列表上滑收起标题栏，下拉展开。
 */
public class NewsFragment extends BaseTitleFragment<NewsFragmentPresenter> implements EditTabDismissListener, AnimationCallback, View.OnClickListener, LoadingView.OnReloadListener {
    // 本地频道的 nav_parameter
    public static final String LOCAL_NAV = "local";
    ViewPagerTabLayout vtl_vTab;
    ViewPager mvp_news;
    LoadingView lv_loading;
    List<NewsTab> tabs = new ArrayList<>();
    List<NewsTab> unTabs = new ArrayList<>();
    Object primary;//当前频道的页面
    int searchHeight;//标题栏展开时的高度
    boolean isSearchHeightChangeIng = false;//true，动画进行中

    @Override
    public int layoutId() {
        return R.layout.news_fragment_news;
    }

    @Override
    public void initView(View root, NewsFragmentPresenter presenter) {
        vtl_vTab = root.findViewById(R.id.vtl_vTab);
        mvp_news = root.findViewById(R.id.mvp_news);
        lv_loading = root.findViewById(R.id.lv_loading);
        lv_loading.setListener(this);
        root.findViewById(R.id.rtv_editTab).setOnClickListener(this);
        // Pins the title view's height to its inner layout's height; that value is the expanded
        // height changeSearchHeight compares against.
        searchHeight = newsTitleView.getFl_parent().getLayoutParams().height;
        newsTitleView.getLayoutParams().height = searchHeight;
        getNewsTab();
    }

    public void getNewsTab() {
        presenter.getNewsTab();
    }

    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(NewsTabResponse response) {
        // A freshly loaded channel list always opens on the first channel.
        setTabs(CommonUtils.copyList(response.focus), CommonUtils.copyList(response.unFocus), 0);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void newsTabFail(String msg, int code) {
        CommonUtils.showLoadingError(lv_loading, msg, code);
    }

    void setTabs(List<NewsTab> focus, List<NewsTab> unFocus, int position) {
        tabs = focus;
        unTabs = unFocus;
        // The adapter keeps this list object; pointing tabs at another list later does not change
        // the pager until setTabs runs again.
        final List<NewsTab> list = focus;
        mvp_news.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // A tab whose nav_parameter equals LOCAL_NAV gets the local-city page; every other
                // tab is built by NewsUtils with no preloaded response.
                return LOCAL_NAV.equals(list.get(i).nav_parameter) ? new LocalFragment() : NewsUtils.createFragment(list.get(i), null);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return list.get(i).name;
            }

            // 当前频道：页面加好后加载一次列表（本地频道自己加载）
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                primary = NewsUtils.loadWhenPrimary(mvp_news, primary, object);
            }
        });
        mvp_news.setCurrentItem(position);
        vtl_vTab.setupWithViewPager(mvp_news);
    }

    @Override
    public boolean reLoad(View v) {
        getNewsTab();
        return true;
    }

    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    // 频道管理
    @Override
    public void onClick(View v) {
        EditNewTabFragment fragment = new EditNewTabFragment();
        // With no channels loaded yet, no lists are passed to the editor.
        if (!tabs.isEmpty()) {
            fragment.setNewsTabResponse(CommonUtils.copyList(tabs), CommonUtils.copyList(unTabs));
        }
        // Passes the current page index so the editor can start with that channel selected.
        fragment.show(getChildFragmentManager(), this, mvp_news.getCurrentItem());
    }

    // 编辑后的频道：顺序变了时保存（下次请求频道时带上）、重建页面并收起之前的加载状态
    @Override
    public void onEditFragmentDismiss(List<NewsTab> subscribed, List<NewsTab> unsubscribed, boolean isFail) {
        String ids = ids(subscribed);
        // Compares id strings in order, so a reorder counts as a change; e.g. ids 3,7 versus 7,3
        // differ. Changes only to the unsubscribed list, or a failed load, rebuild nothing.
        if (!isFail && !ids.equals(ids(tabs))) {
            SPUtil.get().put(NewsTabRequest.FOCUS_KEY, ids);
            // Rebuilding resets to the first page; the later onEditFragmentDismiss(int) call then
            // moves to the chosen position.
            setTabs(subscribed, unsubscribed, 0);
            lv_loading.stopLoading();
        }
    }

    @Override
    public void onEditFragmentDismiss(int currentPos) {
        // The index applies to whatever list the pager holds now; ViewPager clamps an index beyond
        // its page count.
        mvp_news.setCurrentItem(currentPos);
    }

    private static String ids(List<NewsTab> list) {
        StringBuilder sb = new StringBuilder();
        for (NewsTab tab : list) {
            // Every id is followed by a comma; e.g. ids 3 and 7 give "3,7,".
            sb.append(tab.id).append(',');
        }
        return sb.toString();
    }

    /**
     * 列表滚动：dy > 10 收起标题栏（只留状态栏），dy < -10 展开
     */
    public void changeSearchHeight(int dy) {
        // Ignored while an animation runs or before the title view exists.
        if (isSearchHeightChangeIng || newsTitleView == null) {
            return;
        }
        int min = StatusBarUtils.getStatusBarHeight(getContext());
        int height = newsTitleView.getLayoutParams().height;
        // Starts only from a fully expanded or fully collapsed height; e.g. dy 15 at searchHeight
        // collapses, dy 5 does nothing, and a height between the two also does nothing.
        if (dy > 10 && height == searchHeight) {
            isSearchHeightChangeIng = true;
            // Animates from searchHeight down to the status bar height, reporting each step to
            // onAnimationIng, which clears the flag at the end.
            AnimUtils.animateHeight(newsTitleView, 1, searchHeight, min, 250, this);
        }
        if (dy < -10 && height == min) {
            isSearchHeightChangeIng = true;
            AnimUtils.animateHeight(newsTitleView, 1, min, searchHeight, 250, this);
        }
    }

    @Override
    public void onAnimationIng(int type, int current, int target) {
        // Only the step that reaches the target clears the flag, so further scrolls wait until the
        // bar is fully open or closed.
        if (current == target) {
            isSearchHeightChangeIng = false;
        }
    }

    /**
     * 首页判断频道是否开通：未开通的频道显示 506
     */
    public boolean isNeedJudgeEnable() {
        return true;
    }
}
