package com.zjrb.tools;

import android.app.Application;

/**
 * Stand-in for the zjrb tools SDK's initializer (its analytics/log tools are not rebuilt): it keeps
 * the application and the settings and starts nothing.
 */
public class ToolsInitializer {
    static Application application;
    static ToolsConfig.Builder config;

    public static void init(Application application, ToolsConfig.Builder config) {
        ToolsInitializer.application = application;
        ToolsInitializer.config = config;
    }
}
