package com.pribevan.xsb_local.request;

/**
 * 子频道 tab 请求：按地区 id 取
 */
public class GetNewsLocalTabRequest {
    public String area_id;
}
