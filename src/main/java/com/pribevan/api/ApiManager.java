package com.pribevan.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;

/**
 * 新闻相关接口：返回未执行的任务，由 CreateTaskFactory.createTask 执行
 */
public class ApiManager {
    private static ApiManager instance;
    private final Api api = CreateTaskFactory.createService(Api.class);

    public interface Api {
        @GET("news/list")
        BaseTask<RT<NewsListResponse>> getNewsList(NewsListRequest request);
    }

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public BaseTask<RT<NewsListResponse>> getNewsList(NewsListRequest request) {
        return api.getNewsList(request);
    }
}
