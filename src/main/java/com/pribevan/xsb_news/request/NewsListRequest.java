package com.pribevan.xsb_news.request;

/**
 * 新闻列表请求：栏目 id 或栏目标识，start 为分页游标（上一页最后一条的 sort_number，null 为第一页）
 */
public class NewsListRequest {
    public String channel_id;
    public String channel_code;
    public String start;

    public NewsListRequest(String channelId) {
        channel_id = channelId;
    }
}
