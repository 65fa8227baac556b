package com.pribevan.xsb_core_net.application;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.network.AppUrlTransform;

/**
 * Base of the app's Application: the current account, the server settings and the hooks the
 * network layer calls for every result.
 */
public abstract class XSBCoreApplication extends Application {
    private static final String ACCOUNT_KEY = "account";
    private static XSBCoreApplication instance;

    public static XSBCoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // 记录 Activity 栈（AppManager.currentActivity）
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
    }

    public boolean isLogin() {
        return getAccount() != null;
    }

    /**
     * The signed-in account (kept as JSON in SPUtil), or null.
     */
    public Account getAccount() {
        String json = SPUtil.get().getString(ACCOUNT_KEY, null);
        return json == null ? null : JSON.parseObject(json, Account.class);
    }

    /**
     * Stores the signed-in account; null signs out.
     */
    public void setAccount(Account account) {
        SPUtil.get().put(ACCOUNT_KEY, account == null ? null : JSON.toJSONString(account));
    }

    /**
     * Binds the push client id to this device on the server.
     */
    public abstract void bindPushCliendId();

    /**
     * Called before every result reaches its view; true stops the delivery. On success params is
     * {payload}, on failure {String msg, Integer code}.
     */
    public <V> boolean isInterceptResponse(BaseTask task, V v, int netRequestCode, boolean success, Object... params) {
        return false;
    }

    /**
     * Called for every failure that isInterceptResponse let through; true stops the delivery.
     */
    public boolean errorCodeIntercept(String errorCode, int netRequestCode) {
        return false;
    }

    public abstract long getWMAppId();

    public abstract String getWMAppKey();

    public abstract String getWMAppUrl();

    public abstract String getScDebugUrl();

    public abstract String getScReleaseUrl();

    public abstract String getSHWAnalyticsKey();

    public abstract String getBaseUrl();

    public abstract String getChannel();

    protected AppUrlTransform getAppUrlTransform() {
        return new AppUrlTransform();
    }

    /**
     * The URL a request path is sent to, through the app's AppUrlTransform.
     */
    public String transformUrl(String path) {
        return getAppUrlTransform().onUrlTransform(path);
    }
}
