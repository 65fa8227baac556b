package com.zjrb.core.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Stand-in for the ZJRB core image loader, handed on to real Glide:
 * with(context).load(url).placeholder(res).error(res).into(imageView). A res id of -1 means none.
 */
public class ImageLoader {
    private final Context context;
    private String url;
    private int placeholder = -1, error = -1;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageLoader error(int resId) {
        error = resId;
        return this;
    }

    public void into(ImageView imageView) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        if (placeholder > 0) builder = builder.placeholder(context.getDrawable(placeholder));
        if (error > 0) builder = builder.error(context.getDrawable(error));
        builder.into(imageView);
    }
}
