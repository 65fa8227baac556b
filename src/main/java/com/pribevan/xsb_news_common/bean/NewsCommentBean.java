/*
 * Comment item model; only the pagination sort value is declared.
 */
package com.pribevan.xsb_news_common.bean;

/**
 * 评论
 */
public class NewsCommentBean {
    public String sort_number; //排序值，列表分页的游标（十进制数字）
}
