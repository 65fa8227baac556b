/*
 * Server reply for one channel page of the news list, parsed into public fields on top of
 * BaseResponse. Each list field is one block of that page. No field has an initial value, so a
 * block stays null until a parsed reply fills it.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.List;

/**
 * 新闻列表
 */
public class NewsListResponse extends BaseResponse {
    public NewsTab channel; //栏目信息
    public List<NewsTab> app_nav; //二级栏目
    public List<NewsBean> focus_list; //轮播图
    public List<NewsLocalNumberBean> channel_children; //地方号
    public List<NewsMoreLocalNumberBean> local_number_classfication_names; //地方号分类
    public List<NewsBean> article_list; //稿件
}
