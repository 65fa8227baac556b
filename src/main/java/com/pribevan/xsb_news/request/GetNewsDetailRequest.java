/*
 * Holds the one article id sent to fetch that article's details.
 */
package com.pribevan.xsb_news.request;

/**
 * 稿件详情请求
 */
public class GetNewsDetailRequest {
    public String id; //稿件id

    public GetNewsDetailRequest(String id) {
        this.id = id;
    }
}
