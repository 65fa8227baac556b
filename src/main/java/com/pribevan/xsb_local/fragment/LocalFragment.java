/*
 * Loads the local news page for one city, chosen either by a cached area id or by the device's
 * coordinates. Location callbacks, reloads and the city-picker result all go through changeCity,
 * which builds a LocalFragmentRequest and asks the presenter for tabs. newsTabSuccess reconciles
 * the server's own_area with currentTab: it may prompt the user to switch, and it caches a
 * declined city so later location updates keep it. isLoadedData blocks the right-corner jump while
 * a location-driven load is pending. onPageStart and onHiddenChanged time how long the page stays
 * visible.
 */
package com.pribevan.xsb_local.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.pribevan.utils.CommonUtils;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_statistics.StatisticsBuilder;

/**
 * Description：本地资讯页
 */
public class LocalFragment extends SubordinateFragment<NewsFragmentPresenter> {
    /**
     * reLoad compares the loading view's text against this value to choose between opening the
     * city picker and locating again.
     */
    public static final String chooseCityText = "点我选择城市";
    /**
     * The same key LocalChangeCityActivity writes, which is why getCacheKey and onActivityResult
     * read it.
     */
    public static final String cacheLocalCityKey = "cacheLocalCityKey";
    /**
     * Holds the city the user refused to leave; when it matches currentTab, handlerLocalCity loads
     * by id and ignores location.
     */
    public static final String cacheNoChangeLocalCityKey = "cacheNoChangeLocalCityKey";
    /**
     * The last request built by changeCity; getRequest hands it to the base class, and the success
     * and dialog paths rewrite its area_id.
     */
    LocalFragmentRequest localRequest;
    public NewsTab noChangeTab;
    boolean isHasLoadFromLocal;
    //是否已加载结束
    private boolean isLoadedData = true;
    //第一次注册定位
    boolean isFirstRegisterLocation = true;

    @Override
    public String getCacheKey() {
        return cacheLocalCityKey;
    }

    /**
     * Set by onPageStart and passed to trackPageEnd to measure the stay.
     */
    long start;
    StatisticsBuilder builder = CommonUtils.createStatisticsBuilder("本地页面停留时长", "A0010", "PageStay", "本地页面");

    @Override
    public void initView(View view, NewsFragmentPresenter mainPresenter) {
        super.initView(view, mainPresenter);
        CommonUtils.setViewVisibility(ll_tabs, View.GONE);
        // With no fix yet, the loading view waits while location starts; otherwise the existing
        // fix is passed straight to the callback.
        if (LocationUtils.newLocation == null) {
            //等待定位
            lv_loading.startLoading("正在定位");
            startLocation();
        } else {
            onLocationCallBack(LocationUtils.newLocation, 0);
        }
        onPageStart();
    }

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }

    @Override
    public void onLocationCallBack(AMapLocation aMapLocation, int errorInfo) {
        //首次注册定位时的回调不处理
        if (isFirstRegisterLocation) {
            isFirstRegisterLocation = false;
            return;
        }
        handlerLocalCity();
    }

    /**
     * A null location falls back to the current tab's id. With no tab, it requests with null
     * coordinates once locating has stopped, or keeps showing the locating state. A real fix
     * requests by latitude and longitude.
     */
    public void getDataByLocation(AMapLocation aMapLocation) {
        //未获取到定位
        if (aMapLocation == null) {
            if (currentTab != null) {
                changeCity(null, null, currentTab.id);
                return;
            }
            CommonUtils.setViewVisibility(ll_tabs, View.GONE);
            if (!LocationUtils.isLocationIng()) {
                // Reset before the null-coordinate request so getRightJumpPath is not blocked
                // while it runs.
                isLoadedData = true;
                changeCity(null, null, null);
            } else {
                lv_loading.startLoading("正在定位");
            }
            return;
        }
        isHasLoadFromLocal = true;
        changeCity(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), null);
    }

    //处理当地城市
    public void handlerLocalCity() {
        // Stays false, blocking getRightJumpPath, until newsTabSuccess or newsTabFail sets it
        // back.
        isLoadedData = false;//加载中（本地城市定位）
        AMapLocation aMapLocation = LocationUtils.newLocation;
        noChangeTab = NewsFragmentPresenter.getCacheChooseSubordinate(cacheNoChangeLocalCityKey);
        // Example: the user earlier declined to leave area "A", and currentTab is also "A", so the
        // page reloads "A" by id and skips the location-based lookup.
        if (currentTab != null && noChangeTab != null && currentTab.id.equals(noChangeTab.id)) {
            changeCity(null, null, currentTab.id);
        } else {
            getDataByLocation(aMapLocation);
        }
    }

    @Override
    public boolean reLoad(View view) {
        //显示“点我选择城市”时跳转选择城市，否则重新定位
        if (chooseCityText.equals(((TextView) view).getText().toString())) {
            getRightJumpPath();
            return false;
        }
        handlerLocalCity();
        return true;
    }

    /**
     * A non-null areaId takes priority and the coordinates are ignored; tabs stay hidden until a
     * response is rendered.
     */
    public void changeCity(String latitude, String longitude, String areaId) {
        CommonUtils.setViewVisibility(ll_tabs, View.GONE);
        if (areaId != null) {
            localRequest = new LocalFragmentRequest(areaId);
        } else {
            localRequest = new LocalFragmentRequest(latitude, longitude);
        }
        presenter.getLocalTab(localRequest);
    }

    @Override
    public int getOnChangeCityPath() {
        return R.string.LocalChangeCityActivity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; the picker has already cached the chosen tab, and a null
        // cache leaves the page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            setMainTabText(mainTabText);
            currentTab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
            if (currentTab != null) {
                changeCity(null, null, currentTab.id);
            }
        }
    }

    @Override
    public GetNewsLocalTabRequest getRequest() {
        return localRequest;
    }

    @Override
    public void getRightJumpPath() {
        // Taps are ignored while a location-driven load started by handlerLocalCity is still
        // pending.
        if (!isLoadedData) {
            return;
        }
        super.getRightJumpPath();
    }

    public void showPopupWindow(View view, String text) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.news_popupwindow_layout_news_local, null);
        TextView rtv_title = contentView.findViewById(R.id.rtv_message);
        rtv_title.setText(text);

        // The blank background together with outside-touchable lets a tap outside the popup close
        // it.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();

        // 以下拉的方式显示，并且可以设置显示的位置
        popupWindow.showAsDropDown(view, 0, -30);

        // The popup closes itself after 3500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 3500);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(OtherCityListResponse response) {
        isLoadedData = true;//加载结束（本地城市更换）
        disMissProgress();
        if (response != null) {
            if (!TextUtils.isEmpty(response.message)) {
                showPopupWindow(title_right, response.message);
            }
            // With no city chosen yet, the server's own_area is adopted and its id is written into
            // localRequest, so later reloads target that area.
            if (currentTab == null) {
                if (localRequest != null) {
                    localRequest.area_id = response.own_area.id;
                }
                currentTab = response.own_area;
                super.newsTabSuccess(response);
            } else {
                // Same area as the current tab: its id is recorded and the tabs are rendered
                // without prompting.
                if (TextUtils.equals(currentTab.id, response.own_area.id)) {
                    if (localRequest != null) {
                        localRequest.area_id = response.own_area.id;
                    }
                    super.newsTabSuccess(response);
                } else {
                    // A different area with a non-empty message is adopted directly, with no
                    // dialog.
                    if (!TextUtils.isEmpty(response.message)) {
                        currentTab = response.own_area;
                        super.newsTabSuccess(response);
                        return;
                    }
                    // Example: currentTab is "X" and own_area is "Y". "X" is reloaded by id at
                    // once. Choosing to switch loads "Y"; cancelling caches "X" as the city to
                    // keep.
                    changeCity(null, null, currentTab.id);
                    XSBDialog xsbDialog = XSBDialog.createDialog(getActivity(), String.format("检测到您现在在%s\n是否要切换城市？", response.own_area.name), null, "取消", "切换");
                    xsbDialog.setCancelable(false);
                    xsbDialog.setOnDialogClickListener((dialog, isAgree) -> {
                        dialog.dismiss();
                        if (isAgree) {
                            if (localRequest != null) {
                                localRequest.area_id = response.own_area.id;
                            }
                            // Cleared so that the next success takes the currentTab == null branch
                            // and adopts the new own_area.
                            currentTab = null;
                            changeCity(null, null, response.own_area.id);
                        } else {
                            noChangeTab = currentTab;
                            if (localRequest != null) {
                                localRequest.area_id = currentTab.id;
                            }
                            // Persisted so that handlerLocalCity keeps loading this city by id on
                            // later location callbacks.
                            NewsFragmentPresenter.saveCacheChooseSubordinate(cacheNoChangeLocalCityKey, noChangeTab);
                        }
                    }).show();
                }
            }

        } else {
            // A null response is shown with code 50010, the same code newsTabFail treats
            // specially.
            CommonUtils.showLoadingError(lv_loading, "\n没有相关城市信息", 50010);
        }
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void newsTabFail(String failMsg, int code) {
        isLoadedData = true;//加载结束（本地城市更换）
        // With a known city, code 50010 reloads that city by id instead of showing the error,
        // unless the failed request was already for that id.
        if (currentTab != null && code == 50010 && !currentTab.id.equals(localRequest.area_id)) {
            changeCity(null, null, currentTab.id);
        } else {
            super.newsTabFail(failMsg, code);
        }
    }

    /**
     * Left empty; tabs on this page load only through changeCity.
     */
    @Override
    protected void getNewsTab() {

    }

    @Override
    public void registerLoginBroadcastCallback() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the timing that started at start; showing the page again restarts it.
        if (hidden) {
            CommonUtils.trackPageEnd(builder, start);
        } else {
            onPageStart();
        }
    }

    public void onPageStart() {
        start = System.currentTimeMillis();
        CommonUtils.trackPageStart(builder);
    }
}
