/*
 * Binds grid cells of local accounts: the name, the synopsis when the row layout has one, and the
 * logo. An empty logo url shows the default image directly; otherwise Glide loads the url with
 * that image as placeholder.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

/**
 * 地方号宫格：logo + 名称（行布局里有 rtv_synopsis 时也显示简介）
 */
public class NewsLocalNumberGridAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean> {

    public NewsLocalNumberGridAdapter(int layoutRes) {
        super(layoutRes);
    }

    @Override
    protected void bind(BaseViewHolder holder, NewsLocalNumberBean bean, int position) {
        holder.setText(R.id.rtv_name, bean.name);
        // findViewById returns null when the layout lacks rtv_synopsis, so one adapter serves
        // layouts with and without it.
        TextView synopsis = holder.itemView.findViewById(R.id.rtv_synopsis);
        if (synopsis != null) synopsis.setText(bean.synopsis);
        ImageView logo = holder.itemView.findViewById(R.id.civ_logo);
        // 没有 logo 或加载失败时显示占位图
        if (TextUtils.isEmpty(bean.url)) {
            logo.setImageResource(R.drawable.news_localnumber_logo_default);
        } else {
            // Glide.with(logo) ties the load to the view, and the placeholder stays visible until
            // the image arrives.
            Glide.with(logo).load(bean.url).placeholder(R.drawable.news_localnumber_logo_default).into(logo);
        }
    }
}
