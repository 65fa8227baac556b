package com.pribevan.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * Base of the fragment screens. The layout comes from the class's generated &lt;name&gt;_LayoutAnn
 * (made with this fragment and the title bar id title_view) or else from layoutId(); then the title
 * bar, the view bindings (ButterKnife), the presenter named by the type argument and initView.
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements IBaseView {
    protected P presenter;
    /**
     * The layout's title bar; null when it has none.
     */
    protected DefaultTitleView titleView;
    private View rootView;
    private LayoutInflater inflater;
    private ViewGroup container;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        rootView = null;
        titleView = null;
        try {
            Class.forName(getClass().getName() + "_LayoutAnn", true, getClass().getClassLoader())
                    .getConstructor(getClass(), int.class).newInstance(this, R.id.title_view);
        } catch (ClassNotFoundException e) {
            setContentView(layoutId());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (titleView == null) {
            setTitleView(findViewById(R.id.title_view));
        }
        return rootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        presenter = (P) BasePresenter.create(this);
        initView(view, presenter);
    }

    public abstract void initView(View root, P presenter);

    /**
     * The layout when the class has no _LayoutAnn; 0 sets none.
     */
    public int layoutId() {
        return 0;
    }

    /**
     * The inflated layout (there is no swipe-back wrapper).
     */
    public View createSwipeBackView(int layoutRes) {
        return inflater.inflate(layoutRes, container, false);
    }

    public void setContentView(View view) {
        rootView = view;
    }

    public void setContentView(int layoutRes) {
        rootView = layoutRes == 0 ? null : createSwipeBackView(layoutRes);
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * Takes view as the title bar (when it is a DefaultTitleView) and sends its buttons to
     * onLeftOneClick / onRightOneClick.
     */
    public void setTitleView(View view) {
        titleView = DefaultTitleView.wire(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_left_one) onLeftOneClick(v); else onRightOneClick(v);
            }
        });
    }

    // 标题栏左侧（返回）按钮：关闭所在的页面
    protected void onLeftOneClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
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

    /**
     * A request failed with status; by default only ends the progress.
     */
    public void disMissProgressError(String msg, int status) {
        disMissProgress();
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
