/*
 * Shows one news channel tab as a web page, a refreshable article list, or a pager of second-level
 * child tabs, chosen from the tab in the arguments and from the server response. loadData is the
 * single entry point: it checks the presenter, the tab and its enabled state, then sets up the web
 * page or sends a list request through the presenter. List results come back through the two
 * request-code-1 callbacks, which either build child pages or fill the list, using mLoadType to
 * know which mode they answer. List scrolling is forwarded to the owning NewsFragment and a parent
 * NewsTabFragment, which animate their search or tab bars, with isSearchHeightChangeIng blocking
 * new animations until onAnimationIng reports the target height. Web tabs register a network
 * receiver while shown and unregister it on pause or hide, and hasLoad stops repeat first loads
 * until reLoad clears it.
 */
package com.pribevan.xsb_news.fragment;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.commone.listener.RefreshListener;
import com.pribevan.utils.AnimUtils;
import com.pribevan.utils.CommonUtils;
import com.pribevan.utils.NewsUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadMode;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsTabWithSecondTabPagerAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.PlayerManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;

/**
 * Serves both the list callbacks and the web-view callbacks; which set is used depends on
 * NewsUtils.isWebTab for the current tab.
 */
public class NewsTabFragment extends BaseFragment<NewsFragmentPresenter> implements ItemClickListener<Object>, RefreshListener, LoadingView.ReloadListener, XRecyclerView.XRecyclerViewListener, IProgressWebView, NewsTabCallbacks {
    @BindView(R.id.pb_load)
    ProgressBar pb_load;
    @Nullable
    @BindView(R.id.xrv_news_tab)
    XRecyclerView xrv_news_tab;
    @Nullable
    @BindView(R.id.mvp_news)
    ViewPager mvp_news;
    @BindView(R.id.lv_loading)
    LoadingView lv_loading;
    protected NewsBeanListAdapter mAdapter;
    @Nullable
    @BindView(R.id.vs_homeTabFragment)
    ViewStub vs_homeTabFragment;
    @Nullable
    @BindView(R.id.vs_secondTabFragment)
    ViewStub vs_secondTabFragment;
    @Nullable
    @BindView(R.id.fl_recylerView)
    FrameLayout fl_recylerView;
    @Nullable
    @BindView(R.id.fl_tab)
    FrameLayout fl_tab;
    @Nullable
    @BindView(R.id.fl_web)
    FrameLayout fl_web;
    @BindView(R.id.bwv_news_tab)
    BaseWebView bwv_news_tab;
    /**
     * Second-level tab bar inflated from one of the two view stubs in initView; it stays null when
     * the matching stub is absent, and every use checks for that.
     */
    ViewPagerTabLayout vtl_vTab;
    /*
     *查看是否有加载并执行过
     */
    public boolean hasLoad;
    /**
     * Built in initRecyclerView for list tabs; loadRecyclerData sets its channel id or code, and
     * onFlash and loadMore set its start cursor before each request.
     */
    protected NewsListRequest mRequest;
    /**
     * Mode of the latest request, read by the result callbacks to decide whether to rebuild
     * headers and which refresh or load-more state to stop.
     */
    protected LoadMode mLoadType;
    NewsFragment newsFragment;
    View headView;
    private boolean canChangeTitle = true;//是否处理标题的颜色块，滚动效果
    int searchHeight;//二级tab栏的高度
    int recyclerViewItemViewCacheSize = 200;//RecyclerView条目缓存数量
    boolean isSearchHeightChangeIng = false;//true，动画进行中，不再进入滚动判断

    /**
     * @param tab 栏目参数
     */
    public static NewsTabFragment getInstance(NewsTab tab) {
        return getInstance(tab, null);
    }

    /**
     * convert tab to NewsTabFragment
     */
    public static NewsTabFragment getInstance(NewsTab tab, NewsListResponse newsListResponse) {
        return NewsUtils.createFragment(tab, newsListResponse);
    }

    @Override
    public void initView(View rootView, NewsFragmentPresenter newsFragmentPresenter) {
        Fragment parentFragment = getParentFragment();
        if (titleView != null) {
            CommonUtils.setVisibility(titleView.getView_line(), View.GONE);
            titleView.setTitleTextColor(R.color.news_homeTabTitleTextColor);
        }
        // The owning NewsFragment is found either directly or one level up when this fragment is a
        // child page inside another NewsTabFragment; otherwise it stays null and the scroll and
        // enable checks skip it.
        if (parentFragment instanceof NewsFragment) {
            this.newsFragment = (NewsFragment) parentFragment;
        } else if (parentFragment instanceof NewsTabFragment) {
            Fragment parent = parentFragment.getParentFragment();
            if (parent instanceof NewsFragment) {
                this.newsFragment = (NewsFragment) parent;
            }
        }
        // Tab types 0 and 1 inflate the second-level stub and any other type the home stub; a
        // ViewStub can be inflated only once, so this must run once per view.
        if (getTab().tab_type == 1 || getTab().tab_type == 0) {
            if (vs_secondTabFragment != null) {
                vtl_vTab = (ViewPagerTabLayout) vs_secondTabFragment.inflate();
            }
        } else {
            if (vs_homeTabFragment != null) {
                vtl_vTab = (ViewPagerTabLayout) vs_homeTabFragment.inflate();
            }
        }
        initRecyclerView();
        // The height is read after inflation, so it is the inflated bar's layout height that
        // changeSearchHeight later treats as fully open.
        if (vtl_vTab != null) {
            searchHeight = vtl_vTab.getLayoutParams().height;
        }
        lv_loading.setListener(this);
    }

    /**
     * 初始化RecyclerView
     */
    public void initRecyclerView() {
        // Web tabs only swap the visible container; list tabs also build the request and configure
        // the list, returning early when the layout has no list view.
        if (!NewsUtils.isWebTab(getTab())) {
            CommonUtils.setVisibility(fl_recylerView, View.VISIBLE);
            CommonUtils.setVisibility(fl_web, View.GONE);
            // A null tab gives an empty parameter here, and loadData later stops on a null tab
            // anyway.
            mRequest = new NewsListRequest(getTab() == null ? "" : getTab().nav_parameter);
            if (xrv_news_tab == null) {
                return;
            }
            //缓存更多的条目，防止视频的复用，导致初始化
            xrv_news_tab.setItemViewCacheSize(recyclerViewItemViewCacheSize);
            xrv_news_tab.setHasFixedSize(true);
            xrv_news_tab.setNestedScrollingEnabled(false);
            // The adapter is stored in mAdapter as it is set, because loadMore and getNewsListFail
            // read its data later; horizontal-row clicks open news from the activity, while
            // onItemClick opens it through this fragment.
            xrv_news_tab
                    .setXRecyclerViewListener(this)
                    .setAdapter(mAdapter = new NewsBeanListAdapter(getActivity()).setFirstNeedRadios(canChangeTitle).setOnHorizontalLayoutClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, Object data, int position) {
                            this.onHorizontalItemClick(itemView, (NewsBean) data, position);
                        }

                        public void onHorizontalItemClick(View itemView, NewsBean data, int position) {
                            NewsUtils.openNews(data, getActivity());
                            NewsUtils.recordClick(itemView, data);
                        }
                    }));
            mAdapter.setOnItemClickListener(this);
            // Clearing first keeps a repeated initRecyclerView call from stacking duplicate scroll
            // listeners.
            xrv_news_tab.clearOnScrollListeners();
            xrv_news_tab.addOnScrollListener(getOnScrollListener());
            xrv_news_tab.setOnHeaderHeightChangeListener(new XRecyclerView.OnHeaderHeightChangeListener() {
                @Override
                public void heightChange(float offset) {
                    if (offset > 0 && newsFragment != null) {//offset > 0时，更改搜索栏高度
                        // A fixed -15 is passed, as if the list had scrolled 15 pixels back toward
                        // its top.
                        newsFragment.changeSearchHeight(-15);
                    }
                }
            });
        } else {
            CommonUtils.setVisibility(fl_recylerView, View.GONE);
            CommonUtils.setVisibility(fl_web, View.VISIBLE);
        }
    }

    /**
     * Handles a successful list request: a response with second-level navigation turns this tab
     * into a pager of child tabs; otherwise its articles go into the list.
     */
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse newsListResponse) {
        if (!isAdded()) {//Fragment未添加时不处理
            return;
        }
        disMissProgress();
        // Saved before the view check, so getCurrentTab reflects the response even when the view
        // is already gone.
        currentTab = newsListResponse.channel;// 保存tab的信息，如标题，id等
        //view已销毁，不在继续处理
        if (xrv_news_tab == null) {
            return;
        }
        // Needs both a pager and a tab bar in the layout; without them, even a response with
        // navigation entries falls through to the plain list branch.
        if (!CommonUtils.isEmpty(newsListResponse.app_nav) && mvp_news != null && vtl_vTab != null) {
            // An app_nav of size 1 hides the tab bar, and a size of 3 shows it.
            CommonUtils.setVisibility(vtl_vTab, CommonUtils.size(newsListResponse.app_nav) <= 1 ? View.GONE : View.VISIBLE);
            CommonUtils.setVisibility(fl_recylerView, View.GONE);
            CommonUtils.setVisibility(fl_tab, View.VISIBLE);
            final NewsTabWithSecondTabPagerAdapter pagerAdapter = new NewsTabWithSecondTabPagerAdapter(getChildFragmentManager());
            pagerAdapter.setFragments(newsListResponse.app_nav, newsListResponse, canChangeTitle);
            mvp_news.setAdapter(pagerAdapter);
            // The offscreen limit equals the entry count, so no child page's view is destroyed
            // while switching between pages.
            mvp_news.setOffscreenPageLimit(CommonUtils.size(newsListResponse.app_nav));
            vtl_vTab.setupWithViewPager(mvp_news);
            ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    //停止视频播放
                    PlayerManager.getInstance().stopPlayback();

                    NewsTabFragment newsTabFragment = pagerAdapter.getItem(position);
                    if (newsTabFragment != null) {
                        // A child that is attached and has a presenter with a bound view loads at
                        // once; its LOAD mode requests only on the first call, so reselecting a
                        // page does not fetch again.
                        if (newsTabFragment.isAdded() && newsTabFragment.presenter != null && newsTabFragment.presenter.v != null) {
                            newsTabFragment.loadData(LoadMode.LOAD);
                        } else {
                            /**
                             * Fragment尚未初始化完成，延迟300ms再加载
                             */
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    newsTabFragment.loadData(LoadMode.LOAD);
                                }
                            }, 300);
                        }
                    }
                }
            };
            mvp_news.addOnPageChangeListener(pageChangeListener);
            // Called directly because the pager does not report the initially shown page 0 as a
            // selection, so the first child would otherwise never load.
            pageChangeListener.onPageSelected(0);
        } else {
            CommonUtils.setVisibility(fl_recylerView, View.VISIBLE);
            CommonUtils.setVisibility(fl_tab, View.GONE);
            if (mLoadType == LoadMode.LOAD || mLoadType == LoadMode.FLASH) {//需要填充头布局
                // MORE results only append, so headers and injected rows are rebuilt only on LOAD
                // and FLASH.
                boolean hasHeadView = !CommonUtils.isEmpty(newsListResponse.focus_list);
                //下拉刷新之后，移除之前的头布局，防止之前的数据残留
                int count = CommonUtils.size(xrv_news_tab.getheaderViews());
                for (int i = 0; i < count; i++) {
                    xrv_news_tab.removeView(xrv_news_tab.getheaderViews().get(i));
                }
                xrv_news_tab.removeAllHeaderView();
                if (hasHeadView) {
                    // All focus items become one header that the presenter builds around the
                    // banner header and its pager.
                    xrv_news_tab.addHeaderView(presenter.getProxyView(xrv_news_tab, getHeaderView(), getViewPager(), newsListResponse.focus_list, canChangeTitle));
                }
                if (canChangeTitle) {
                    // Only the cached banner view is toggled; when title changes are off,
                    // getHeaderView returns a new unattached view, so toggling it would change
                    // nothing on screen.
                    CommonUtils.setVisibility(getHeaderView(), hasHeadView ? View.VISIBLE : View.GONE);
                }

                //地方号
                if (!CommonUtils.isEmpty(newsListResponse.channel_children) && getResources().getBoolean(R.bool.newsListHasMoreLocalNumber)) {
                    if (newsListResponse.article_list == null) {
                        newsListResponse.article_list = new ArrayList<>();
                    }
                    NewsBean moreBean = new NewsBean();
                    moreBean.channel_children = newsListResponse.channel_children;
                    moreBean.list_type = NewsBeanListAdapter.localNumberMore;
                    if (newsListResponse.channel != null) {
                        moreBean.channel_name = newsListResponse.channel.place_number_parent_name;
                    }
                    newsListResponse.article_list.add(0, moreBean);
                }

                //地方号分类
                if (!CommonUtils.isEmpty(newsListResponse.local_number_classfication_names) && getResources().getBoolean(R.bool.news_classfication_names)) {
                    if (newsListResponse.article_list == null) {
                        newsListResponse.article_list = new ArrayList<>();
                    }
                    NewsBean moreBean = new NewsBean();
                    moreBean.local_number_classifications = newsListResponse.local_number_classfication_names;
                    moreBean.list_type = NewsBeanListAdapter.localNumberClassification;
                    if (newsListResponse.channel != null) {
                        moreBean.channel_name = newsListResponse.channel.place_number_parent_name;
                    }
                    newsListResponse.article_list.add(0, moreBean);
                }
            }
            // hasMoreData on the article list, including any injected rows, decides whether
            // load-more stays enabled.
            xrv_news_tab.notifyComplete(mLoadType, newsListResponse.article_list, CommonUtils.hasMoreData(newsListResponse.article_list));
        }
    }

    /**
     * Handles a failed list request: it ends the refresh or load-more state, then shows a
     * full-page status when nothing is listed, or a toast when content is already shown.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getNewsListFail(String msg, int status) {
        if (!isAdded()) {//Fragment未添加时不处理
            return;
        }
        disMissProgress();
        if (xrv_news_tab != null) {
            // mLoadType is null until loadRecyclerData has run once.
            if (mLoadType != null) {
                xrv_news_tab.stopFlashOrLoad(mLoadType, getString(R.string.news_load_more_error));//完成cell的刷新/加载回调
            }
            CommonUtils.setVisibility(getHeaderView(), CommonUtils.isEmpty(xrv_news_tab.getheaderViews()) ? View.GONE : View.VISIBLE);
            //当前列表无数据时进行页面loading提示
            if (CommonUtils.isEmpty(xrv_news_tab.getheaderViews()) && CommonUtils.isEmpty(mAdapter.getData())) {
                // The status code goes to the loading view, which picks the page to show.
                CommonUtils.showLoadingStatus(lv_loading, status);
            } else {
                ToastUtils.showToast(getContext(), msg);
            }
        }
    }

    /**
     * 统一获取数据的入口
     *
     * @param loadType
     */
    @Override
    public void loadData(LoadMode loadType) {
        NewsTab tab = getTab();//每次加载数据都重新获取tab，让tab是最新的
        // Returns quietly before a presenter is attached; child pages rely on the delayed retry in
        // the pager listener for this case.
        if (presenter == null || tab == null) {
            return;
        }
        //需要验证的栏目
        if (loadEnableLayout(tab)) {
            return;
        }

        // Web tabs set up their page at most once per hasLoad, while list tabs pass the mode on.
        if (NewsUtils.isWebTab(tab)) {
            loadWebView();
        } else {
            loadRecyclerData(tab, loadType);
        }
    }

    /**
     * 栏目未开通时显示对应的页面
     *
     * @param tab
     */
    public boolean loadEnableLayout(NewsTab tab) {
        // Applies only when the owning NewsFragment asks for enable checks; a null tab, or one
        // with enabled false, then shows status 506 and stops the load.
        if (newsFragment != null && newsFragment.isNeedJudgeEnable() && (tab == null || !tab.enabled)) {
            disMissProgress();
            CommonUtils.showLoadingStatus(lv_loading, 506);
            return true;
        }
        return false;
    }

    /**
     * 加载webUrl
     */
    public void loadWebView() {
        // Shares hasLoad with the list path, so the page is set up once until reLoad clears the
        // flag; the presenter returns the JavaScript interface that getJavaScriptObjectInterface
        // hands out.
        if (!hasLoad) {
            javaScriptObjectInterface = presenter.initUrlWebView(this, getTab().nav_parameter, bwv_news_tab);
            hasLoad = true;
        }
    }

    /**
     * 加载数据
     *
     * @param tab
     * @param loadType
     */
    public void loadRecyclerData(NewsTab tab, LoadMode loadType) {
        if (tab.tab_type == 0) {//tab_type为0，表明nav_parameter为channel_id值
            mRequest.channel_id = tab.nav_parameter;
        } else {//否则nav_parameter为channel_code值
            // channel_id is cleared in this branch, so an id from an earlier request is not sent
            // along with the code.
            mRequest.channel_id = null;
            mRequest.channel_code = tab.nav_parameter;
        }
        // Stored before the request so the result callbacks know which mode they answer.
        mLoadType = loadType;
        if (loadType == LoadMode.LOAD) {
            if (!hasLoad) {//仅在未加载过时请求
                presenter.getNewsList(mRequest, loadType, tab.tab_type);
            }
            hasLoad = true;//标记已加载
        } else {
            // FLASH and MORE always send a request, whatever hasLoad holds.
            presenter.getNewsList(mRequest, loadType, tab.tab_type);
        }
    }

    @Override
    public void onFlash() {
        // A null start asks for the list from the top, while loadMore sets it to the last item's
        // sort_number instead.
        mRequest.start = null;
        loadData(LoadMode.FLASH);
    }

    @Override
    public void loadMore() {
        // Cursor paging: with 20 items loaded, start becomes item 19's sort_number; with an empty
        // list, start keeps its previous value.
        int size = CommonUtils.size(mAdapter.getData());
        if (size > 0) {
            mRequest.start = mAdapter.getNewsBean(size - 1).sort_number;
        }
        loadData(LoadMode.MORE);
    }

    @Override
    public NewsTab getTab() {
        // Reads the arguments on every call, so callers see the tab as last set; the arguments
        // must hold a "NewsTab" entry.
        return getArguments().getParcelable("NewsTab");
    }

    @Override
    public void onItemClick(View itemView, Object data, int position) {
        // Taps inside ClickTracker's double-click window are ignored, so the article is not opened
        // twice.
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        if (data instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) data;
            NewsUtils.openNews(newsBean, this);
            NewsUtils.recordClick(itemView, newsBean);
            //新闻列表点击上报
            int SE_ObjectType;
            // The tracking object type comes from the tab parameter: exactly "zhibo" gives 2,
            // exactly "huodong" gives 3, a "difanghao" prefix gives 4, and anything else gives 1.
            if ("zhibo".equals(getTab().nav_parameter)) {
                SE_ObjectType = 2;
            } else if ("huodong".equals(getTab().nav_parameter)) {
                SE_ObjectType = 3;
            } else if (getTab().nav_parameter.startsWith("difanghao")) {
                SE_ObjectType = 4;
            } else {
                SE_ObjectType = 1;
            }
            // The presenter maps the object type and item to the event name, code, page type and
            // object type; type 3 reports "C31" and every other type "C01".
            CommonUtils.trackEvent(CommonUtils.buildEvent(presenter.getSe_Name(SE_ObjectType, newsBean), presenter.getEvent_Code(SE_ObjectType, newsBean), "AppContentClick", presenter.getPageType(SE_ObjectType, newsBean))
                    .addParam("newsID", newsBean.mlf_id)
                    .addParam("selfNewsID", newsBean.id)
                    .addParam("newsTitle", newsBean.list_title)
                    .addParam("selfChannelID", newsBean.channel_id)
                    .addParam("channelName", newsBean.channel_name)
                    .addParam("objectType", presenter.getObjectType(SE_ObjectType, newsBean))
                    .addParam("se_ilurl", newsBean.url)
                    .addParam(null, "se_objectType", SE_ObjectType == 3 ? "C31" : "C01"));
        }
    }

    @Override
    public boolean reLoad(View view) {
        // Clearing hasLoad is what lets the LOAD below send a new request or set up the web page
        // again.
        hasLoad = false;
        loadData(LoadMode.LOAD);
        return true;
    }

    @Override
    public void notifyFragmentFlash() {
        if (xrv_news_tab != null && fl_recylerView != null && fl_recylerView.getVisibility() == View.VISIBLE) {//列表的刷新
            // List tabs jump to the top, then start the refresh animation 200 ms later; the
            // runnable removes its own pending callback first.
            xrv_news_tab.getLayoutManager().scrollToPosition(0);
            xrv_news_tab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    xrv_news_tab.removeCallbacks(this);
                    xrv_news_tab.startFlashing(true);
                }
            }, 200);
        }
        // Pager tabs have no visible list to pull, so they request fresh data directly.
        if (fl_tab != null && fl_tab.getVisibility() == View.VISIBLE) {//二级tab内容的请求
            loadData(LoadMode.FLASH);
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    /**
     * 列表滚动时，通知上级改变搜索条或二级tab栏的高度
     *
     * @return
     */
    @Override
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pages inside HomeNewsWebTabFragment ignore scrolling and pages inside
                // HomeNewsTabFragment return at once; any other page passes dy to the owning
                // NewsFragment, and also to a parent NewsTabFragment when this page has its own
                // tab bar.
                if (getParentFragment() instanceof HomeNewsWebTabFragment) {
                    //不处理
                } else if (getParentFragment() instanceof HomeNewsTabFragment) {
                    return;
                } else {
                    if (newsFragment != null) {
                        newsFragment.changeSearchHeight(dy);
                    }
                    if (getParentFragment() instanceof NewsTabFragment && vtl_vTab != null) {//在二级tab的栏目的recyclerView中
                        NewsTabFragment parent = (NewsTabFragment) getParentFragment();
                        parent.changeSearchHeight(dy);
                    }
                }
            }
        };
    }

    /**
     * 根据滚动距离收起或展开二级tab栏
     *
     * @param dy
     */
    public void changeSearchHeight(int dy) {
        // Collapses only from fully open and expands only from fully closed, with a 10-pixel dead
        // zone: dy 25 at searchHeight animates to 0 over 250 ms, dy -25 at height 0 animates back,
        // and dy 8 does nothing.
        if (vtl_vTab != null) {
            if (isSearchHeightChangeIng) {//动画进行中，防止快速下滑和向上
                return;
            }

            int height = vtl_vTab.getLayoutParams().height;//实际高度
            if (dy > 10 && height == searchHeight) {
                // Cleared again by onAnimationIng once the height reaches its target.
                isSearchHeightChangeIng = true;
                AnimUtils.animateHeight(vtl_vTab, 2, searchHeight, 0, 250, this);
            }
            if (dy < -10 && height == 0) {
                isSearchHeightChangeIng = true;
                AnimUtils.animateHeight(vtl_vTab, 2, 0, searchHeight, 250, this);
            }
        }
    }

    @Override
    public void disMissProgressError(String msg, int status) {
        CommonUtils.showLoadingStatus(lv_loading, status);
    }

    /**
     * 获取当前的header
     *
     * @return
     */
    public View getHeaderView() {
        // With title changes on, the banner header from this fragment's layout is looked up once
        // and cached; otherwise a new unattached header is inflated on every call.
        if (canChangeTitle) {
            if (headView == null) {
                headView = findViewById(R.id.fl_banner_header);
            }
            return headView;
        } else {
            return LayoutInflater.from(getActivity()).inflate(R.layout.news_header_newstab, xrv_news_tab, false);//每次获取都是不同的View
        }
    }

    public MyViewPager getViewPager() {
        // Only the cached banner header has a pager; with title changes off this returns null.
        return canChangeTitle ? getHeaderView().findViewById(R.id.vp_pager) : null;
    }

    /**
     * 是否处理标题的颜色变化
     *
     * @return
     */
    public boolean isCanChangeTitle() {
        return canChangeTitle;
    }

    /**
     * Must be set before initView, because the adapter receives this value once in
     * initRecyclerView and the success callback reads it for headers.
     */
    public void setCanChangeTitle(boolean canChangeTitle) {
        this.canChangeTitle = canChangeTitle;
    }

    /**
     * 获取web的进度条
     *
     * @return
     */
    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    /**
     * 获取web的WebView
     *
     * @return
     */
    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    /**
     * 获取web的WebView父布局
     */
    @Override
    public View getWebViewParentView() {
        return (View) bwv_news_tab.getParent();
    }

    @Override
    public void onLoadUrlTitle(BaseWebView webView, String title) {

    }

    /**
     * Holds the last subscribe event the web page saved, which getSubscribeEvent returns.
     */
    Zjrb_Save_cp_subscribe_event events;

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        this.events = events;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    /**
     * 调用js函数在H5中需要回调
     *
     * @param value
     */
    @Override
    public void subscribe_event(String value, String funName, String callBackfunName, String eventCode) {
        // A new BaseWebPresenter is built on each call and passes the values on to the page in
        // this fragment's web view.
        new BaseWebPresenter(this).subscribe_event(getWebView(), value, funName, callBackfunName, eventCode);
    }

    /**
     * 网络变化广播
     */
    BroadcastReceiver receiver;

    /**
     * web栏目在可见时注册网络变化监听，在onPause中反注册
     */
    @Override
    public void onResume() {
        super.onResume();
        // A hidden page registers when it is shown again (onHiddenChanged).
        if (NewsUtils.isWebTab(getTab()) && !isHidden()) {
            registerNetReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws for a receiver that is not registered; the exception is
            // swallowed so that pausing goes on.
            if (receiver != null) {
                getContext().unregisterReceiver(receiver);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void registerNetReceiver() {
        // Replaces the field with a new receiver on each call, so only the latest one is kept for
        // unregistering.
        receiver = new BaseWebPresenter(this).getNetChangeReceiver();
        getContext().registerReceiver(receiver, PlayerManager.getNetIntentFilter());
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    NewsJavaScriptObjectInterface javaScriptObjectInterface;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            try {
                if (receiver != null) {
                    getContext().unregisterReceiver(receiver);
                }
            } catch (Exception e) {

            }
            // Hiding also stops the shared player, so no video keeps playing on a tab that is out
            // of view.
            PlayerManager.getInstance().stopPlayback();
        } else {
            if (NewsUtils.isWebTab(getTab())) {
                registerNetReceiver();
            }
        }
    }

    boolean isDestroyVideoWhenDestroy;//是否在销毁当前Fragment时停止视频播放

    public void setIsDestroyVideoWhenDestroy(boolean destroyVideoWhenDestroy) {
        isDestroyVideoWhenDestroy = destroyVideoWhenDestroy;
    }

    @Override
    public void onDestroyView() {
        if (bwv_news_tab != null) {
            // The web view is destroyed together with the view hierarchy that holds it.
            bwv_news_tab.destroy();
        }
        if (isDestroyVideoWhenDestroy) {
            PlayerManager.getInstance().stopPlayback();
        }
        super.onDestroyView();
    }

    @Override
    public boolean isRecyclerViewFragment() {
        // Reports true for every tab, web tabs included.
        return true;
    }

    /**
     * Set from each successful response's channel, unlike getTab, which reads the arguments.
     */
    NewsTab currentTab;

    public NewsTab getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onAnimationIng(int type, int current, int target) {
        // The animation has finished once the current height equals the target. This lets
        // changeSearchHeight react to scrolling again.
        if (target == current) {
            isSearchHeightChangeIng = false;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.news_fragment_news_tab;
    }
}
