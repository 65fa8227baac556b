/*
 * Thin entry points that forward opening a news item and recording its click to NewsUtils.
 */
package com.pribevan.utils;

import android.content.Context;
import android.view.View;

import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsClickUtils {

    public static void openNews(NewsBean newsBean, Context context) {
        NewsUtils.openNews(newsBean, context);
    }

    public static void trackClick(View view, NewsBean newsBean) {
        NewsUtils.recordClick(view, newsBean);
    }
}
