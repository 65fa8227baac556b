package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.content.Intent;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

/**
 * 地方号条目
 */
public class NewsLocalNumberMoreViewHolder {

    /**
     * 打开地方号详情页（路由 jinsha://local_number_detail，地方号放在 NewsLocalNumberDetailActivityKey 下）
     */
    public static void jumpLocalDetail(NewsLocalNumberBean bean, Context context) {
        Intent intent = JumpUtils.createIntent(context, "jinsha://local_number_detail");
        if (intent != null) {
            context.startActivity(intent.putExtra("NewsLocalNumberDetailActivityKey", bean));
        }
    }
}
