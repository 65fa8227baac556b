/*
 * Plain holder for one page subscription, filled on the main thread by
 * NewsJavaScriptObjectInterface.
 */
package com.pribevan.web.bean;

/**
 * H5 订阅的事件：参数、H5 函数名、回调函数名、事件码
 */
public class Zjrb_Save_cp_subscribe_event {
    public String value, funName, callBackfunName, eventCode;
}
