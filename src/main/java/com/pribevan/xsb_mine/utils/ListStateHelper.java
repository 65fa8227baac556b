package com.pribevan.xsb_mine.utils;

import com.pribevan.utils.CommonUtils;
import com.pribevan.view.LoadingView;

import java.util.List;

/**
 * 列表的空页、错误页与是否还有下一页
 */
public class ListStateHelper {

    /**
     * 状态页：code 0 为空列表，其他为错误码；有 listener 时点文字重试，retryText 接在文字后面
     */
    public static void showState(LoadingView lv, int code, int imageRes, String msg, String retryText,
                                 LoadingView.ReloadListener listener) {
        lv.setListener(listener);
        lv.showState(code, imageRes, msg != null && retryText != null ? msg + "\n" + retryText : msg);
    }

    public static boolean hasMore(List page) {
        return CommonUtils.hasMore(page);
    }
}
