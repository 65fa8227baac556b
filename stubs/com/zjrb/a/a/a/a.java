package com.zjrb.a.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.g.a.l;

// Stand-in for the ZJRB core library's obfuscated image-loading entry, over real Glide:
// b(model) source, a(res) placeholder, c(res) error image, a(target) starts the load.
public class a {
    private final Context context;
    private final RequestManager manager;

    private a(Context context) {
        this.context = context;
        manager = Glide.with(context);
    }

    public static a c(Context context) {
        return new a(context);
    }

    public Request o() {
        return new Request(manager.asDrawable());
    }

    private Drawable drawable(int resId) {
        return resId > 0 ? context.getDrawable(resId) : null;
    }

    public class Request {
        private RequestBuilder<Drawable> builder;

        Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public Request b(Object model) {
            builder = builder.load(model instanceof Integer ? context.getDrawable((Integer) model) : model);
            return this;
        }

        public Request a(int resId) {
            builder = builder.placeholder(drawable(resId));
            return this;
        }

        public Request c(int resId) {
            builder = builder.error(drawable(resId));
            return this;
        }

        public <T extends l<Drawable>> T a(T target) {
            return builder.into(target);
        }
    }
}
