/*
 * Shows a tab as a web page instead of a news list. The right icon defaults to a share icon. The
 * first loadData sets up the title area and hands the web view and the tab's nav_parameter to the
 * presenter. Later calls only refresh the share icon and the optional status bar.
 * notifyFragmentFlash forces that setup to run again, and the right button shares the current
 * page's title and URL. The progress bar and web view are exposed to the shared web-loading code
 * through IProgressWebView.
 */
package com.pribevan.xsb_news.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.utils.CommonUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadMode;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

public class HomeNewsWebTabFragment extends HomeNewsTabFragment<NewsFragmentPresenter> implements IProgressWebView {
    UMengToolsInit.ShareBean shareBean;
    @BindView(R2.id.bwv_news_tab)
    BaseWebView bwv_news_tab;
    @BindView(R2.id.pb_load)
    ProgressBar pb_load;
    @BindView(R2.id.ll_webContent)
    public LinearLayout ll_webContent;

    @Override
    public void onLoadUrlTitle(BaseWebView webView, String title) {

    }
    /**
     * Tells the parent that this tab has no recycler list.
     */
    @Override
    public boolean isRecyclerViewFragment() {
        return false;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        // Must run before super.initView, which reads imgRes to show the icon and then calls
        // loadData. A caller-set icon above 0 is kept.
        if (imgRes <= 0) imgRes = R.mipmap.app_navigation_title_right_share;
        super.initView(view, presenter);
    }

    @Override
    public void loadData(LoadMode mode) {
        // hasLoad limits the web view setup to once per load cycle; notifyFragmentFlash clears it
        // to redo the setup.
        if (!hasLoad) {
            CommonUtils.initWebTitleView(getTab().nav_parameter, titleView, ll_webContent);
            presenter.initUrlWebView(this, getTab().nav_parameter, bwv_news_tab);
            hasLoad = true;
        }
        ShareUtils.setShareImage(titleView, imgRes);
        // The status bar strip is shown and coloured only when the boolean resource enables it.
        if (getResources().getBoolean(R.bool.news_homeWebFragment_hasStatusBar) && titleView != null) {
            CommonUtils.setVisibility(titleView.getView_statusBar(), View.VISIBLE);
            titleView.getView_statusBar().setBackgroundColor(getResources().getColor(R.color.news_homeWebFragmentStatusBarColor));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because the view may never have been bound before destruction.
        if (bwv_news_tab != null) {
            bwv_news_tab.destroy();
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        return (View) bwv_news_tab.getParent();
    }

    public boolean hasTitleView() {
        return true;
    }

    @Override
    public void notifyFragmentFlash() {
        hasLoad = false;
        // Passes null because this override does not read the mode.
        loadData(null);
    }

    @Override
    protected void onRightOneClick(View v) {
        //分享
        if (!TextUtils.isEmpty(getTab().nav_parameter)) {
            // Falls back to the default link title when the page has no title yet.
            String title = TextUtils.isEmpty(getWebView().getTitle()) ? getString(R.string.share_default_title_link) : getWebView().getTitle();
            shareBean = new UMengToolsInit.ShareBean(title, getWebView().getUrl(), null, getString(R.string.share_default_summary));
            ShareUtils.share(getActivity(), shareBean, null);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.news_fragment_home_news_web_tab;
    }
}
