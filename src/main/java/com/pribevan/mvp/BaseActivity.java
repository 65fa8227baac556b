/*
 * Base of activity screens built on the MVP pieces. onCreate sets the layout when layoutId() is
 * non-zero and wires the title bar at title_view to onLeftOneClick and onRightOneClick. It then
 * binds views with ButterKnife, creates the presenter named by the type argument through
 * BasePresenter.create and finally calls initView. onDestroy unbinds the views and detaches the
 * presenter from this screen.
 */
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

public abstract class BaseActivity<P extends IBasePresenter> extends FragmentActivity implements IBaseView {
    protected P presenter;
    protected DefaultTitleView titleView;//布局里没有时为 null
    private Unbinder unbinder;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId() != 0) {
            setContentView(layoutId());
        }
        // Clicks from the view with id tv_left_one go to the left handler; every other click the
        // title bar forwards goes to the right one.
        titleView = DefaultTitleView.wire(findViewById(R.id.title_view), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_left_one) onLeftOneClick(v); else onRightOneClick(v);
            }
        });
        // Bound after setContentView so the layout's views exist to be found.
        unbinder = ButterKnife.bind(this);
        presenter = (P) BasePresenter.create(this);
        initView(presenter);
    }

    public abstract void initView(P presenter);

    public int layoutId() {
        return 0;
    }

    protected void onLeftOneClick(View v) {
        // By default the back button closes the activity.
        finish();
    }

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
        // Clearing v keeps the presenter from holding the destroyed activity.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).v = null;
        }
    }
}
