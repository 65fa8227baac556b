/*
 * Static helpers behind XSBApplication's startup and networking. Upload and API hosts are chosen
 * from the news_has_change_api integer resource plus the saved NEWS_CHANGE_API_TYPE value. Network
 * results are screened for score toasts and login error codes, and crash reporting, push, UMeng
 * and analytics SDKs are configured here. An incoming push is parsed in createPushListener and its
 * URL is rewritten to AppConfig.SCHEME. It is then shown either as an in-app toast banner through
 * showPushDialog or as a system notification, and the process-name helpers let the application
 * limit SDK setup to the main process.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.crashreport.CrashReport;
import com.xsb.message.NotificationHelper;
import com.xsb.message.PushListener;
import com.xsb.push.PushConfig;
import com.xsb.push.PushInitializer;
import com.pribevan.utils.CommonUtils;
import com.pribevan.utils.DisplayUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_main.bean.PushBean;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsContext;
import com.pribevan.xsb_statistics.StatisticsReporter;
import com.zjrb.tools.ToolsConfig;
import com.zjrb.tools.ToolsInitializer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

//1.初始化腾讯bugly，标识统计
//2.初始化推送

public class AppHelper {
    /**
     * The returned transform turns upload placeholder prefixes into real hosts, passes absolute
     * http or https URLs through unchanged, and hands every other URL to the base AppUrlTransform.
     */
    public static AppUrlTransform createUrlTransform() {
        return new AppUrlTransform() {
            @Override
            public String onUrlTransform(String originUrl) {
                // Only URLs beginning with one of the two placeholder words are rewritten; the
                // boolean picks whether the qiniu or the meizi resource strings supply each host,
                // and since "https" also starts with "http" both absolute forms return unchanged
                // below.
                if (originUrl.startsWith("qiniuupload") || originUrl.startsWith("meiziupload")) {
                    boolean inQiniu = originUrl.startsWith("qiniuupload");
                    // Starts from the regular upload URL, which is kept when news_has_change_api
                    // is not 0, 5 or 10, or when the saved type is outside 1 to 3.
                    String local = XSBApplication.getInstance().getString(inQiniu ? R.string.qiniuuploadUrl : R.string.meiziuploadUrl);
                    int news_has_change_api = XSBApplication.getInstance().getResources().getInteger(R.integer.news_has_change_api);
                    switch (news_has_change_api) {
                        case 0:
                        case 5:
                            // The saved type is read on every call, so a changed preference
                            // applies at once. It defaults to 2 when the resource is 5 and to 1
                            // otherwise, e.g. resource 0 with nothing saved gives type 1 and the
                            // test upload URL.
                            int type = SPUtil.get().getInt("NEWS_CHANGE_API_TYPE", news_has_change_api == 5 ? 2 : 1);
                            switch (type) {
                                case 1:
                                    local = XSBApplication.getInstance().getString(inQiniu ? R.string.qiniuuploadTestUrl : R.string.meiziuploadTestUrl);
                                    break;
                                case 2:
                                    local = XSBApplication.getInstance().getString(inQiniu ? R.string.qiniuuploadPreUrl : R.string.meiziuploadPreUrl);
                                    break;
                                case 3:
                                    local = XSBApplication.getInstance().getString(inQiniu ? R.string.qiniuuploadUrl : R.string.meiziuploadUrl);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 10:
                            local = XSBApplication.getInstance().getString(inQiniu ? R.string.qiniuuploadUrl : R.string.meiziuploadUrl);
                            break;
                    }
                    // replaceAll swaps every occurrence of the placeholder word, e.g.
                    // "qiniuupload/x.jpg" becomes the chosen host string followed by "/x.jpg".
                    return originUrl.replaceAll(inQiniu ? "qiniuupload" : "meiziupload", local);
                }
                if (originUrl.startsWith("http")) {
                    return originUrl;
                }

                return super.onUrlTransform(originUrl);
            }
        };
    }

    /**
     * Builds the API base URL from the fields XSBApplication set in onCreate, writing the chosen
     * scheme and host back into them. It uses the type cached at startup, not the live preference,
     * so a changed NEWS_CHANGE_API_TYPE affects this URL only after the application restarts.
     */
    public static String buildBaseUrl(XSBApplication application) {

        // 按 scheme、host、path 拼接 baseurl
        switch (application.news_has_change_api) {
            case 0:
            case 5:
                switch (application.type) {
                    case 1:
                        // Types 1 and 2 force a secure scheme by appending "s", e.g. "http"
                        // becomes "https". Because the field keeps the change, the endsWith check
                        // stops repeated calls from producing "httpss".
                        if (!application.net_url_scheme.endsWith("s")) {
                            application.net_url_scheme += "s";
                        }
                        application.net_url_host = application.getString(R.string.net_url_host_test);
                        break;
                    case 2:
                        if (!application.net_url_scheme.endsWith("s")) {
                            application.net_url_scheme += "s";
                        }
                        application.net_url_host = application.getString(R.string.net_url_host_preapp);
                        break;
                    case 3:
                        application.net_url_host = application.getString(R.string.net_url_host_app);
                        break;
                }
                break;
            // Resource value 10 ignores the saved type and always uses the app host. Values other
            // than 0, 5 and 10 keep the scheme and host loaded in onCreate, and the format
            // resource then receives scheme, host and path in that order.
            case 10:
                application.net_url_host = application.getString(R.string.net_url_host_app);
                break;
        }
        String base_url_path = application.getString(R.string.net_url_path);
        return String.format(application.format, application.net_url_scheme, application.net_url_host, base_url_path);
    }

    /**
     * Returns true when the response is treated as handled here. A successful call whose first
     * param is a BaseResponse with score_notify shows a score toast, and a failed call with params
     * (message, Integer code) is checked for login error codes.
     */
    public static <V> boolean interceptResponse(BaseTask task, V v, int netRequestCode, boolean success, Object... params) {
        if (success && params != null && params.length > 0 && params[0] instanceof BaseResponse) {
            BaseResponse result = (BaseResponse) params[0];
            if (result.score_notify != null) {
                // A zero amount becomes an empty string, e.g. experience 5 and integral 0 give
                // "经验+5 " with a trailing space from the "%s %s" join.
                String exp = result.score_notify.experience == 0 ? "" : String.format(Locale.CHINA, "经验+%d", result.score_notify.experience);
                String score = result.score_notify.integral == 0 ? "" : String.format(Locale.CHINA, "积分+%d", result.score_notify.integral);
                ToastUtils.showScoreToast(XSBApplication.getInstance(), result.score_notify.name, String.format("%s %s", exp, score));
            }

        }
        // On this path params[0] must be the error message String, since it is cast without a type
        // check.
        if (!success && params != null && params.length == 2 && params[1] instanceof Integer) {
            int error_code = (int) params[1];
            String error_message = (String) params[0];

            //处理登录失败错误码
            switch (error_code) {
                case 50201:
                case 50101:
                case 50500:
                    // These three codes always run loginOut on a new MainActivityPresenter. Its
                    // boolean becomes the result unless the view is one of the screens matched
                    // below.
                    boolean logOut = new MainActivityPresenter().loginOut(error_message, error_code);
                    String name = v.getClass().getSimpleName();
                    // v must be non-null because its class name is read. The sign-in screen and
                    // any class whose simple name starts with MineFragment always report the error
                    // as handled, and when that view is an IBaseView it also shows the message and
                    // closes its progress indicator.
                    if ("LoginMainActivity".equals(name) || name.startsWith("MineFragment")) {
                        if (v instanceof IBaseView) {
                            ToastUtils.showToast(((IBaseView) v).getMyContext(), error_message);
                            ((IBaseView) v).disMissProgress();
                            return true;
                        }
                        return true;
                    }
                    return logOut;
                // Jumps to sign-in but still returns false, so normal error handling
                // continues.
                case 10403:
                    if (v instanceof IBaseView) {
                        CommonUtils.jumpWithCode(((IBaseView) v).getMyContext(), CommonUtils.JUMP_LOGIN);
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * True only when the current process name equals the process name the package manager reports
     * for this package. A failed lookup or an unknown name (empty or "invalid process name") gives
     * false.
     */
    public static boolean isMainProcess(XSBApplication application) {
        String processName = getProcessName(application);
        PackageManager packageManager = application.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), 0);
            if (applicationInfo.processName.equals(processName)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks up this process's pid among the running app processes. Returns "invalid process name"
     * without an ActivityManager, and an empty string when the pid is not listed.
     */
    public static String getProcessName(Context cxt) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "invalid process name";
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return "";
    }

    /**
     * The client id callback stores the id on the application and calls bindPushCliendId, which
     * posts it to account/client_id. The message callback normalises a push and chooses between
     * banner and notification.
     */
    public static PushListener createPushListener(XSBApplication application) {
        return new PushListener() {
            @Override
            public void onReceiveClientId(Context context, String clientId) {
                LogUtils.log("-------------------onReceiveClientId------------>" + clientId);
                application.onReceiveClientId = clientId;
                application.bindPushCliendId();
            }

            @Override
            public void onReceiveMessageData(Context context, String data) {
                try {
                    LogUtils.log("-------------------推送消息------------>" + data);
                    // A null parse result stops here. Any exception in parsing or in the later
                    // steps is caught below, and the push is dropped after a log line.
                    PushBean bean = JSON.parseObject(data, PushBean.class);
                    if (bean == null) return;
                    if (bean.title!=null&&bean.title.contains("%nickname%")) {
                        Account account = application.getAccount();
                        String nickName = account == null ? "" : account.nick_name;
                        // The "%nickname%" placeholder gets the account's nick_name, or "读者朋友"
                        // when there is no account or the nickname is empty.
                        bean.title = bean.title.replace("%nickname%", TextUtils.isEmpty(nickName) ? "读者朋友" : nickName);
                    }
                    bean.url = !TextUtils.isEmpty(bean.url) ?
                            (
                                    bean.url.startsWith("https")
                                            ? bean.url.replaceFirst("https", AppConfig.SCHEME)
                                            : (
                                            !bean.url.startsWith("http")
                                                    ? AppConfig.SCHEME + "://" + bean.url
                                                    : bean.url.replaceFirst("http", AppConfig.SCHEME)
                                    )
                            ) : AppConfig.SCHEME + "://";

                    //允许3分钟的消息误差
                    long delTime = Math.abs(System.currentTimeMillis() - bean.time);
                    //时间在3分钟内，或者时间为-1
                    boolean showNotification = delTime <= 3 * 60 * 1000 || bean.time==-1;
                    // A push stamped 200 s away in either direction exceeds the 180000 ms window,
                    // so it becomes a system notification even with the app in front. A null
                    // current activity or a background app also falls through to the notification,
                    // whose ACTION_VIEW intent opens the rewritten URL.
                    Activity currentActivity = AppManager.getAppManager().currentActivity();
                    //3分钟内的消息、有当前页面且应用在前台时，采用我们自定义的悬浮窗
                    if (showNotification&&currentActivity!=null&&!isAppBackground(context)) {
                       showPushDialog(context,currentActivity,bean);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url));
                        NotificationHelper.Builder builder = new NotificationHelper.Builder()
                                .setIntent(intent)
                                .setTitle(bean.title)
                                .setContent(bean.content);
                        NotificationHelper.show(XSBApplication.getInstance(), builder);
                    }
                } catch (Exception e) {
                    Log.e("onReceiveMessageData", "推送接受异常");
                }
            }
        };
    }


    /**
     * Returns the meta-data value as text: an empty string when the key is absent, and null when
     * the lookup throws. The null case includes an application with no meta-data at all, because
     * metaData is then null.
     */
    public static String getManifestMetaData(Context context, String key) {
        String info = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object object = applicationInfo.metaData.get(key);
            if (object == null) {
                info = "";
            } else {
                if (object instanceof String) {
                    info = (String) object;
                } else if (object instanceof Integer) {
                    // Android stores a numeric meta-data value as an Integer, e.g. 1001 becomes
                    // "1001"; other types use toString.
                    info = String.valueOf((int) object);
                } else {
                    info = object.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Bugly uploads only from the process whose command line equals the package name, or when the
     * command line could not be read (null). The channel tags each report.
     */
    public static void initCrashReport(Context context, String channel) {
        String packageName = context.getPackageName();

        // 获取当前进程名
        String processName = readProcessCmdline(Process.myPid());

        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context.getApplicationContext());
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 渠道标识
        strategy.setAppChannel(channel);

        // 初始化Bugly
        CrashReport.initCrashReport(context.getApplicationContext(), XSBApplication.BUGLY_APP_ID, true, strategy);
    }

    public static void initPush(StatisticsContext application, PushListener listener, String channel) {
        StatisticsReporter.init(application, channel, MyDeviceInfo.getDeviceId(), false);
        Set<String> alias = new HashSet<>();
        alias.add(SplashActivity.class.getCanonicalName());
        PushConfig.Builder builder = new PushConfig.Builder()
                .setSmallIcon(R.mipmap.app_logo)
                .setLargeIcon(R.mipmap.app_logo)
                .setListener(listener)
                .setAlias(alias);
        PushInitializer.init(application.getApplicationContext(), builder.build());
    }

    public static void initSdks(XSBApplication application) {
        UMengToolsInit.initUMengTools(application, false);
        initAnalytics(application);
    }

    private static void initAnalytics(XSBApplication application) {
        ToolsConfig.Builder builder = new ToolsConfig.Builder()
                .setPlatform(application.news_has_change_api == 10 || application.type == 3 ? 3 : 1)
                .setDebug(AppConfig.DEBUG)
                .setAppVersion(MyDeviceInfo.getAppVersion())
                .setLogLevel(AppConfig.LOG_LEVEL);
        ToolsInitializer.init(application, builder);
    }


    /**
     * Reads the first line of /proc/<pid>/cmdline and returns null on any error; the reader is
     * closed in finally on every path.
     */
    public static String readProcessCmdline(int pid) {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String cmdline = cmdlineReader.readLine();
            // The cmdline file is NUL-separated, and trim drops trailing NUL and blank characters
            // so the name can be compared with the package name. An empty line is returned as it
            // is and then never matches.
            return !TextUtils.isEmpty(cmdline) ? cmdline.trim() : cmdline;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 应用进程不在前台时返回 true
     */
    public static boolean isAppBackground(Context ctx) {
        // Only a process named exactly like the package is checked. Without an ActivityManager, or
        // with no such process, the method answers false, so the app counts as foreground.
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processList) {
                if (process.processName.equals(ctx.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * 弹出推送自定义弹出窗
     */
    public static void showPushDialog(Context context, Activity activity, PushBean bean) {
        // A Handler on the main looper builds and shows the view on the UI thread whatever thread
        // calls this method; sendEmptyMessage(0) triggers handleMessage once.
        new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                View view = LayoutInflater.from(activity).inflate(R.layout.main_dialog_custom_notify_layout, null);
                View cvContent = view.findViewById(R.id.cv_content);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cvContent.getLayoutParams();
                // The width leaves a 10 dp margin on each side: if dp2px gives 30 for 10 dp, a
                // 1080 px screen yields 1080 - 60 = 1020 px. The cast above requires cv_content to
                // sit directly in a FrameLayout.
                params.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 10.0F) * 2;
                cvContent.setLayoutParams(params);
                Toast toast = new Toast(context);
                cvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        LogUtils.log("----------showPushDialog--->");
                        // When the url is empty or only the bare scheme, as set for pushes without
                        // a link, a tap does nothing and the toast stays until its short duration
                        // ends. Otherwise the toast is cancelled, the link is opened from the
                        // activity and a click event is reported.
                        if (!TextUtils.isEmpty(bean.url) && !TextUtils.equals(bean.url, AppConfig.SCHEME + "://")) {
                            toast.cancel();
                            JumpUtils.activityJump(activity, bean.url);
                            StatisticsReporter.report(StatisticsBuilder.create("点击推送新闻", "130009", "", "推送页")
                                    .addParam(null, "se_objectShortName", bean.title)
                                    .addParam(null, "se_ilurl", bean.url)
                                    .addParam(null, "se_objectType", "C21"));
                        }
                    }
                });
                RoundTextView updateTitle = view.findViewById(R.id.update_title);
                RoundTextView updateMsg = view.findViewById(R.id.update_msg);
                updateTitle.setText(bean.title);
                updateMsg.setText(bean.content);
                toast.setGravity(Gravity.BOTTOM, 20, 0);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                try {
                    // Reflection reaches the toast's internal mTN object and its window
                    // LayoutParams. Assigning flags replaces every flag the toast set itself with
                    // keep-screen-on and not-focusable; if those fields are missing, the stack
                    // trace is printed and the toast shows with its own flags.
                    Field mTN = toast.getClass().getDeclaredField("mTN");
                    mTN.setAccessible(true);
                    Object mTNObj = mTN.get(toast);
                    Field tnParams = mTNObj.getClass().getDeclaredField("mParams");
                    tnParams.setAccessible(true);
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) tnParams.get(mTNObj);
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                toast.show();
            }
        }.sendEmptyMessage(0);
    }
}
