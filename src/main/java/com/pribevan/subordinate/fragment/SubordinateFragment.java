/*
 * A fragment for one sub-channel, such as a city, whose tab is requested through the presenter on
 * setup and on reload. initView builds the pager, shows the cached choice on the right title
 * button, optionally registers for location, then requests the tab. A successful reply replaces
 * the cached choice and the pager contents; a failure shows the loading view's error state.
 * Tapping the right button opens the chooser screen for a result. Subclasses supply the cache key,
 * the chooser path and the request.
 */
package com.pribevan.subordinate.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.CommonUtils;
import com.pribevan.utils.NewsUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 子频道页（如本地）：标题栏右侧按钮显示当前子频道（城市），点它去选择；下面是该子频道的栏目页。
 * 所选子频道缓存在 getCacheKey() 下；还不知道子频道时加载页显示“点我选择城市”。
 */
public abstract class SubordinateFragment<P extends NewsFragmentPresenter> extends BaseFragment<P> implements LoadingView.OnReloadListener, LocationUtils.OnLocationListener {
    private static final String CHOOSE_TEXT = "点我选择城市";
    /**
     * Request codes for the chooser screen's result and for the location permission prompt.
     */
    private static final int REQUEST_CHANGE = 1101, REQUEST_LOCATION = 1102;
    protected ViewPagerTabLayout ll_tabs;
    protected LoadingView lv_loading;
    protected NewsTab currentTab;
    //标题栏右侧按钮的文字（当前子频道名）
    protected String mainTabText;
    protected TextView title_right;
    private final List<NewsTab> tabs = new ArrayList<>();
    private ViewPager vp_subordinate;
    private Object primary;//当前栏目页

    @Override
    public int layoutId() {
        return R.layout.news_fragment_subordinate;
    }

    @Override
    public void initView(View root, P presenter) {
        ll_tabs = root.findViewById(R.id.ll_tabs);
        lv_loading = root.findViewById(R.id.lv_loading);
        title_right = root.findViewById(R.id.title_right);
        vp_subordinate = root.findViewById(R.id.vp_subordinate);
        // Pages are built from the tabs list, so that list must change only together with
        // notifyDataSetChanged().
        vp_subordinate.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // No list response is passed, so each page loads its own data.
                return NewsUtils.createFragment(tabs.get(position), null);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;//换城市时重建栏目页
            }

            // 当前栏目页：加好后加载一次列表
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // primary holds the page last made current, so loadWhenPrimary starts a load only
                // when a different page becomes current, not on every call.
                primary = NewsUtils.loadWhenPrimary(vp_subordinate, primary, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).name;
            }
        });
        lv_loading.setListener(this);
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRightJumpPath();
            }
        });
        // The cached choice is shown at once, before the request answers; with nothing cached the
        // button reads 选择城市.
        currentTab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
        setMainTabText(currentTab == null ? null : currentTab.name);
        if (isOnCallBackLocation()) {
            // Paired with the unregister in onDestroyView.
            LocationUtils.register(this);
        }
        registerLoginBroadcastCallback();
        getNewsTab();
    }

    public abstract String getCacheKey();

    /**
     * true 时注册定位回调（注册时立即回调一次当前结果）
     */
    protected boolean isOnCallBackLocation() {
        return false;
    }

    @Override
    public void onLocationCallBack(AMapLocation aMapLocation, int errorInfo) {
    }

    /**
     * 开始定位；没有定位权限时先申请
     */
    public void startLocation() {
        if (LocationUtils.hasPermission(getContext())) {
            LocationUtils.startLocation(getContext());
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs on any result for this request code, granted or not; getContext() is null once the
        // fragment is detached.
        if (requestCode == REQUEST_LOCATION && getContext() != null) {
            LocationUtils.startLocation(getContext());//拒绝时以失败回调
        }
    }

    public void setMainTabText(String text) {
        mainTabText = text;
        // mainTabText keeps the raw value, possibly null or empty, while the button shows 选择城市 in
        // that case.
        title_right.setText(TextUtils.isEmpty(text) ? "选择城市" : text);
    }

    /**
     * 选择子频道页的路径
     */
    public abstract int getOnChangeCityPath();

    //打开选择页，选中后回到 onActivityResult
    public void getRightJumpPath() {
        Intent intent = JumpUtils.createIntent(getContext(), getString(getOnChangeCityPath()));
        // createIntent may return null, and the tap then does nothing.
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CHANGE);
        }
    }

    /**
     * 当前的请求，重新加载时用
     */
    public abstract GetNewsLocalTabRequest getRequest();

    protected void getNewsTab() {
        // getRequest() is called afresh each time, so a subclass can build it from the current
        // choice.
        presenter.getLocalTab(getRequest());
    }

    //重新加载
    @Override
    public boolean reLoad(View v) {
        getNewsTab();
        return true;
    }

    /**
     * 需要时监听登录广播（默认不监听）
     */
    public void registerLoginBroadcastCallback() {
    }

    @Override
    public void showProgressDialog(String msg) {
        // Request progress is drawn in the page's loading view rather than a dialog.
        lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    /**
     * own_area 成为当前子频道：缓存、显示在标题栏右侧，并显示它的栏目页
     */
    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(OtherCityListResponse response) {
        // The reply's own_area replaces any cached choice, so a fresh answer overrides what
        // initView restored.
        currentTab = response.own_area;
        NewsFragmentPresenter.saveCacheChooseSubordinate(getCacheKey(), currentTab);
        setMainTabText(currentTab.name);
        // The pager is reset to this single tab; the tab strip is shown only for more than one
        // tab, so here it is hidden.
        tabs.clear();
        tabs.add(currentTab);
        vp_subordinate.getAdapter().notifyDataSetChanged();
        // Runs after notifyDataSetChanged so the strip reads the new page titles.
        ll_tabs.setupWithViewPager(vp_subordinate);
        CommonUtils.setViewVisibility(ll_tabs, tabs.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void newsTabFail(String failMsg, int code) {
        // With no choice known yet, the error shows 点我选择城市 instead of the server message,
        // prompting a city pick.
        CommonUtils.showLoadingError(lv_loading, currentTab == null ? CHOOSE_TEXT : failMsg, code);
    }

    @Override
    public void onDestroyView() {
        // Runs whether or not initView registered, matching the conditional register there.
        LocationUtils.unregister(this);
        super.onDestroyView();
    }
}
