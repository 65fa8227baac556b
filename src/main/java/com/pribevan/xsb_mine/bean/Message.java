package com.pribevan.xsb_mine.bean;

/**
 * 我的通知
 */
public class Message {
    public String id; //通知ID
    public Long push_time; //推送时间（毫秒），分页游标
    public String title; //标题
    public String content; //内容
}
