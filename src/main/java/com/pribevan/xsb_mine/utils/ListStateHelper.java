package com.pribevan.xsb_mine.utils;

import com.pribevan.utils.CommonUtils;
import com.pribevan.view.LoadingView;

import java.util.List;

/**
 * 列表的空页、错误页与是否还有下一页
 */
public class ListStateHelper {

    /**
     * Shows the state page: image and message; with a listener the page offers a retry.
     * code 0 is the empty list, anything else an error code.
     */
    public static void showState(LoadingView lv, int code, int imageRes, String msg, String retryText,
                                 LoadingView.ReloadListener listener) {
        // TODO after merge: LoadingView API
    }

    public static boolean hasMore(List page) {
        return CommonUtils.hasMore(page);
    }
}
