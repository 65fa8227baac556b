/*
 * Lets the user pick a different city for the local news channel. It builds the title from the
 * city cached under LocalFragment.cacheLocalCityKey and shows the current location city in a list
 * header. It then asks the presenter for the other cities, whose results arrive through the
 * methods annotated with request code 1. Picking a city saves it under that same cache key and
 * finishes with RESULT_OK, so the caller can reload from the cache.
 */
package com.pribevan.xsb_local.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.callback.ItemClickListener;
import com.pribevan.utils.CommonUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.adapter.LocalChangeCityAdapter;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_local.presenter.LocalChangeCityPresenter;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

/**
 * Description：选择某个版块的某个资讯类tab下某地区子频道的城市切换首页
 */
public class LocalChangeCityActivity extends BaseActivity<LocalChangeCityPresenter> implements View.OnClickListener, ItemClickListener<NewsTab>, LoadingView.OnReloadListener {
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.xrv_data)
    XRecyclerView xrv_data;//其他城市列表
    LocalChangeCityAdapter adapter;
    TextView rtv_currentCity;//当前定位城市
    String locationCity;//定位的城市
    NewsTab currentTab;//当前选择的城市

    @Override
    public int layoutId() {
        return R.layout.news_activity_local_change_city;
    }

    @Override
    public void initView(LocalChangeCityPresenter mainPresenter) {
        // Null when nothing has been cached yet, in which case the title is set to an empty
        // string.
        currentTab = NewsFragmentPresenter.getCacheChooseSubordinate(LocalFragment.cacheLocalCityKey);
        //设置Title
        titleView.setTitle(currentTab != null ? String.format(getString(R.string.news_activity_local_change_city_title), currentTab.name) : "");

        //获取当前定位城市
        locationCity = LocationUtils.isLocationIng() ? "定位中" : (LocationUtils.newLocation == null ? "暂时无法定位" : LocationUtils.newLocation.getCity());

        // Pull-refresh and load-more are off, so the list is filled only by the result of
        // getOtherCity.
        xrv_data.setFlashEnable(false).setLoadMoreEnable(false).setAdapter(adapter = new LocalChangeCityAdapter(R.layout.news_local_item_change_city));
        adapter.setOnItemClickListener(this);//点击某项城市
        lv_loading.setListener(this);//添加重新加载


        //添加header,并获取当前定位城市
        View header = LayoutInflater.from(this).inflate(R.layout.news_header_local_change_city, xrv_data, false);
        // The header is inflated against xrv_data without attaching it, so its layout params fit
        // the list; addHeaderView below attaches it.
        rtv_currentCity = header.findViewById(R.id.rtv_currentCity);
        // A tap on the current-city text only reports to analytics in onClick; it does not select
        // that city.
        rtv_currentCity.setOnClickListener(this);
        rtv_currentCity.setText(locationCity);

        xrv_data.addHeaderView(header);

        getOtherCity();
    }

    public void getOtherCity() {
        // Called once at startup and again from reLoad after a failed load.
        presenter.getOtherCity();
    }

    /**
     * Success for request code 1 replaces the adapter data with the returned areas and then stops
     * the loading view.
     */
    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(OtherCityListResponse response) {
        adapter.setData(response.areas);
        disMissProgress();
    }

    /**
     * The error is shown inside lv_loading, whose reload callback (reLoad) retries the request.
     */
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getTabFail(String failMsg, int code) {
        CommonUtils.showLoadingError(lv_loading, code);
    }

    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The chosen tab must be cached before finishing, because LocalFragment.onActivityResult reads
     * the same key on RESULT_OK to decide which area to load.
     */
    @Override
    public void onItemClick(View itemView, NewsTab newsTab, int position) {
        currentTab = newsTab;
        NewsFragmentPresenter.saveCacheChooseSubordinate(LocalFragment.cacheLocalCityKey, currentTab);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean reLoad(View view) {
        getOtherCity();
        return true;
    }
}
