/*
 * Binds a single-picture news row. The constructor looks up the picture, play button, tag and live
 * views once and records layout values. bindData then runs the inherited setData, calls setInfo
 * for the first picture, adjusts the topic line's top margin and shows or hides the live-notice
 * text. setInfo, isShowVideoBtn, isLiving and getLiveStatus branch on the bean's list_type and
 * live_status, with 107 marking live items. Because rows are recycled, most visibility, margin and
 * icon changes are set in both directions on every bind.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pribevan.utils.DensityUtil;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 功能: 单张图。
 */

public class NewsSinglePicViewHolder extends NewsNoPicViewHolder {
    /**
     * Pixel size read once from a dimension resource; getDimension returns a float, and the cast
     * drops the fraction. bindData uses it as the topic line's top margin for DiFangHao beans.
     */
    private int news_item_zanSpace;
    public CircleImageView civ_pic;
    public CircleImageView civ_playButton;
    private RoundTextView tv_tag;
    private RoundTextView tv_tag_video;
    private RoundTextView rtv_LiveTime;   //直播开始时间

    private View viewTopicLine;
    /**
     * Top margin the layout gave the topic line, captured in the constructor before any bind
     * changes it, and left at 0 when the layout has no such view. bindData checks it so that the
     * raised margin is applied only when the layout's own margin is 0.
     */
    private int viewTopicLineMarginTop = 0;

    NewsSinglePicViewHolder(View itemView, int layoutId) {
        super(itemView, layoutId);

        news_item_zanSpace = (int) itemView.getContext().getResources().getDimension(R.dimen.new_news_item_space_top);

        civ_pic = itemView.findViewById(R.id.civ_pic_with_tag);
        civ_playButton = itemView.findViewById(R.id.civ_playButton);

        tv_tag = itemView.findViewById(R.id.tv_tag);
        tv_tag_video = itemView.findViewById(R.id.tv_tag_video);
        rtv_LiveTime = itemView.findViewById(R.id.rtv_LiveTime);
        // When this integer resource is nonzero, the live tag is pinned to the bottom of its
        // parent; the cast assumes that parent is a FrameLayout.
        if (resources.getInteger(R.integer.news_list_leftTag_location) != 0 && tv_tag_video != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_tag_video.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            tv_tag_video.setLayoutParams(layoutParams);
        }
        viewTopicLine = itemView.findViewById(R.id.viewTopicLine);
        if (viewTopicLine != null) {
            viewTopicLineMarginTop = ((ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams()).topMargin;
        }
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        // setData comes from the parent class; setInfo is then called with 0, so the first entry
        // of list_pics is the one displayed.
        setData(newsBean);
        setInfo(newsBean, 0);
        // For the topic-picture view type, a DiFangHao bean whose layout margin was 0 gets
        // news_item_zanSpace as the line's top margin, unless forceNoShowDiFangHao is set.
        // Otherwise the margin goes to 0 when the resource flag says the topic title is not on
        // top. If neither case holds, the margin keeps whatever the previous bind left.
        if (!forceNoShowDiFangHao && getItemViewType() == NewsBeanListAdapter.singleTopicPic && NewsCommonUtils.isDiFangHao(newsBean)
                && viewTopicLineMarginTop == 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams();
            layoutParams.topMargin = news_item_zanSpace;
            viewTopicLine.setLayoutParams(layoutParams);
        } else if (getItemViewType() == NewsBeanListAdapter.singleTopicPic && !getTitleTop(R.bool.news_isTopicNewsTitleTop)) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams();
            layoutParams.topMargin = 0;
            viewTopicLine.setLayoutParams(layoutParams);
        }
        //是否展示直播开始时间
        if (null != rtv_LiveTime) {
            if (TextUtils.isEmpty(newsBean.live_notice)) {
                NewsCommonUtils.setVisibility(rtv_LiveTime, View.GONE);
                // Back to the layout's 4 dp, so a recycled row does not keep the raised tag.
                ((FrameLayout.LayoutParams) tv_tag_video.getLayoutParams()).bottomMargin = DensityUtil.dp2px(itemView.getContext(), 4.0F);
                tv_tag_video.setLayoutParams(tv_tag_video.getLayoutParams());
            } else {
                // With a notice, the live tag is lifted to 40 dp so it sits above the notice text;
                // this is the counterpart of the 4 dp reset in the empty branch.
                NewsCommonUtils.setVisibility(rtv_LiveTime, View.VISIBLE);
                rtv_LiveTime.setText(newsBean.live_notice);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_tag_video.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dp2px(itemView.getContext(), 40.0F);
                tv_tag_video.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * position indexes list_pics, so the list must hold an entry there. The text tag shows only
     * for a non-empty list_tag, and the live tag only for list_type 107.
     */
    public void setInfo(NewsBean newsBean, int position) {
        displayImg(civ_pic, newsBean.list_pics.get(position));
        isShowVideoBtn(civ_playButton, newsBean);

        if (TextUtils.isEmpty(newsBean.list_tag)) {
            NewsCommonUtils.setVisibility(tv_tag, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(tv_tag, View.VISIBLE).setText(newsBean.list_tag);
        }

        NewsCommonUtils.setVisibility(tv_tag_video, isLiving(newsBean) ? View.VISIBLE : View.GONE);

        // Label and icon are looked up by live_status; an unknown status gives a null label and no
        // icon.
        if (tv_tag_video != null && isLiving(newsBean)) {
            tv_tag_video.setText(getLiveStatus(newsBean.live_status).first);
            Drawable drawableLeft = getLiveStatus(newsBean.live_status).second;
            tv_tag_video.setCompoundDrawables(drawableLeft, null, null, null);
        }
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean news) {
        if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(news)) {
            return true;
        }
        return getItemViewType() != NewsBeanListAdapter.singleTopicPic;
    }

    // list_type 107: 直播, 108: 视频
    private void isShowVideoBtn(ImageView playButton, NewsBean newsBean) {
        if (playButton == null) return;
        if (newsBean.list_type == 107 && isShowLiveButton) {
            NewsCommonUtils.setVisibility(playButton, View.VISIBLE);
            playButton.setImageResource(R.mipmap.app_list_icon_live);
        } else if (newsBean.list_type == 108) {
            NewsCommonUtils.setVisibility(playButton, View.VISIBLE);
            playButton.setImageResource(R.mipmap.app_list_icon_video);
        } else {
            NewsCommonUtils.setVisibility(playButton, View.GONE);
        }
    }

    private boolean isLiving(NewsBean newsBean) {
        return newsBean.list_type == 107;
    }

    /**
     * Maps live_status 0 to 3 to a label and a list icon; any other value yields a pair of nulls.
     */
    private Pair<String, Drawable> getLiveStatus(int status) {
        Pair<String, Drawable> pair;
        switch (status) {
            case 1: // 1.正在直播
                pair = new Pair<>("正在直播", itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_live));
                break;
            case 2: // 2.直播预告
                pair = new Pair<>("直播预告", itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_preview));
                break;
            case 3: // 3.直播结束
                pair = new Pair<>("直播结束", itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_done));
                break;
            case 0: // 0.直播回顾
                pair = new Pair<>("直播回顾", itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_replay));
                break;
            default:
                pair = new Pair<>(null, null);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon's bounds
        // are set to its intrinsic size.
        if (pair.second != null) {
            pair.second.setBounds(0, 0, pair.second.getIntrinsicWidth(), pair.second.getIntrinsicHeight());
        }
        return pair;
    }
}
