/*
 * Shows a local account's header and its news list in an XRecyclerView with pull-to-refresh and
 * paging. The account comes from a parcelable extra, or, when that is absent, it is built from the
 * intent's id and name. Its related_channel_id feeds the single NewsListRequest reused for every
 * load. loadData records the LoadMode and starts the request, and getNewsListSuccess or
 * getNewsListFail passes the result to the list for that mode. onFlash clears the paging cursor
 * and loadMore sets it to the last item's sort_number, while page stay is timed between onResume
 * and onPause.
 */
package com.pribevan.xsb_news.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.api.ApiManager;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.utils.NewsClickUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.CommonUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.LoadMode;
import com.pribevan.view.xrecyclerview.XRecycleViewExtraHolder;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsReporter;

/**
 * indicate: 地方号详情
 */
public class NewsLocalNumberDetailActivity extends BaseActivity implements ItemClickListener<Object>, XRecyclerView.XRecyclerViewListener {
    /**
     * One request object is reused for all pages; its start field is the paging cursor.
     */
    protected NewsListRequest mRequest;
    @BindView(R2.id.xrl_content)
    XRecyclerView xrl_content;
    NewsBeanListAdapter mAdapter;
    /**
     * Mode of the latest request, read by both result callbacks to tell the list which state to
     * finish.
     */
    LoadMode mLoadType;
    /**
     * 列表条目缓存数
     */
    int recyclerViewItemViewCacheSize = 200;
    /**
     * 数据
     */
    NewsLocalNumberBean localNumberBean;
    UMengToolsInit.ShareBean shareBean;

    /** 页面开始停留的时间,单位是毫秒 */
    long start;
    StatisticsBuilder builder = CommonUtils.createBuilder("地方号详情页", "A0010", "PageStay",
            "地方号详情页");

    @Override
    public int layoutId() {
        return R.layout.news_activity_local_number_detail;
    }

    @Override
    public void initView(IBasePresenter presenter) {

        ShareUtils.setShareIcon(titleView, R.mipmap.app_navigation_icon_share);
        // getDataString is null unless the activity was started with a data URI.
        String dataString = getIntent().getDataString();
        if (titleView != null) {
            // The share button shows when the page was opened by a link.
            CommonUtils.setVisibility(titleView.getTv_right_one(),!TextUtils.isEmpty(dataString)?View.VISIBLE:View.GONE);
        }

        // Without the parcelable extra, a bean holding only the channel id and name is built from
        // the intent.
        localNumberBean = getIntent().getParcelableExtra("NewsLocalNumberDetailActivityKey");
        if (localNumberBean == null) {
            localNumberBean = new NewsLocalNumberBean();
            localNumberBean.related_channel_id = JumpUtils.getString("id", getIntent());
            localNumberBean.name = JumpUtils.getString("name", getIntent());
        }
        //适配器
        mRequest = new NewsListRequest(localNumberBean.related_channel_id);
        mAdapter = new NewsBeanListAdapter(this);
        // The header is inflated against the list but not attached to it, then added as a header;
        // bindHeader fills it in.
        View view = LayoutInflater.from(this).inflate(R.layout.news_header_newslocalnumber_detail, xrl_content, false);
        xrl_content.addHeaderView(view);
        // Up to 200 item views are kept off screen before the list reuses them.
        xrl_content.setItemViewCacheSize(recyclerViewItemViewCacheSize);
        xrl_content.setHasFixedSize(true);
        xrl_content.setNestedScrollingEnabled(false);
        xrl_content.setXRecyclerViewListener(this);
        xrl_content.setHeaderListener(new XRecyclerView.HeaderListener<XRecycleViewExtraHolder>() {
            @Override
            public void bindHeader(XRecycleViewExtraHolder viewExtraHolder, View view, int i) {
                ImageView civ = (ImageView) viewExtraHolder.getView(R.id.civ_header);
                // localNumberBean is read at bind time, so the account from a later
                // getNewsListSuccess shows when the header is bound again.
                GlideAppUtils.disPlay(NewsLocalNumberDetailActivity.this, localNumberBean.url, civ, R.mipmap.news_item_news_localnumber_img_default);
                ((TextView) viewExtraHolder.getView(R.id.rtv_name)).setText(localNumberBean.name);
                ((RoundTextView) viewExtraHolder.getView(R.id.rtv_synopsis)).setText(localNumberBean.synopsis,20);
            }
        });

        mAdapter.setOnItemClickListener(this);
        // Items in horizontal layouts open the news and track the click, but unlike onItemClick
        // they send no list-click report.
        mAdapter.setOnHorizontalLayoutClickListener(new ItemClickListener<NewsBean>() {
            @Override
            public void onItemClick(View view, NewsBean item, int position) {
                dispatchBeanClick(view, item, position);
            }

            public void dispatchBeanClick(View view, NewsBean item, int position) {
                NewsClickUtils.openNews(item, NewsLocalNumberDetailActivity.this);
                NewsClickUtils.trackClick(view, item);
            }
        });
        xrl_content.setAdapter(mAdapter);

        // The first page is requested in LOAD mode.
        loadData(LoadMode.LOAD);
    }


    @Override
    protected void onRightOneClick(View view) {
        // The share data is built on the first tap from the current account and reused on later
        // taps.
        if (shareBean == null)
            shareBean = new UMengToolsInit.ShareBean(localNumberBean.name, localNumberBean.
                    share_url, localNumberBean.url, localNumberBean.synopsis);
        ShareUtils.share(this, shareBean, null,new ShareUtils.ShareCallback(){
            @Override
            public void onShare(PlatformType platformType, int errorCode) {
                // A null platform sends no click report.
                if (platformType != null){
                    String platform = ShareUtils.getPlatformName(platformType);
                    CommonUtils.reportClick(CommonUtils.createBuilder("点击分享", "A0022", null
                            , "地方号详情页")
                            .addEventParam(null, "se_action", platform));
                }
            }
        });

    }

    /**
     * 获取地方号详情页新闻数据
     */
    @MvpNetResult
    protected void getNewsListSuccess(NewsListResponse response) {
        disMissProgress();
        // The first channel child replaces the account shown in the header and used for sharing.
        if (!CommonUtils.isEmpty(response.channel_children)) {
            localNumberBean = response.channel_children.get(0);
        }
        // The list is told whether more pages exist by checking the article list just received.
        xrl_content.notifyComplete(mLoadType, response.article_list, CommonUtils.hasMore(response.article_list));
    }

    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String msg, int code) {
        disMissProgress();
        // With a load mode, the list shows the load-more error text and leaves its refresh or
        // loading state; otherwise a toast shows msg.
        if (mLoadType != null) {
            xrl_content.stopFlashOrLoad(mLoadType, getString(R.string.news_load_more_error));
        } else {
            ToastUtils.showError(this, msg);
        }
    }

    public void loadData(LoadMode mLoadType) {
        this.mLoadType = mLoadType;
        // The response comes back to the @MvpNetResult methods of this activity.
        CreateTaskFactory.createTask(this, ApiManager.getInstance().getNewsList(mRequest), 0);
    }

    @Override
    public void onFlash() {
        // A null start asks for the first page again.
        mRequest.start = null;
        loadData(LoadMode.FLASH);
    }

    @Override
    public void loadMore() {
        // With 20 items, start becomes the sort_number of the item at index 19; an empty list
        // keeps the previous start.
        int size = CommonUtils.sizeOf(mAdapter.getData());
        if (size > 0) {
            mRequest.start = mAdapter.getNewsBean(size - 1).sort_number;
        }
        loadData(LoadMode.MORE);
    }

    @Override
    protected void onLeftOneClick(View view) {
        super.onLeftOneClick(view);
        StatisticsReporter.report(StatisticsBuilder.create("点击返回", "130007",
                null, "地方号详情页")
                .addParam("clickTabName", "返回"));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the clock, so onPause measures only the latest visible stretch.
        if (builder != null) {
            start = System.currentTimeMillis();
            CommonUtils.beginPageStay(builder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (builder != null)
            CommonUtils.endPageStay(builder, start);
    }


    /**
     * 条目点击
     */
    @Override
    public void onItemClick(View itemView, Object item, int pos) {
        // Only NewsBean items are handled; other item types are ignored.
        if (item instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) item;
            NewsClickUtils.openNews(newsBean, this);
            NewsClickUtils.trackClick(itemView, newsBean);
            // Reports the list click with the news ids, title, channel and URL of the tapped item.
            CommonUtils.reportClick(CommonUtils.createBuilder("新闻列表点击", "130008"
                    , "AppContentClick", "地方号详情页")
                    .addParam("newsID", newsBean.mlf_id).addParam("selfNewsID", newsBean.id)
                    .addParam("newsTitle", newsBean.list_title).addParam("selfChannelID", newsBean.channel_id)
                    .addParam("channelName", newsBean.channel_name).addParam("se_ilurl", newsBean.url)
                    .addEventParam(null, "se_objectType", "C01"));


        }
    }


}
