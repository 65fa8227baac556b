/*
 * Base RecyclerView holder for news rows. It looks up the title, info, like-count and column views
 * once; any of them may be missing from a given layout, and only those that exist are filled from
 * a NewsBean. bindData is the adapter's entry point and the one subclasses override, while setData
 * does the filling. The column strip lists column_news_list titles and reports taps through the
 * horizontal click listener the adapter assigns. The public flags change what setData shows, so
 * they must be set before binding.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

// 无图条目，其它新闻条目的基类
public class NewsNoPicViewHolder extends RecyclerView.ViewHolder {
    public Resources resources;
    public boolean forceNoShowDiFangHao;
    public boolean isShowLiveButton = true;
    ItemClickListener horizontalClickListener;//横向列表（专题新闻）的点击
    TextView tv_title;
    LinearLayout ll_column;
    private TextView tv_info, tv_zan;

    public NewsNoPicViewHolder(View itemView, int layoutId) {
        super(itemView);
        resources = itemView.getResources();
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_info = itemView.findViewById(R.id.tv_info);
        tv_zan = itemView.findViewById(R.id.tv_zan);
        ll_column = itemView.findViewById(R.id.ll_column);
    }

    public void bindData(int position, NewsBean newsBean) {
        setData(newsBean);
    }

    public void setData(NewsBean newsBean) {
        if (tv_title != null) {
            tv_title.setText(newsBean.list_title);
        }
        if (tv_info != null) {
            // A non-empty place_number_name wins over channel_name unless forceNoShowDiFangHao is
            // set.
            String source = !forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(newsBean) ? newsBean.place_number_name : newsBean.channel_name;
            String time = newsBean.published_at > 0 ? NewsCommonUtils.displayTimeByMS(newsBean.published_at) : "";
            // With no source only the time shows; e.g. an empty source and published_at 0 give an
            // empty text.
            tv_info.setText(TextUtils.isEmpty(source) ? time : source + "  " + time);
        }
        // The count text is set only when the helper hands back a non-null view, so layouts
        // without tv_zan skip it.
        if (NewsCommonUtils.setVisibility(tv_zan, isShowLl_zanGone(newsBean) ? View.GONE : View.VISIBLE) != null) {
            // like_count_general is shown as is when present; otherwise like_count is shown with
            // negatives clamped, e.g. -3 shows "0".
            tv_zan.setText(TextUtils.isEmpty(newsBean.like_count_general) ? String.valueOf(Math.max(newsBean.like_count, 0)) : newsBean.like_count_general);
        }
        if (ll_column != null) {
            // Cleared before refilling, since a recycled holder keeps the views from its previous
            // row.
            ll_column.removeAllViews();
            final List<NewsBean> list = newsBean.column_news_list;
            for (int i = 0; list != null && i < list.size(); i++) {
                // Each handler captures its own index and the list that was bound, so a tap
                // reports that item even after later binds.
                final int index = i;
                addHorizontalItem(ll_column, list.get(i).list_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (horizontalClickListener != null) {
                            horizontalClickListener.onItemClick(v, list.get(index), index);
                        }
                    }
                });
            }
        }
    }

    /**
     * Inflates one horizontal child against parent without attaching it, so its layout params suit
     * parent. It then adds the child and returns it so callers can decorate it further.
     */
    View addHorizontalItem(ViewGroup parent, String name, View.OnClickListener listener) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_horizontal_child, parent, false);
        ((TextView) item.findViewById(R.id.rtv_name)).setText(name);
        item.setOnClickListener(listener);
        parent.addView(item);
        return item;
    }

    public boolean getTitleTop(int boolRes) {
        return resources.getBoolean(boolRes);
    }

    public boolean isShowLl_zanGone(NewsBean newsBean) {
        return !newsBean.like_enabled;
    }

    public void displayImg(ImageView imageView, String url) {
        GlideAppUtils.disPlay(itemView.getContext(), url, imageView, R.drawable.news_common_img_default);
    }
}
