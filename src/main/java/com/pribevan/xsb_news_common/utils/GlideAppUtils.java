package com.pribevan.xsb_news_common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideAppUtils {

    // src: URL 或资源 id；defaultRes 在加载中、失败、src 为空时显示
    public static void disPlay(Context context, Object src, ImageView imageView, int defaultRes) {
        // Glide refuses loads for a destroyed activity
        if (context == null || imageView == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        Glide.with(context).load("".equals(src) ? null : src).placeholder(defaultRes).error(defaultRes).into(imageView);
    }
}
