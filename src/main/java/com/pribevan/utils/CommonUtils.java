package com.pribevan.utils;

import android.content.Context;

import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.JumpUtils;

public class CommonUtils {
    // jumpWithCode 的跳转码：需要登录（错误码 10403 "forbidden"）
    public static final int JUMP_LOGIN = 1002;

    /**
     * Opens the screen chosen by code: 1002 opens sign-in; other codes open nothing.
     */
    public static void jumpWithCode(Context context, int code) {
        if (code == JUMP_LOGIN) {
            JumpUtils.activityJump(context, R.string.loginregister_login_path);
        }
    }
}
