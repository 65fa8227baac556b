/*
 * Holds one proxy API built when the class loads and shared by every user of API. getOtherCity
 * starts the other-city request with code 1, so the result goes to @MvpNetResult methods declared
 * with netRequestCode 1.
 */
package com.pribevan.xsb_local.presenter;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.BasePresenter;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;

/**
 * 选择城市页的 presenter；Api 为本地频道的接口（本地 tab 也由 NewsFragmentPresenter.getLocalTab 使用）
 */
public class LocalChangeCityPresenter extends BasePresenter {
    /**
     * Static, so every presenter and any other caller share this one proxy.
     */
    public static final Api API = CreateTaskFactory.createService(Api.class);

    public interface Api {
        //按 area_id，或按经纬度取最近的城市
        @GET("local/tab")
        BaseTask<RT<OtherCityListResponse>> getLocalTab(GetNewsLocalTabRequest request);

        /**
         * Takes no argument, so createService sends an empty query string.
         */
        @GET("local/other_city")
        BaseTask<RT<OtherCityListResponse>> getOtherCity();
    }

    /**
     * 其他城市列表（请求码 1）
     */
    public void getOtherCity() {
        CreateTaskFactory.createTask(v, API.getOtherCity(), 1);
    }
}
