/*
 * Response of the city list request: the other cities, plus, for the local tab, the city the
 * server located or the user chose and a prompt.
 */
package com.pribevan.xsb_local.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

/**
 * 城市：其他城市列表 areas；本地 tab 请求时为服务端定位或所选的城市 own_area，及提示语 message
 */
public class OtherCityListResponse extends BaseResponse {
    public List<NewsTab> areas;
    public NewsTab own_area;
    public String message;
}
