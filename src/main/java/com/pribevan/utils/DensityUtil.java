/*
 * Forwards dp-to-pixel conversion to DisplayUtils, so both give the same result.
 */
package com.pribevan.utils;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}
