package com.pribevan.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * A fragment whose layout holds a NewsTitleView (id ntv_title): the title bar gets the page's
 * MainTabBean (argument MainTabBean_arg_key) before initView, this fragment as the host of its
 * links, and the results of the pages it opened (so a link behind sign-in opens after it).
 */
public abstract class BaseTitleFragment<P extends IBasePresenter> extends BaseFragment<P> {
    protected NewsTitleView newsTitleView;
    // 最近一次 startActivityForResult 的完整请求码
    private int requestCode;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        newsTitleView = view.findViewById(R.id.ntv_title);
        if (newsTitleView != null) {
            newsTitleView.baseFragment = this;
            newsTitleView.inflateView(getArguments() == null ? null : getArguments().getParcelable(MainTabBean.MainTabBean_arg_key));
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * True when this fragment handles the title bar's right button itself.
     */
    public boolean isInterceptRightClick(MainTabBean bean) {
        return false;
    }

    // 支持库只给 Fragment 的请求码留低 16 位（NewsTitleView 用 1020xx）：记下完整的请求码，结果回来时还原
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        this.requestCode = requestCode;
        super.startActivityForResult(intent, requestCode & 0xffff);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (newsTitleView != null) {
            newsTitleView.onActivityResult(requestCode == (this.requestCode & 0xffff) ? this.requestCode : requestCode, resultCode, data);
        }
    }
}
