/*
 * DialogFragment counterpart of BaseActivity. onCreateView inflates layoutId(), or returns null
 * when it is 0, and wires the title bar. onViewCreated then binds views with ButterKnife, creates
 * the presenter through BasePresenter.create and calls initView. onDestroyView unbinds and
 * detaches the presenter. With no layout there is no view, so the fragment framework skips
 * onViewCreated, and neither the presenter nor initView is set up.
 */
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

public abstract class BaseDialogFragment<P extends IBasePresenter> extends DialogFragment implements IBaseView {
    protected P presenter;
    protected DefaultTitleView titleView;//布局里没有时为 null
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View root = layoutId() == 0 ? null : inflater.inflate(layoutId(), container, false);
        titleView = DefaultTitleView.wire(root == null ? null : root.findViewById(R.id.title_view), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_left_one) onLeftOneClick(v); else onRightOneClick(v);
            }
        });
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

    public int layoutId() {
        return 0;
    }

    protected void onLeftOneClick(View v) {
        // By default the back button dismisses the dialog.
        dismiss();
    }

    protected void onRightOneClick(View v) {
    }

    @Override
    public Context getMyContext() {
        // Null while the fragment is not attached.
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
        // Detached when the view goes, since the fragment instance may outlive its view.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).v = null;
        }
    }
}
