/*
 * Small news display helpers: a relative time label, the local-number test, and a pass-through to
 * the shared visibility setter.
 */
package com.pribevan.xsb_news_common.utils;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.utils.CommonUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsCommonUtils {

    public static String displayTimeByMS(long ms) {
        long diff = System.currentTimeMillis() - ms;
        // Units truncate: 150 s ago gives "2分钟前" and 90 min gives "1小时前"; a future time has a
        // negative difference and gives "刚刚".
        if (diff < 60_000L) return "刚刚";
        if (diff < 3_600_000L) return diff / 60_000L + "分钟前";
        if (diff < 86_400_000L) return diff / 3_600_000L + "小时前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    public static boolean isDiFangHao(NewsBean newsBean) {
        return newsBean != null && !TextUtils.isEmpty(newsBean.place_number_name);
    }

    public static <T extends View> T setVisibility(T view, int visibility) {
        return CommonUtils.setVisibility(view, visibility);
    }
}
