package com.pribevan.loginregister;

// Part of the sign-in stand-in (LoginMainActivity): its view binding.

import android.view.View;
import android.widget.EditText;

import com.pribevan.mvp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginMainActivity_ViewBinding implements Unbinder {
    private LoginMainActivity target;

    public LoginMainActivity_ViewBinding(LoginMainActivity target, View source) {
        this.target = target;
        target.et_nickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'et_nickName'", EditText.class);
        target.rtv_login = Utils.findRequiredView(source, R.id.rtv_login, "field 'rtv_login'");
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.et_nickName = null;
        target.rtv_login = null;
        target = null;
    }
}
