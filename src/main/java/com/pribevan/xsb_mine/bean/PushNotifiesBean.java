/*
 * One hot-list entry; HotListAdapter shows only its title.
 */
package com.pribevan.xsb_mine.bean;

public class PushNotifiesBean {
    public Long sort_number; //分页游标
    public String title;
    public String url;
}
