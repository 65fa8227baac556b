/*
 * Application base that keeps a static instance for code without a Context. It stores the
 * logged-in Account as JSON in SPUtil, and login state is read back from that string on every call
 * rather than held in memory. Subclasses supply push binding, keys and URLs. transformUrl turns a
 * path into a full URL through the overridable getAppUrlTransform. isInterceptResponse and
 * errorCodeIntercept are hooks that CreateTaskFactory.deliver consults before calling result
 * methods.
 */
package com.pribevan.xsb_core_net.application;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.network.AppUrlTransform;

public abstract class XSBCoreApplication extends Application {
    private static final String ACCOUNT_KEY = "account";
    private static XSBCoreApplication instance;

    public static XSBCoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The instance is set before super.onCreate and the lifecycle registration, so code run
        // from either already sees it.
        instance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
    }

    public boolean isLogin() {
        // Parses the stored JSON on each call, and any stored account counts as logged in.
        return getAccount() != null;
    }

    public Account getAccount() {
        String json = SPUtil.get().getString(ACCOUNT_KEY, null);
        return json == null ? null : JSON.parseObject(json, Account.class);
    }

    public void setAccount(Account account) {
        // The account is stored as a fastjson string and parsed again on each read, so later
        // changes to the passed object are not seen.
        SPUtil.get().put(ACCOUNT_KEY, account == null ? null : JSON.toJSONString(account));
        // 登录后把推送 id 绑到这个账号
        if (account != null) {
            bindPushCliendId();
        }
    }

    public abstract void bindPushCliendId();

    // true 拦下结果；params 成功时 {data}，失败时 {msg, code}
    public <V> boolean isInterceptResponse(BaseTask task, V v, int netRequestCode, boolean success, Object... params) {
        // The default intercepts nothing, so each result goes on to errorCodeIntercept or to the
        // matching result method.
        return false;
    }

    /**
     * deliver calls this only for failures, with the code as a string; a network failure arrives
     * as "-1".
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

    public String transformUrl(String path) {
        return getAppUrlTransform().onUrlTransform(path);
    }
}
