/*
 * Detail-page bean: adds viewer state and byline fields to the list bean; the detail presenter
 * reads them to fill the bottom bar.
 */
package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 稿件详情：列表稿件的字段加上详情页的状态
 */
public class NewsDetailBean extends NewsBean {
    public boolean followed; //是否已收藏
    public boolean liked; //是否已点赞
    public boolean support_share; //是否可分享
    public String source; //来源
    public String author; //作者
}
