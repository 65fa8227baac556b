package com.pribevan.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.mvp.presenter.BasePresenter;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.DefaultTitleView;
import com.pribevan.mvp.view.IBaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the dialog screens: the layout of layoutId(), the title bar (id title_view), the view
 * bindings (ButterKnife), the presenter named by the type argument, then initView.
 */
public abstract class BaseDialogFragment<P extends IBasePresenter> extends DialogFragment implements IBaseView {
    protected P presenter;
    /**
     * The layout's title bar; null when it has none.
     */
    protected DefaultTitleView titleView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = layoutId() == 0 ? null : inflater.inflate(layoutId(), container, false);
        setTitleView(root == null ? null : root.findViewById(R.id.title_view));
        return root;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        presenter = (P) BasePresenter.create(this);
        initView(view, presenter);
    }

    public abstract void initView(View view, P presenter);

    /**
     * The dialog's layout; 0 sets none.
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

    // 标题栏左侧按钮：关闭对话框
    protected void onLeftOneClick(View v) {
        dismiss();
    }

    // 标题栏右侧按钮
    protected void onRightOneClick(View v) {
    }

    @Override
    public Context getMyContext() {
        return getContext();
    }

    @Override
    public void showProgressDialog(String msg) {
    }

    @Override
    public void disMissProgress() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).v = null;
        }
    }
}
