package com.pribevan.xsb_mine.utils;

import android.content.Context;

import com.pribevan.utils.NewsUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 打开文章（只有 id 和 url）
 */
public class NewsNavigator {

    public static void open(NewsBean bean, Context context) {
        NewsUtils.openNews(bean, context);
    }
}
