/*
 * Compile-time constants for the main app module, read by AppHelper and XSBApplication: the debug
 * switch, the link scheme used for push URLs, and keys and ids for crash, analytics and tracking
 * services.
 */
package com.pribevan.xsb_main;

public final class AppConfig {

    /**
     * Feeds both LogUtils.setDebug and the analytics tools config.
     */
    public final static boolean DEBUG = false;

    public final static String PACKAGE_NAME = "com.pribevan.xsb_main";

    public final static String BUILD_TYPE = "release";

    public final static String EXTRA_INFO = "";

    public final static int VERSION_CODE = 1;

    public final static String VERSION_NAME = "1.0";

    public final static String SC_DEBUG_URL = "";

    public final static String SC_RELEASE_URL = "";

    public final static String SHW_ANALYTICS_KEY = "";

    public final static int LOG_LEVEL = 15;

    public final static String SCHEME = "jinsha";

    public final static long WM_APP_ID = 72L;

    public final static String WM_APP_KEY = "YOUR_WM_APP_KEY";

    public final static String WM_APP_URL = "https://ta.analytics.example/c";

    public final static String TAB_MAP_JSON = "{\"首页,,1,\":\"news\",\"直播,,1,\":\"zhibo\",\"服务,,1,\":\"service\",\"活动,,1,\":\"huodong\",\"我的,,1,\":\"mine\"}";

    public final static String ANALYTICS_KEY = "3u4u0";

    public final static int NO_VALUE = -1;
}
