/*
 * Helpers for list screens. showState sets the reload listener and shows a state; the message and
 * retry text are joined by a newline, or the message is shown alone if either is null. hasMore
 * defers to CommonUtils.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.utils.CommonUtils;
import com.pribevan.view.LoadingView;

import java.util.List;

public class ListStateHelper {

    public static void showState(LoadingView lv, int code, int imageRes, String msg, String retryText,
                                 LoadingView.ReloadListener listener) {
        lv.setListener(listener);
        lv.showState(code, imageRes, msg != null && retryText != null ? msg + "\n" + retryText : msg);
    }

    public static boolean hasMore(List page) {
        return CommonUtils.hasMore(page);
    }
}
