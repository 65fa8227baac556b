/*
 * Opens a news item from the Mine screens by handing it to NewsUtils.openNews.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;

import com.pribevan.utils.NewsUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsNavigator {

    // 按稿件 id 打开，同新闻列表
    public static void open(NewsBean bean, Context context) {
        NewsUtils.openNews(bean, context);
    }
}
