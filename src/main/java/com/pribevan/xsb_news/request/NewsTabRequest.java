/*
 * Request body for the home channel list, built from one stored comma-separated id string.
 */
package com.pribevan.xsb_news.request;

/**
 * 首页频道请求：focus_ids 为用户排好的已订阅频道 id（逗号分隔，存在 FOCUS_KEY 下），为空时用服务端的默认频道
 */
public class NewsTabRequest {
    public static final String FOCUS_KEY = "news_focus_tab_ids";
    public String focus_ids;

    public NewsTabRequest(String focusIds) {
        focus_ids = focusIds;
    }
}
