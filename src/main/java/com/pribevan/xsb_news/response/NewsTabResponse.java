/*
 * Server reply with the home channels split into two lists, both null until a reply fills them.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

/**
 * 首页频道：focus 已订阅（用户排好的顺序），unFocus 未订阅
 */
public class NewsTabResponse extends BaseResponse {
    public List<NewsTab> focus;
    public List<NewsTab> unFocus;
}
