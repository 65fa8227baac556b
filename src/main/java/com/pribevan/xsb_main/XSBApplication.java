/*
 * Application entry point. onCreate loads the API host settings that AppHelper.buildBaseUrl later
 * reads and rewrites, then, in the main process only, starts UMeng and analytics, Bugly,
 * statistics and push, registers itself for activity callbacks and requests the feature switches.
 * That reply comes back to getFunctionSwitchersSuccess through request code 5 and toggles
 * grayscale. The remaining overrides hand XSBCoreApplication values from AppConfig and AppHelper.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.channel.reader.util.ChannelUtils;
import com.core.network.BaseTask;
import com.igexin.sdk.PushManager;
import com.pribevan.utils.LogUtils;
import com.pribevan.mvp.utils.ColorSaturation;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_main.bean.BindPushClientIdRequest;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_news.activity.NewsDetailVideoActivity;
import com.pribevan.xsb_news_common.NewsCommonHelper;
import com.pribevan.xsb_statistics.StatisticsContext;

public class XSBApplication extends XSBCoreApplication implements Application.ActivityLifecycleCallbacks, StatisticsContext {
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    /**
     * type caches NEWS_CHANGE_API_TYPE at startup (default 2 when news_has_change_api is 5,
     * otherwise 1), so buildBaseUrl sees preference changes only after a restart.
     */
    public int news_has_change_api, type;
    /**
     * These fields are package-private so AppHelper.buildBaseUrl can rewrite them; after the first
     * call, net_url_scheme may carry an appended "s".
     */
    String format, net_url_scheme, net_url_host;
    public String onReceiveClientId;

    @Override
    public void onCreate() {
        super.onCreate();
        news_has_change_api = getResources().getInteger(R.integer.news_has_change_api);
        type = SPUtil.get().getInt("NEWS_CHANGE_API_TYPE", news_has_change_api == 5 ? 2 : 1);
        format = getString(R.string.url_http);
        net_url_scheme = getString(R.string.net_url_scheme);
        net_url_host = getString(R.string.net_url_host);
        LogUtils.setDebug(AppConfig.DEBUG);
        // The fields above are set in every process. Secondary processes stop here, so the SDKs,
        // push and the feature switch request run only in the main process.
        if (!AppHelper.isMainProcess(this)) {
            return;
        }
        AppHelper.initSdks(this);

        String channel = getChannel();
        AppHelper.initCrashReport(this, channel);
        AppHelper.initPush(this, AppHelper.createPushListener(this), channel);
        registerActivityLifecycleCallbacks(this);
        ColorSaturation.init(this);

        // The trailing 5 must match netRequestCode on getFunctionSwitchersSuccess for the result
        // to reach it.
        CreateTaskFactory.createTask(this, CreateTaskFactory.createService(MainApi.class).getFunctionSwitchers(), 5);
    }


    @MvpNetResult(netRequestCode = 5)
    public void getFunctionSwitchersSuccess(MainFunctionSwitcherResponse data) {
        // Grayscale turns on only when whiteblack is true; null data or a missing app_feature
        // switches it off.
        boolean isGray = data != null && data.app_feature!=null && data.app_feature.whiteblack;
        ColorSaturation.get().setBlackWhiteMode(isGray);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so secondary dex files are installed before any SDK class
        // loads.
        MultiDex.install(this);
    }

    @Override
    public void bindPushCliendId() {
        // Falls back to the push SDK's own client id when the listener has not supplied one.
        if (onReceiveClientId == null) {
            onReceiveClientId = PushManager.getInstance().getClientid(this);
        }
        CreateTaskFactory.createTask(this,
                CreateTaskFactory.createService(MainApi.class).bindClientId(new BindPushClientIdRequest(onReceiveClientId)), 0);

    }

    @Override
    public <V> boolean isInterceptResponse(BaseTask task, V v, int netRequestCode, boolean success, Object... params) {
        return AppHelper.interceptResponse(task, v, netRequestCode, success, params);
    }

    @Override
    public boolean errorCodeIntercept(String errorCode, int netRequestCode) {
        // Switches on the request code: 50201, 50101 and 50500 return true, and every other value
        // defers to the base class.
        switch (netRequestCode) {
            case 50201:
            case 50101:
                return true;
            case 50500:
                return true;
            default:
                return super.errorCodeIntercept(errorCode, netRequestCode);

        }
    }

    @Override
    public long getWMAppId() {
        return AppConfig.WM_APP_ID;
    }

    @Override
    public String getWMAppKey() {
        return AppConfig.WM_APP_KEY;
    }

    @Override
    public String getWMAppUrl() {
        return AppConfig.WM_APP_URL;
    }

    @Override
    public String getScDebugUrl() {
        return AppConfig.SC_DEBUG_URL;
    }

    @Override
    public String getScReleaseUrl() {
        return AppConfig.SC_RELEASE_URL;
    }

    @Override
    public String getSHWAnalyticsKey() {
        return AppConfig.SHW_ANALYTICS_KEY;
    }

    @Override
    public String getBaseUrl() {
        return AppHelper.buildBaseUrl(this);
    }

    @Override
    public String getChannel() {
        String channal = ChannelUtils.getChannel(this);
        // An empty or null channel becomes "TEST", which then tags crash reports and statistics.
        return TextUtils.isEmpty(channal) ? "TEST" : channal;
    }

    @Override
    protected AppUrlTransform getAppUrlTransform() {
        return AppHelper.createUrlTransform();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every pause of an activity other than NewsDetailVideoActivity calls release on
        // NewsCommonHelper.
        if (!(activity instanceof NewsDetailVideoActivity)) {
            NewsCommonHelper.getInstance().release();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
