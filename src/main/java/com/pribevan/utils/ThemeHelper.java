/*
 * Reads the theme's colorAccent once and applies it to TextViews as their checked and selected
 * text color.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

// 选中（checked/selected）的文字用主题的 accent 色
public class ThemeHelper {
    private final int themeColor;

    private ThemeHelper(int themeColor) {
        this.themeColor = themeColor;
    }

    public static ThemeHelper with(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            // Uses the literal ARGB default when the theme defines no colorAccent; the array is
            // recycled either way.
            return new ThemeHelper(a.getColor(0, 0xFFE53935));
        } finally {
            a.recycle();
        }
    }

    public void apply(View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // States match in order and the empty set matches anything, so it must stay last; it
            // keeps the text color current when apply runs.
            tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked},
                    {android.R.attr.state_selected}, {}},
                    new int[]{themeColor, themeColor, tv.getCurrentTextColor()}));
        }
    }
}
