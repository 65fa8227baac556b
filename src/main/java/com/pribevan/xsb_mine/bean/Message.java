/*
 * One account notice with its id, title, content and paging timestamp.
 */
package com.pribevan.xsb_mine.bean;

public class Message {
    public String id;
    public Long push_time; //分页游标
    public String title;
    public String content;
}
