/*
 * Feature-switch response; app_feature carries one flag, whiteblack, for black-and-white mourning
 * mode.
 */
package com.pribevan.xsb_main.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Feature switches of GET app_feature_switch/list.
 */
public class MainFunctionSwitcherResponse extends BaseResponse {
    public AppFeature app_feature;

    public static class AppFeature {
        public boolean whiteblack; //黑白（哀悼）模式
    }
}
