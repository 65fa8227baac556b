package com.pribevan.xsb_main;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class MainActivityPresenter {

    /**
     * Token errors 50201/50101/50500 sign the user out. Returns false: each screen still shows
     * its own error.
     */
    public boolean loginOut(String msg, int code) {
        XSBCoreApplication.getInstance().setAccount(null);
        return false;
    }
}
