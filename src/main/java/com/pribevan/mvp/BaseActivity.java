package com.pribevan.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pribevan.mvp.presenter.BasePresenter;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.DefaultTitleView;
import com.pribevan.mvp.view.IBaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens. On create: the layout of layoutId(), the title bar (id title_view), the view
 * bindings (ButterKnife), the presenter named by the type argument, then initView.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends FragmentActivity implements IBaseView {
    protected P presenter;
    /**
     * The layout's title bar; null when it has none.
     */
    protected DefaultTitleView titleView;
    private Unbinder unbinder;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId() != 0) {
            setContentView(layoutId());
        }
        setTitleView(findViewById(R.id.title_view));
        unbinder = ButterKnife.bind(this);
        presenter = (P) BasePresenter.create(this);
        initView(presenter);
    }

    public abstract void initView(P presenter);

    /**
     * The screen's layout; 0 sets none.
     */
    public int layoutId() {
        return 0;
    }

    /**
     * Takes view as the title bar (when it is a DefaultTitleView) and sends its buttons to
     * onLeftOneClick / onRightOneClick.
     */
    public void setTitleView(View view) {
        titleView = DefaultTitleView.wire(view, this::onLeftOneClick, this::onRightOneClick);
    }

    // 标题栏左侧（返回）按钮
    protected void onLeftOneClick(View v) {
        finish();
    }

    // 标题栏右侧按钮
    protected void onRightOneClick(View v) {
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    public void showProgressDialog(String msg) {
    }

    @Override
    public void disMissProgress() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).v = null;
        }
    }
}
