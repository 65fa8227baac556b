/*
 * Endpoint declarations consumed through CreateTaskFactory.createService: each method maps an HTTP
 * verb and relative path to a BaseTask yielding RT of a response bean. XSBApplication requests the
 * feature switches under code 5 and the push client binding under code 0.
 */
package com.pribevan.xsb_main;

import com.core.network.BaseTask;
import com.xsb.bean.SignedBean;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_main.bean.BindPushClientIdRequest;
import com.pribevan.xsb_main.bean.CheckVersionResponse;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;

public interface MainApi {
    /**
     * Receives the push client id from bindPushCliendId.
     */
    @POST("account/client_id")
    BaseTask<RT<BaseResponse>> bindClientId(BindPushClientIdRequest clientIdRequest);

    @GET("user_mumber/sign")
    BaseTask<RT<SignedBean>> getSign();

    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    @GET("app_feature_switch/list")
    BaseTask<RT<MainFunctionSwitcherResponse>> getFunctionSwitchers();

    @GET("app_version/detail")
    BaseTask<RT<CheckVersionResponse>> checkVersion();
}
