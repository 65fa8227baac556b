/*
 * Runs a message center screen with three lists, pushed hot items, the user's replies and notices,
 * which share one loading view and one presenter. Each list has its own adapter and XRecyclerView.
 * Refresh, load-more, tab switches and reload all go through loadData, which records the load mode
 * and asks the presenter for one list, passing the last row's cursor when paging. Presenter
 * results come back to the @MvpNetResult methods, paired by netRequestCode, which feed
 * getListSuccess or getListFailed with the matching tab number. Reply rows can be liked or open
 * the reply or article page, and notice rows can be deleted after a confirm dialog.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.utils.ThemeHelper;
import com.pribevan.utils.ToastUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadMode;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.CommentAdapter;
import com.pribevan.xsb_mine.adapter.HotListAdapter;
import com.pribevan.xsb_mine.adapter.MessageAdapter;
import com.pribevan.xsb_mine.bean.Message;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.bean.PushNotifiesBean;
import com.pribevan.xsb_mine.presenter.MineMessagePresenter;
import com.pribevan.xsb_mine.response.HotResponse;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.utils.ActivityRouter;
import com.pribevan.xsb_mine.utils.EventTracker;
import com.pribevan.xsb_mine.utils.ListStateHelper;
import com.pribevan.xsb_mine.utils.NewsNavigator;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.HashMap;
import java.util.List;

/**
 * 消息中心页面
 */
public class MineMessageActivity extends BaseActivity<MineMessagePresenter>implements ItemClickListener {

    /**
     * Shared by all three tabs: whichever list is showing, this view carries its loading, empty
     * and error states.
     */
    @BindView(R.id.lv)
    LoadingView mLoadingView;
    @BindView(R.id.xrv_reply)
    XRecyclerView mRvReply;
    @BindView(R.id.xrv_notice)
    XRecyclerView mRvNotice;
    @BindView(R.id.xrv_hot)
    XRecyclerView mRvHot;

    @BindView(R.id.rb_notice)
    RadioButton mRbNotice;
    @BindView(R.id.rb_reply)
    RadioButton mRbReply;
    @BindView(R.id.rb_hot)
    RadioButton mRbHot;
    /**
     * Holds the three tab buttons; the bound onCheckedChanged reacts when any of them changes
     * state.
     */
    @BindView(R.id.rg_btn)
    RadioGroup mRgBtn;

    /**
     * Adapters are created in initView and kept here because paging reads their last row and
     * getListSuccess picks one by tab number.
     */
    CommentAdapter mCommentAdapter;
    MessageAdapter mMessageAdapter;
    HotListAdapter mHotListAdapter;
    //我的回复对象
    MineCommentBean mCommentBean;
    //我的通知删除对象
    MessageWrapper mMessageData;
    //我的通知删除对象的列表位置
    int mMessagePosition;
    /**
     * Mode of the most recent loadData call, whatever the tab; result handlers hand it to the list
     * so it knows whether a first load, refresh or load-more has ended.
     */
    LoadMode mLoadType;

    @Override
    public int layoutId() {
        return R.layout.xsb_mine_activity_message;
    }

    /**
     * Wires each list's adapter and its refresh and load-more callbacks, then picks the starting
     * tab from the intent and starts the first load.
     */
    @Override
    public void initView(MineMessagePresenter presenter) {
        //热点列表 RecyclerView
        mRvHot.setAdapter(mHotListAdapter = new HotListAdapter(R.layout.xsb_mine_item_hot));
        mRvHot.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                // Refresh sends a null cursor, the same as a first load.
                loadData(0, LoadMode.FLASH, null);
            }

            @Override
            public void loadMore() {
                // Paging needs a cursor from the last row, so an empty list sends no load-more
                // request. The hot list pages by that row's sort_number; rows ending at
                // sort_number 57 pass 57 as the cursor.
                int count = mHotListAdapter.getItemCount();
                if (count > 0) {
                    PushNotifiesBean msg = mHotListAdapter.getData().get(count - 1);
                    loadData(0, LoadMode.MORE, msg.sort_number);
                }
            }
        });
        //点击事件跳转
        mHotListAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Only PushNotifiesBean items react; their url goes to JumpUtils as it is, and
                // other item types are ignored.
                if (item instanceof PushNotifiesBean) {
                    JumpUtils.activityJump(view.getContext(), ((PushNotifiesBean) item).url);
                }
            }
        });
        //我的回复列表 RecyclerView
        mRvReply.setAdapter(mCommentAdapter = new CommentAdapter(R.layout
                .xsb_mine_adapter_comment_item_3_4_0, true));
        // One listener serves every tappable child of a reply row, and the view id tells the child
        // apart.
        mCommentAdapter.setListener(new NewsCommentHeaderViewHolder.OnCommentClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The row's bean is read from the tapped view's tag, and a view without that tag
                // ends the click. It is kept in mCommentBean so the tracking maps below can read
                // it.
                mCommentBean = (MineCommentBean) v.getTag(R.id.xsb_view_tag_item);
                if (mCommentBean == null)
                    return;
                if (v.getId() == R.id.itl_zan) {
                    //神策埋点
                    EventTracker.track(new HashMap<String, String>() {{
                        // Each put runs in the initializer of an anonymous HashMap subclass, so
                        // the map is filled with mCommentBean's values at the moment it is built.
                        put("se_name", "“消息中心”→点击回复中点赞");
                        put("ce_name", "Support");
                        put("event_code", "A0021");//事件代码
                        put("page_type", "消息中心页");//页面类型
                        put("newsID", String.valueOf(mCommentBean.mlf_id));//mlf第三方实体编号
                        put("selfNewsID", String.valueOf(mCommentBean.channel_article_id));//物理文章唯一标识ID
                        put("newsTitle", String.valueOf(mCommentBean.title));//文章标题
                        put("supportType", "评论");//支持对象的类型
                        // （评论或者文章或者栏目)
                        put("selfChannelID", String.valueOf(mCommentBean.channel_id));
                        put("channelName", String.valueOf(mCommentBean.channel_name));//文章所属栏目的名称
                    }});
                    // A reply already liked only shows a toast. Otherwise the like flag and count
                    // change and the list redraws before presenter.zan is sent, so the row shows
                    // the new count without waiting for the response.
                    if (mCommentBean.liked) {
                        ToastUtils.show(MineMessageActivity.this, getString(R.string
                                .xsb_mine_comment_already_zan));
                    } else {
                        mCommentBean.liked = true;
                        mCommentBean.like_count++;
                        mCommentAdapter.notifyDataSetChanged();
                        presenter.zan(mCommentBean.id);
                    }
                } else if (v.getId() == R.id.rtv_content) {
                    // The reply page gets the commenter's nick name, the article id as id and this
                    // comment's id as parent_id.
                    Bundle bd = new Bundle();
                    bd.putString("userName", mCommentBean.nick_name);
                    bd.putString("id", mCommentBean.channel_article_id);
                    bd.putString("parent_id", mCommentBean.id);
                    ActivityRouter.jump(MineMessageActivity.this, getString(R.string
                            .NewsReplyCommentActivity), bd);
                } else if (v.getId() == R.id.ll_article) {
                    // Only rows with an article id open the article; the NewsBean built below
                    // carries just that id and the url.
                    if (!TextUtils.isEmpty(mCommentBean.channel_article_id)) {
                        //神策埋点
                        EventTracker.track(new HashMap<String, String>() {{
                            put("se_name", "“消息中心”→点击回复中新闻列表");
                            put("ce_name", "AppContentClick");
                            put("event_code", "800021");//事件代码
                            put("page_type", "消息中心页");//页面类型
                            put("newsID", String.valueOf(mCommentBean.mlf_id));//mlf第三方实体编号
                            put("selfNewsID", String.valueOf(mCommentBean.channel_article_id));//物理文章唯一标识ID
                            put("newsTitle", String.valueOf(mCommentBean.title));//文章标题
                            put("selfChannelID", String.valueOf(mCommentBean.channel_id));
                            put("channelName", String.valueOf(mCommentBean.channel_name));//文章所属栏目的名称
                            put("objectType", "推送新闻列表");//对象类型
                            put("se_ilurl", mCommentBean.url);//H5新闻链接
                            put("se_objectType", "C01");
                        }});
                        NewsBean newsBean = new NewsBean();
                        newsBean.id = mCommentBean.channel_article_id;
                        newsBean.url = mCommentBean.url;
                        NewsNavigator.open(newsBean, getMyContext());
                    }
                }
            }

            @Override
            public void onLongClick(View v, NewsCommentBean item, int position) {
            }
        });
        mRvReply.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                loadData(1, LoadMode.FLASH, null);
            }

            @Override
            public void loadMore() {
                int count = mCommentAdapter.getItemCount();
                if (count > 0) {
                    NewsCommentBean msg = mCommentAdapter.getData().get(count - 1);
                    // Reply rows keep sort_number as a string, so it is parsed to a Long; a value
                    // that is not a decimal number makes Long.parseLong throw
                    // NumberFormatException.
                    loadData(1, LoadMode.MORE, Long.parseLong(msg.sort_number));
                }
            }
        });
        //我的通知列表 RecyclerView
        mRvNotice.setAdapter(mMessageAdapter = new MessageAdapter(R.layout
                .xsb_mine_adapter_notice_item, new MessageAdapter.OnDeleteListener() {
            // Each delete asks for confirmation first; data and position are the notice row and
            // its index in the adapter.
            @Override
            public void onDelete(MessageWrapper data, int position) {
                // The row and position are kept in fields when the delete is sent, because
                // deleteMessageSuccess removes the row from them.
                //弹出dialog确认
                XSBDialog.createDialog(MineMessageActivity.this, getString(R.string
                                .xsb_mine_message_notice_delete), null, getString(R.string
                                .xsb_mine_cancel),
                        getString(R.string
                                .xsb_mine_delete)).setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(XSBDialog dialog, boolean status) {
                        // The dialog closes whichever button was pressed; only status true goes on
                        // to track the delete and send it by the id in the row's
                        // account_notice_dto.
                        dialog.dismiss();
                        if (status) {
                            //神策
                            EventTracker.track(new HashMap<String, String>() {{
                                put("se_name", "“消息中心”→长按点击删除（Android）");
                                put("ce_name", "AppTabClick");
                                put("event_code", "A0032");//事件代码
                                put("page_type", "消息中心页");//页面类型
                                put("clickTabName", "长按删除");
                            }});
                            mMessageData = data;
                            mMessagePosition = position;
                            presenter.deleteMessage(data.account_notice_dto.id);
                        }
                    }
                }).show();
            }
        }));
        mRvNotice.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                loadData(2, LoadMode.FLASH, null);
            }

            @Override
            public void loadMore() {
                int count = mMessageAdapter.getItemCount();
                if (count > 0) {
                    // Notices page by the push_time of the last row's account_notice_dto rather
                    // than by a sort number.
                    Message msg = mMessageAdapter.getData().get(count - 1).account_notice_dto;
                    loadData(2, LoadMode.MORE, msg.push_time);
                }
            }
        });
        // A missing or unknown type falls to the else branch, which shows the push list and leaves
        // the radio group unchecked. Types 1 and 2 also check their tab. The first load that
        // follows uses LOAD mode, which shows the loading view, and has no cursor.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {//我的回复
            mRvReply.setVisibility(View.VISIBLE);
            mRvNotice.setVisibility(View.GONE);
            mRvHot.setVisibility(View.GONE);
            mRgBtn.check(R.id.rb_reply);
        } else if (type == 2) {//我的通知
            mRvReply.setVisibility(View.GONE);
            mRvNotice.setVisibility(View.VISIBLE);
            mRvHot.setVisibility(View.GONE);
            mRgBtn.check(R.id.rb_notice);
        } else {//推送列表
            mRvReply.setVisibility(View.GONE);
            mRvNotice.setVisibility(View.GONE);
            mRvHot.setVisibility(View.VISIBLE);
        }
        //加载数据
        loadData(type, LoadMode.LOAD, null);
        // The theme is applied to each tab button separately.
        ThemeHelper.with(MineMessageActivity.this).apply(mRbNotice);
        ThemeHelper.with(MineMessageActivity.this).apply(mRbReply);
        ThemeHelper.with(MineMessageActivity.this).apply(mRbHot);
    }

    /**
     * A switch shows only that tab's list, gives the chosen tab the 18 title text size and the
     * others the 16 caption size, and reloads the list from the start. Reply and notice switches
     * are tracked; the push tab's switch is not.
     */
    @OnCheckedChanged({R.id.rb_reply, R.id.rb_notice, R.id.rb_hot})
    public void onCheckedChanged(RadioButton button, boolean isChecked) {
        // The previously checked button also reports here with isChecked false; returning keeps
        // one switch to one reload.
        if (!isChecked)
            return;
        if (button.getId() == R.id.rb_reply) {
            //神策
            EventTracker.track(new HashMap<String, String>() {{
                put("se_name", "“消息中心”→点击回复");
                put("ce_name", "AppTabClick");
                put("event_code", "800019");//事件代码
                put("page_type", "消息中心页");//页面类型
                put("clickTabName", "我的回复");
            }});
            mRvReply.setVisibility(View.VISIBLE);
            mRvNotice.setVisibility(View.GONE);
            mRvHot.setVisibility(View.GONE);
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // converting it a second time.
            mRbReply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R
                    .dimen
                    .xsb_textSize_Title_18));
            mRbNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R
                    .dimen
                    .xsb_textSize_Caption_16));
            mRbHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen
                    .xsb_textSize_Caption_16));
            loadData(1, LoadMode.LOAD, null);
        } else if (button.getId() == R.id.rb_notice) {
            //神策
            EventTracker.track(new HashMap<String, String>() {{
                put("se_name", "“消息中心”→点击通知");
                put("ce_name", "AppTabClick");
                put("event_code", "800020");//事件代码
                put("page_type", "消息中心页");//页面类型
                put("clickTabName", "我的通知");
            }});
            mRvReply.setVisibility(View.GONE);
            mRvNotice.setVisibility(View.VISIBLE);
            mRvHot.setVisibility(View.GONE);
            mRbReply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R
                    .dimen
                    .xsb_textSize_Caption_16));
            mRbNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R
                    .dimen
                    .xsb_textSize_Title_18));
            mRbHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen
                    .xsb_textSize_Caption_16));
            loadData(2, LoadMode.LOAD, null);
        } else {
            mRvReply.setVisibility(View.GONE);
            mRvNotice.setVisibility(View.GONE);
            mRvHot.setVisibility(View.VISIBLE);
            mRbReply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R
                    .dimen
                    .xsb_textSize_Caption_16));
            mRbNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R
                    .dimen
                    .xsb_textSize_Caption_16));
            mRbHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen
                    .xsb_textSize_Title_18));
            loadData(0, LoadMode.LOAD, null);
        }
    }

    /**
     * 加载数据
     *
     * @param type     0:热点 1:我的回复 2:我的通知
     * @param loadType 加载方式
     */
    private void loadData(int type, LoadMode loadType, Long sort) {
        // The mode is stored before the request so that the result handlers can read it. sort is
        // the paging cursor taken from the last row, null for a first load or refresh.
        String loadMsg = getString(R.string.xsb_mine_loading);
        this.mLoadType = loadType;
        // Only LOAD starts the loading view; refresh and load-more do not.
        if (loadType == LoadMode.LOAD)
            mLoadingView.startLoading(loadMsg);
        // Any type other than 1 or 2 asks for the hot list.
        if (type == 1) presenter.getMyReplyList(sort);
        else if (type == 2) presenter.getMessageList(sort);
        else presenter.getHotList(sort);
    }

    @MvpNetResult
    public void getReplyListSuccess(MineCommentResponse response) {
        // The default netRequestCode carries the reply list, handled as tab 1.
        getListSuccess(1, response.getComment_list());
    }

    @MvpNetResult(isSuccess = false)
    public void getReplyListFailed(String msg, int code) {
        getListFailed(1, msg, code);
    }

    @MvpNetResult(netRequestCode = 1)
    public void getMessageListSuccess(MessageResponse result) {
        // netRequestCode 1 carries the notice list, handled as tab 2.
        getListSuccess(2, result.notice_list);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getMessageListFailed(String msg, int code) {
        getListFailed(2, msg, code);
    }

    private void getListSuccess(int listType, List datas) {
        // The tab number picks adapter and list: 1 is replies, 2 is notices, any other value the
        // hot list.
        BaseRecyclerAdapter adapter = listType == 1 ? mCommentAdapter : (listType == 2 ?
                mMessageAdapter : mHotListAdapter);
        XRecyclerView rv = listType == 1 ? mRvReply : (listType == 2 ? mRvNotice : mRvHot);
        // The empty page, with code 0 and an image and text chosen by tab, appears only when the
        // list has no rows and the response is null or empty. A load-more that returns nothing on
        // a list of 20 rows goes to the else branch, so the rows stay.
        if (adapter.getItemCount() == 0 && (datas == null || datas.size() == 0)) {
            ListStateHelper.showState(mLoadingView, 0, listType == 0 ? R.mipmap.mine_hotlist_empty :
                            R
                            .mipmap.defaultpage_news,
                    getString(listType == 1 ? R.string.xsb_mine_message_reply_empty : (listType ==
                                    2 ?
                                    R.string.xsb_mine_message_notice_empty : R.string
                                    .xsb_mine_message_hot_empty)), null,
                    null);
        } else {
            // ListStateHelper.hasMore judges from the returned rows whether the list offers
            // further paging.
            rv.notifyComplete(mLoadType, datas, ListStateHelper.hasMore(datas));
            mLoadingView.stopLoading();
        }
    }

    /**
     * Ends the tab's refresh or load-more indicator for the stored mode, then ListStateHelper
     * shows the error state with the server's code and message and a reload action.
     */
    protected void getListFailed(final int listType, String msg, int code) {
        (listType == 1 ? mRvReply : (listType == 2 ? mRvNotice : mRvHot)).stopFlashOrLoad
                (mLoadType);
        ListStateHelper.showState(mLoadingView, code, R.mipmap.defaultpage_news, msg, null, new
                LoadingView
                .ReloadListener() {
            @Override
            public boolean reLoad(View v) {
                // Reload restarts the same tab from the top in LOAD mode, with no cursor.
                loadData(listType, LoadMode.LOAD, null);
                return true;
            }
        });
    }

    @MvpNetResult(netRequestCode = 3)
    public void deleteMessageSuccess(BaseResponse result) {
        // Removes the row that was saved in mMessageData and mMessagePosition when the delete was
        // confirmed.
        mMessageAdapter.removeMessage(mMessageData, mMessagePosition);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void deleteMessageFailed(String msg, int code) {
        // On failure the server's message appears as a toast, and the row is left in the list.
        ToastUtils.show(MineMessageActivity.this, msg);
    }

    @MvpNetResult(netRequestCode = 4)
    public void getHotListSuccess(HotResponse response) {
        // netRequestCode 4 carries the push list, handled as tab 0.
        getListSuccess(0, response.push_notifies);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 4)
    public void getHotListFailed(String msg, int code) {
        getListFailed(0, msg, code);
    }

    /**
     * The activity's own ItemClickListener handles only push items. TextUtils.isEmpty skips both a
     * null and an empty url, so only a real url reaches JumpUtils.
     */
    @Override
    public void onItemClick(View v, Object data, int position) {
        if (data instanceof PushNotifiesBean) {
            PushNotifiesBean notify = (PushNotifiesBean) data;
            if (!TextUtils.isEmpty(notify.url)) {
                JumpUtils.activityJump(v.getContext(), notify.url);
            }
        }

    }
}
