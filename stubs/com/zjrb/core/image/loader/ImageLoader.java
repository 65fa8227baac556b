package com.zjrb.core.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

// Stand-in for the ZJRB core ImageLoader: hands the request on to Glide.
public class ImageLoader {
    private final Context context;
    private String url;
    private RequestOptions options = new RequestOptions();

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

    public ImageLoader placeholder(int res) {
        options = options.placeholder(res);
        return this;
    }

    public ImageLoader error(int res) {
        options = options.error(res);
        return this;
    }

    public void into(ImageView view) {
        Glide.with(context).load(url).apply(options).into(view);
    }
}
