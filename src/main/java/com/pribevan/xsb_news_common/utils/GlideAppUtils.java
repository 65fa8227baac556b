package com.pribevan.xsb_news_common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 图片加载（Glide）
 */
public class GlideAppUtils {

    /**
     * Loads src (a URL or a resource id) into imageView; defaultRes shows while loading, on failure
     * and when src is null or "".
     */
    public static void disPlay(Context context, Object src, ImageView imageView, int defaultRes) {
        // Glide refuses loads for a destroyed activity
        if (context == null || imageView == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load("".equals(src) ? null : src);
        if (defaultRes > 0) {
            builder = builder.placeholder(defaultRes).error(defaultRes);
        }
        builder.into(imageView);
    }
}
