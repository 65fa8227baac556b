package com.pribevan.xsb_main;

import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class MainActivityPresenter {

    /**
     * Token errors 50201/50101/50500 sign the user out. Returns true when a signed-in user was
     * signed out: the message is shown here and the response is consumed. Otherwise (other codes,
     * or nobody signed in) the screen handles the error itself.
     */
    public boolean loginOut(String msg, int code) {
        if (code != 50201 && code != 50101 && code != 50500) {
            return false;
        }
        XSBCoreApplication application = XSBCoreApplication.getInstance();
        if (application == null || !application.isLogin()) {
            return false;
        }
        LogUtils.log("loginOut: " + code + " " + msg);
        application.setAccount(null);
        ToastUtils.showToast(application, msg);
        return true;
    }
}
