/*
 * Shows one news article in a web view with a bottom bar for comments, likes and favourites.
 * initView reads the article id from the intent, and loadData asks the presenter for the details.
 * The result arrives in getNewsSuccess or getNewsFail through the CODE_DETAIL annotation. On
 * success the article fields are copied into local state (likeCount, liked, isKeep, commentNum).
 * The click handlers and the collection callback then read and update that state. For articles of
 * list_type 107, page-stay timing starts in onPageStart and ends in onPause, and lifecycle hooks
 * send view events with codes 0 and 1.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.commone.callback.AnimationCallback;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.CommonUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.StatisticsBuilder;

import java.util.Timer;

/**
 * indicate: 新闻详情网页板块
 */
public class NewsDetailWebActivity extends BaseWebActivity implements AnimationCallback, IProgressWebView {
    /** 用于网页请求改变数据,如点赞 */
    GetNewsDetailRequest mRequest;
    /** 当前新闻详情数据 */
    NewsDetailBean article;
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;
    @BindView(R2.id.itl_collection)
    ImgTextLayout itl_collection;
    @BindView(R2.id.rtv_bottom_comment)
    RoundTextView rtv_bottom_comment;
    @BindView(R2.id.ll_bottom)
    LinearLayout ll_bottom;

    /** 文章id */
    String news_id;
    /** 文章评论数 */
    long commentNum;
    /** 文章赞数 */
    long likeCount;
    /** 文章标题 */
    String title;
    /** 底层是否在动画中 */
    public boolean isBottomAnim;
    /** 是否收藏 */
    protected boolean isKeep;
    /** 是否点赞 */
    protected boolean liked;

    /** 在当前界面处于开始时间 */
    long start;
    /**
     * Passed with the web view to NewsDetailPresenter.readPercent when the page pauses, to work
     * out how much of the article was read.
     */
    int scrollHeight;
    /**
     * Set only in onPageStart; onPause skips the page-stay report while it is null.
     */
    StatisticsBuilder builder;

    /** 加载失败后返回的定时器 */
    Timer timer;

    @Override
    public int layoutId() {
        return R.layout.news_activity_detail_web;
    }

    @Override
    public void initView(BaseWebPresenter presenter) {
        // An empty or missing id makes loadData send no request at all.
        news_id = JumpUtils.getString("id", getIntent());
        ShareUtils.setShareIcon(titleView, R.mipmap.app_navigation_icon_share);
        // The share button stays hidden until getNewsSuccess knows whether this article can be
        // shared.
        CommonUtils.setVisibility(titleView.getTv_right_one(), View.GONE);
        lv_loading.setListener(this);
        loadData();
        if (titleView != null){
            CommonUtils.setVisibility(titleView.getView_statusBar(), View.GONE);
        }
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(news_id)) {
            // mRequest is assigned inline so that later like and collection calls reuse it;
            // getNewsSuccess replaces its id with the article's own id.
            presenter.getNewsDetail(mRequest = new GetNewsDetailRequest(news_id));
        }
    }

    @MvpNetResult(netRequestCode = BaseWebPresenter.CODE_DETAIL)
    public void getNewsSuccess(NewsDetailResponse response) {
        if (response != null && response.article != null) {
            article = response.article;
            // When the presenter redirects, the method returns here, so article is set but
            // mRequest.id and the counters keep their earlier values.
            if (presenter.isNeedRedirectUrl(this, article)) return;
            mRequest.id = article.id;
            isKeep = article.followed;
            likeCount = article.like_count;
            liked = article.liked;
            title = article.doc_title;
            commentNum = article.comment_count;

            // The first list picture becomes the share image, or null when the article has no
            // pictures.
            String imgUrl = CommonUtils.isEmpty( article.list_pics)?null:article.list_pics.get(0);

            shareBean = new UMengToolsInit.ShareBean(article.doc_title,
                    TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, imgUrl, article.summary);
            NewsDetailPresenter.initBottomLayout(itl_comment,itl_bottom_zan,itl_collection,rtv_bottom_comment,article);

            String url = presenter.getUrl(getIntent(), article);
            javaScriptObjectInterface = presenter.initUrlWebView(this, url, bwv_news_tab,
                    false);

            // Both conditions are needed: an article that allows sharing but has no URL still
            // hides the button.
            boolean hasShare = article.support_share && !TextUtils.isEmpty(url);
            CommonUtils.setVisibility(titleView.getTv_right_one(), hasShare ? View.VISIBLE : View.GONE);
            onPageStart();
            // Code 0 is also sent from onResume, code 1 from onStop and code 2 from a like click.
            presenter.onSHWAnalyticsEvent(article, 0, null);
        } else {
            // A null response or a response without an article shows the 404 status in the loading
            // view.
            CommonUtils.showStatus(lv_loading, 404);
        }
    }


    public void onPageStart() {
        // 仅 list_type 为 107 的文章统计页面停留时长
        if (article.list_type == 107) {
            start = System.currentTimeMillis();
            // The builder is created with the stay-time event first, and the article details are
            // then added to its params.
            builder = new NewsDetailPresenter().getSWBuilder("页面停留时长", "A0010", "ViewAppNewsDetail", "新闻详情页", article);
            CommonUtils.beginPageStay(builder);
            builder.getParams().put("publishTime", NewsCommonUtils.displayTimeByMS(article.published_at));
            builder.getParams().put("newsSource", article.source);
            builder.addEventParam(null, "se_objectType", "C01");
            builder.getParams().put("newsType", NewsDetailPresenter.getNewsType(this, article));
            builder.getParams().put("author", article.author);
            CommonUtils.beginPageStay(builder);
        }
    }


    @OnClick({R2.id.itl_comment, R2.id.itl_bottom_zan, R2.id.itl_collection, R2.id.rtv_bottom_comment})
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int id = view.getId();
        // Opening the comment list needs no login; any other id in this branch must pass the login
        // check and goes to the reply screen instead.
        if (id == R.id.itl_comment || id == R.id.rtv_say) {//评论(评论列表)
            if (id != R.id.itl_comment) {
                if (!CommonUtils.checkLogin(this, 0)) return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", news_id);
            // The receiving screen reads the title under STRING_KEY and the comment count under
            // INT_KEY.
            bundle.putString("STRING_KEY", title);
            bundle.putLong("INT_KEY", commentNum);
            JumpUtils.activityJump(this, id == R.id.itl_comment ? R.string.NewsDetailCommentActivity :
                    R.string.NewsReplyNewsDetailActivity, bundle);
        } else if (id == R.id.itl_collection) {//收藏
            collectionOrZan(true);
        } else if (id == R.id.itl_bottom_zan) {//赞
            // The view event and the Support event are sent on every tap, even when the article is
            // already liked.
            presenter.onSHWAnalyticsEvent(article, 2, null);
            collectionOrZan(false);
            new NewsDetailPresenter().onEvent(
                    "点击“点赞”", "A0021", "Support", "新闻详情页", article, null, null, null, "文章", null);
        } else if (id == R.id.rtv_bottom_comment) {
            // Request code 3001 lets onActivityResult repeat this jump after a successful login.
            if (!CommonUtils.checkLogin(this, 3001)) return;
            new NewsDetailPresenter().jump(this, article, id);//跳转
        }
    }

    @MvpNetResult(netRequestCode = BaseWebPresenter.CODE_DETAIL, isSuccess = false)
    public void getNewsFail(String msg, int code) {
        // The returned timer is kept so that onDestroy can cancel it.
        timer = NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, code, msg, news_id,this, true);
    }

    /**
     * Handles a favourite when collection is true and a like otherwise. A favourite needs a login,
     * with request code 1001, and onActivityResult retries it on RESULT_OK. A like sends the
     * current liked state to the presenter and then raises the count locally only once. For
     * example, likeCount 5 shows 6 and sets liked; a second tap still calls newsZan with true but
     * leaves the count at 6.
     */
    public void collectionOrZan(boolean collection) {
        if (collection) {
            if (!CommonUtils.checkLogin(this, 1001)) return;
            presenter.newsCollection(mRequest.id, isKeep);
        } else {
            presenter.newsZan(mRequest.id, liked);
            if (!liked) {
                NewsDetailPresenter.setZanNum(itl_bottom_zan, true, ++likeCount);
                liked = true;
            }
        }
    }

    /**
     * 操作成功
     */
    @MvpNetResult(netRequestCode = BaseWebPresenter.CODE_COLLECTION)
    public void newsCollectionSuccess(BaseResponse response) {
        // isKeep still holds the state from before the request here and is flipped only at the
        // end. For example, with isKeep false the toast says "收藏成功", the bar shows collected,
        // event A0024 is sent and isKeep becomes true.
        ToastUtils.showToast(this, isKeep ? "取消收藏成功" : "收藏成功");
        NewsDetailPresenter.setBottomCollectionText(itl_collection,!isKeep);
        new NewsDetailPresenter().onEvent(!isKeep ? "点击“收藏”" : "取消“收藏”", !isKeep ? "A0024" : "A0124", "Collect",
                "新闻详情页", article, null, null, isKeep ? "取消收藏" : "收藏", null, null);
        isKeep = !isKeep;
    }

    @MvpNetResult(netRequestCode = BaseWebPresenter.CODE_COLLECTION, isSuccess = false)
    public void newsCollectionFail(String msg, int code) {
        // A failure shows the message only, so isKeep and the bar text keep their earlier state.
        ToastUtils.showError(this, msg);
    }


    @Override
    public void onAnimationIng(int type, int width, int toWidth) {
        // The animation counts as finished once the current width reaches the target width.
        if (width == toWidth) isBottomAnim = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; 1001 retries the favourite and 3001 retries the
        // reply jump.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                collectionOrZan(true);
            } else if (requestCode == 3001) {//跳转
                new NewsDetailPresenter().jump(this, article, R.id.rtv_say);
            }
        }
    }

    @Override
    public NewsDetailBean getBean() {
        // Null until getNewsSuccess has stored an article.
        return article;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // builder is non-null only after a list_type 107 article has loaded, so other pages send
        // no stay report.
        if (builder != null) {
            builder.getParams().put("readPercent", readPercent());
            CommonUtils.endPageStay(builder, start);
        }
    }

    public String readPercent() {
        return NewsDetailPresenter.readPercent(bwv_news_tab, scrollHeight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer that the failure path may have started.
        if (timer != null) timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onSHWAnalyticsEvent(article, 0, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Code 1 pairs with the code 0 event sent on resume.
        presenter.onSHWAnalyticsEvent(article, 1, null);
    }

}
