/*
 * getDeviceId creates a random UUID on first use and keeps it in SPUtil under device_id, so later
 * calls return the same id. getAppVersion reads versionName from the package manager. It returns
 * an empty string, never null, when the name is missing or the package is not found.
 */
package com.pribevan.xsb_core_net.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.UUID;

public class MyDeviceInfo {
    private static final String DEVICE_ID_KEY = "device_id";

    public static String getDeviceId() {
        String id = SPUtil.get().getString(DEVICE_ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            SPUtil.get().put(DEVICE_ID_KEY, id);
        }
        return id;
    }

    public static String getAppVersion() {
        Context context = XSBCoreApplication.getInstance();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
