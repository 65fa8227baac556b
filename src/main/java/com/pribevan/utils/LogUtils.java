/*
 * Debug logging under the tag "XSB", off until setDebug(true); null messages log as "null".
 */
package com.pribevan.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "XSB";
    private static boolean debug;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void log(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
