/*
 * Lazily created singleton that hands out news-module request tasks. Each public method forwards
 * to a proxy that CreateTaskFactory.createService builds from the private Api interface, where
 * each @GET annotation gives the path for its call. The task is only returned here, never started.
 */
package com.pribevan.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.request.NewsTabRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse;
import com.pribevan.xsb_news.response.NewsTabResponse;

/**
 * 新闻模块的接口：只生成任务，由调用方交给 CreateTaskFactory.createTask 执行
 */
public class ApiManager {
    private static ApiManager instance;
    /**
     * Built once, when the singleton is constructed, so every call shares one proxy.
     */
    private final Api api = CreateTaskFactory.createService(Api.class);

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * 地方号分类及各分类下的地方号
     */
    public BaseTask<RT<NewsMoreLocalNumberResponse>> getMoreLocalNumber() {
        return api.getMoreLocalNumber();
    }

    /**
     * 栏目的新闻列表（按 start 分页）
     */
    public BaseTask<RT<NewsListResponse>> getNewsList(NewsListRequest request) {
        return api.getNewsList(request);
    }

    /**
     * 首页频道：已订阅（按 request 的顺序）与未订阅
     */
    public BaseTask<RT<NewsTabResponse>> getNewsTab(NewsTabRequest request) {
        return api.getNewsTab(request);
    }

    private interface Api {
        @GET("news/tab")
        BaseTask<RT<NewsTabResponse>> getNewsTab(NewsTabRequest request);

        @GET("local_number/classfications")
        BaseTask<RT<NewsMoreLocalNumberResponse>> getMoreLocalNumber();

        @GET("news/list")
        BaseTask<RT<NewsListResponse>> getNewsList(NewsListRequest request);
    }
}
