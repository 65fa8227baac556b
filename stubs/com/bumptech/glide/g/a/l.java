package com.bumptech.glide.g.a;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.g.b.f;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

// Stand-in for the image library's obfuscated target; placeholder and error images also go to onResourceReady.
public abstract class l<Z> extends CustomTarget<Z> {

    public abstract void onResourceReady(Z resource, f<? super Z> transition);

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        onResourceReady(resource, (f<? super Z>) null);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        show(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        show(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @SuppressWarnings("unchecked")
    private void show(Drawable drawable) {
        if (drawable != null) {
            onResourceReady((Z) drawable, (f<? super Z>) null);
        }
    }
}
