/*
 * Server reply listing local-number categories; the single list field is null until a parsed reply
 * fills it.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.List;

/**
 * 地方号分类列表（每个分类带它的地方号）
 */
public class NewsMoreLocalNumberResponse extends BaseResponse {
    public List<NewsMoreLocalNumberBean> local_number_classfications;
}
