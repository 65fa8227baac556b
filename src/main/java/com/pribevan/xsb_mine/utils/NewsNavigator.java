package com.pribevan.xsb_mine.utils;

import android.content.Context;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsNavigator {

    public static void open(NewsBean bean, Context context) {
        JumpUtils.activityJump(context, bean.url);
    }
}
