package com.zjrb.tools;

import android.app.Application;

// Stand-in for the zjrb tools SDK's initializer (its analytics/log tools are not rebuilt): starts nothing.
public class ToolsInitializer {

    public static void init(Application application, ToolsConfig.Builder config) {
    }
}
