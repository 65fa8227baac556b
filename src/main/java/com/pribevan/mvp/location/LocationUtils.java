/*
 * One-shot location lookup shared through static state. startLocation checks permission and picks
 * the network provider, or else GPS. It takes the last known fix or waits for a fresh one under a
 * 30-second timeout. The fix is geocoded on a background thread, and finish, back on the main
 * thread, stores it in newLocation and notifies every registered listener. locationIng stops a
 * second lookup from starting while one runs, and a failure reports an error code along with the
 * previous result.
 */
package com.pribevan.mvp.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 定位：用系统的 LocationManager 取一次位置，Geocoder 查出城市，包成 AMapLocation（城市已设置）
 */
public class LocationUtils {
    //错误码（同高德）：缺少定位权限、定位失败（无可用定位源或超时）
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_FAILURE = 13;
    /**
     * Milliseconds to wait for a fresh fix: 30 seconds.
     */
    private static final long TIMEOUT = 30000;
    //最近一次定位结果，首次定位前为 null
    public static AMapLocation newLocation;
    /**
     * Set only once a provider is found, and cleared in finish.
     */
    private static boolean locationIng;
    private static final List<OnLocationListener> listeners = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnLocationListener {
        /**
         * errorInfo is 0 on success; location can be null before any success, or an older result
         * when this attempt failed.
         */
        void onLocationCallBack(AMapLocation aMapLocation, int errorInfo);
    }

    public static boolean isLocationIng() {
        return locationIng;
    }

    /**
     * Either coarse or fine permission is enough.
     */
    public static boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 注册回调，并立即以当前结果回调一次
     */
    public static void register(OnLocationListener listener) {
        listeners.add(listener);
        // Calls back with code 0 even when no location exists yet, so listeners must handle null.
        listener.onLocationCallBack(newLocation, 0);
    }

    public static void unregister(OnLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * 开始一次定位（已在定位时不重复），结束后回调所有注册者
     */
    public static void startLocation(Context context) {
        // A call during a lookup does nothing; its caller gets that lookup's result through
        // registered listeners.
        if (locationIng) {
            return;
        }
        // Application context, so the pending lookup doesn't hold an activity.
        final Context app = context.getApplicationContext();
        if (!hasPermission(app)) {
            finish(null, ERROR_NO_PERMISSION);
            return;
        }
        final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Network is preferred; GPS is used only when network is off.
        String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                : lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        if (provider == null) {
            finish(null, ERROR_FAILURE);
            return;
        }
        locationIng = true;
        Location last = lm.getLastKnownLocation(provider);
        if (last != null) {
            geocode(app, last);
            return;
        }
        // The one-element array lets the listener, built first, cancel the timeout Runnable built
        // after it.
        final Runnable[] timeout = new Runnable[1];
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Unregisters on the first fix, so only one result is used.
                lm.removeUpdates(this);
                handler.removeCallbacks(timeout[0]);
                geocode(app, location);
            }
        };
        timeout[0] = new Runnable() {
            @Override
            public void run() {
                // On timeout the request is dropped and failure code 13 is reported.
                lm.removeUpdates(listener);
                finish(null, ERROR_FAILURE);
            }
        };
        // Zero minimum time and distance take the first available update, delivered on the main
        // looper.
        lm.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        handler.postDelayed(timeout[0], TIMEOUT);
    }

    //在后台线程查城市（Geocoder 可能走网络），结果回到主线程
    private static void geocode(final Context app, final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation aMapLocation = new AMapLocation(location);
                try {
                    // Asks for at most one address, named in Chinese.
                    List<Address> list = new Geocoder(app, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address address = list.get(0);
                        //直辖市可能没有 locality，用省级名
                        aMapLocation.setCity(address.getLocality() != null ? address.getLocality() : address.getAdminArea());
                        aMapLocation.setProvince(address.getAdminArea());
                        aMapLocation.setDistrict(address.getSubLocality());
                        aMapLocation.setAddress(address.getAddressLine(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();//没有城市也算定位成功
                }
                // Posts back so the listeners run on the main thread, as they do on the timeout
                // path.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(aMapLocation, 0);
                    }
                });
            }
        }).start();
    }

    private static void finish(AMapLocation location, int errorInfo) {
        locationIng = false;
        if (location != null) {
            // A failure keeps the old result: after a success, a later timeout calls back with
            // that earlier location and code 13.
            newLocation = location;
        }
        // Iterates a copy so a listener may unregister inside its callback.
        for (OnLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationCallBack(newLocation, errorInfo);
        }
    }
}
