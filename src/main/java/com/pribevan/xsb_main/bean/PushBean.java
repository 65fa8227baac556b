package com.pribevan.xsb_main.bean;

/**
 * Push message payload (JSON).
 */
public class PushBean {
    public String title;
    public String url;
    public long time; //发送时间 ms，-1 表示总是弹出
    public String content;
}
