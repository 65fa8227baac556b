package com.pribevan.xsb_mine.bean;

/**
 * 热点推送
 */
public class PushNotifiesBean {
    public Long sort_number; //排序值，分页游标
    public String title; //标题
    public String url; //打开地址
}
