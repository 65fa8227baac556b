/*
 * Short toasts, skipped for a null context or empty text.
 */
package com.pribevan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    // 空内容不提示
    public static void showToast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showError(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showScoreToast(Context context, String title, String text) {
        // An empty title shows text alone; otherwise title and text are joined by a space: "Score"
        // and "+5" give "Score +5".
        showToast(context, TextUtils.isEmpty(title) ? text : title + " " + text);
    }
}
