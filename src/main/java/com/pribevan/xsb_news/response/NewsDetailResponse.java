/*
 * Server reply for one article; its details sit in the article field, beside BaseResponse's
 * fields.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsDetailBean;

/**
 * 稿件详情
 */
public class NewsDetailResponse extends BaseResponse {
    public NewsDetailBean article;
}
