/*
 * Adapter for the city list that turns each NewsTab into one row.
 */
package com.pribevan.xsb_local.adapter;

import android.widget.TextView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * 城市列表：每行一个城市名（行布局的根是 TextView）
 */
public class LocalChangeCityAdapter extends BaseRecyclerAdapter<NewsTab> {

    /**
     * The layout is passed to the base adapter, and its root must be a TextView because bind casts
     * itemView to one.
     */
    public LocalChangeCityAdapter(int itemLayoutRes) {
        super(itemLayoutRes);
    }

    @Override
    protected void bind(BaseViewHolder holder, NewsTab tab, int position) {
        ((TextView) holder.itemView).setText(tab.name);
    }
}
