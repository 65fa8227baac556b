package com.pribevan.d;

import android.content.Context;

import com.pribevan.utils.DisplayUtils;

public class b {

    // 屏幕宽度 px
    public static int a(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }
}
