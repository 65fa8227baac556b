/*
 * Reads and writes one private preferences file, "xsb_sp", opened through the application instance
 * each time get() is called; reads fall back to the given default when a key is missing.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class SPUtil {
    private final SharedPreferences sp;

    private SPUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtil get() {
        return new SPUtil(XSBCoreApplication.getInstance().getSharedPreferences("xsb_sp", Context.MODE_PRIVATE));
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    // null 删除该键
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
