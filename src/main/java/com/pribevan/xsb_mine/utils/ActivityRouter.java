/*
 * Opens a route path with optional extras. If JumpUtils builds no intent, nothing starts; null
 * extras add nothing.
 */
package com.pribevan.xsb_mine.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pribevan.mvp.utils.JumpUtils;

public class ActivityRouter {

    public static void jump(Activity activity, String path, Bundle extras) {
        Intent intent = JumpUtils.createIntent(activity, path);
        if (intent != null) {
            if (extras != null) {
                intent.putExtras(extras);
            }
            activity.startActivity(intent);
        }
    }
}
