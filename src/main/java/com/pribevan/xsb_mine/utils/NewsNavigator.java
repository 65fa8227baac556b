package com.pribevan.xsb_mine.utils;

import android.content.Context;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 打开文章（只有 id 和 url）：按文章地址跳转
 */
public class NewsNavigator {

    public static void open(NewsBean bean, Context context) {
        JumpUtils.activityJump(context, bean.url);
    }
}
