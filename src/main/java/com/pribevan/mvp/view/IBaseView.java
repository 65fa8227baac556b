package com.pribevan.mvp.view;

import android.content.Context;

/**
 * A screen that starts requests: the network layer shows and hides its progress around each one.
 */
public interface IBaseView {
    Context getMyContext();

    void showProgressDialog(String msg);

    void disMissProgress();
}
