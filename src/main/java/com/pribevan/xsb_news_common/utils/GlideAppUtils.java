package com.pribevan.xsb_news_common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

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
        // the default goes to Glide as a Drawable, not a resource id
        Drawable drawable = defaultRes > 0 ? context.getDrawable(defaultRes) : null;
        Glide.with(context).load("".equals(src) ? null : src).placeholder(drawable).error(drawable).into(imageView);
    }
}
