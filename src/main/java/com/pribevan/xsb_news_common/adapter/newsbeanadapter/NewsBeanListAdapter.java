/*
 * RecyclerView adapter that shows a list of NewsBean rows and exposes that list to XRecyclerView
 * through getData(), which returns the live list itself. getItemViewType picks a row type from
 * each bean, onCreateViewHolder maps that type to a layout and a holder class, and
 * onBindViewHolder fills the holder and wires the row click. Callers change rows by editing
 * getData() and notifying the adapter. The two click listeners are read at different times: the
 * horizontal one is copied into each holder when it is created, while the item one is read on each
 * click.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

public class NewsBeanListAdapter extends RecyclerView.Adapter<NewsNoPicViewHolder> implements XRecyclerView.DataAdapter<NewsBean> {
    public static final int noPic = 0;
    public static final int singlePic = 1;
    public static final int singleTopicPic = 2;//带专题新闻横向列表
    /**
     * These two row types equal the server's list_type codes, so getItemViewType returns list_type
     * itself for them.
     */
    public static final int localNumberMore = 1210;
    public static final int localNumberClassification = 1220;

    private final Activity activity;
    private final List<NewsBean> data = new ArrayList<>();
    private boolean firstNeedRadios;//第一条圆角
    private ItemClickListener onItemClickListener, onHorizontalLayoutClickListener;

    public NewsBeanListAdapter(Activity activity) {
        this.activity = activity;
    }

    public NewsBeanListAdapter setFirstNeedRadios(boolean firstNeedRadios) {
        this.firstNeedRadios = firstNeedRadios;
        return this;
    }

    public NewsBeanListAdapter setOnHorizontalLayoutClickListener(ItemClickListener listener) {
        onHorizontalLayoutClickListener = listener;
        return this;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public List<NewsBean> getData() {
        return data;
    }

    public NewsBean getNewsBean(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        NewsBean bean = data.get(position);
        // Checks run in this order: local-number codes first, then no pictures gives noPic, then
        // pictures with a non-empty column_news_list give singleTopicPic, else singlePic; e.g.
        // list_type 0, one picture and two column items give 2.
        if (bean.list_type == localNumberMore || bean.list_type == localNumberClassification) {
            return bean.list_type;
        }
        if (bean.list_pics == null || bean.list_pics.isEmpty()) {
            return noPic;
        }
        return bean.column_news_list == null || bean.column_news_list.isEmpty() ? singlePic : singleTopicPic;
    }

    @Override
    public NewsNoPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the three picture types, including both local-number codes, gets the
        // local-number layout.
        int layoutId = viewType == singlePic ? R.layout.news_item_single_pic
                : viewType == singleTopicPic ? R.layout.news_item_single_topic_pic
                : viewType == noPic ? R.layout.news_item_no_pic : R.layout.news_item_local_number_more;
        View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        // The holder class follows the layout choice: both picture types get
        // NewsSinglePicViewHolder, and every type not covered by the first two branches gets
        // NewsLocalNumberMoreViewHolder.
        NewsNoPicViewHolder holder = viewType == singlePic || viewType == singleTopicPic ? new NewsSinglePicViewHolder(view, layoutId)
                : viewType == noPic ? new NewsNoPicViewHolder(view, layoutId) : new NewsLocalNumberMoreViewHolder(view, layoutId);
        // Copied once per holder, so a listener set after holders exist does not reach them.
        holder.horizontalClickListener = onHorizontalLayoutClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(NewsNoPicViewHolder holder, final int position) {
        final NewsBean bean = data.get(position);
        // Set on every bind, with 0 clearing it otherwise, because a recycled holder may last have
        // shown position 0.
        holder.itemView.setBackgroundResource(firstNeedRadios && position == 0 ? R.drawable.news_common_bg_first_item : 0);
        holder.bindData(position, bean);
        if (holder instanceof NewsLocalNumberMoreViewHolder) {
            return; // 行内各项自己处理点击
        }
        // A new listener per bind captures this bean and position; the listener field is read at
        // click time, so it may be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, bean, position);
                }
            }
        });
    }
}
