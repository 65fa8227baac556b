/*
 * A ViewPager subclass that adds only the two standard constructors, so it behaves exactly as
 * ViewPager.
 */
package com.pribevan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 列表头部的轮播 ViewPager
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
