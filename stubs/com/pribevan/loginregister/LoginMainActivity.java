package com.pribevan.loginregister;

// Stand-in for the sign-in module/service (jinsha://login): a nickname signs in; no password, no server.

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.R;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

public class LoginMainActivity extends BaseActivity {
    EditText et_nickName;
    View rtv_login;

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_login;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        et_nickName = findViewById(R.id.et_nickName);
        rtv_login = findViewById(R.id.rtv_login);
        rtv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = et_nickName.getText().toString().trim();
                if (!TextUtils.isEmpty(nickName)) {
                    Account account = new Account();
                    account.nick_name = nickName;
                    XSBCoreApplication.getInstance().setAccount(account);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
