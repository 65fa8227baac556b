/*
 * Plain holder for the weather values the title bar shows and links to.
 */
package com.pribevan.mvp.news_title;

public class WeatherDataBean {
    public String highTmp;
    public String lowTmp;
    public String weather_logo_url;
    public String h5_share_url;
}
