/*
 * A plain ImageView subclass with only the two standard constructors, so it behaves exactly like
 * ImageView and can be named by this type in layouts.
 */
package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表图片与按钮图标用的 ImageView
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
