package com.pribevan.xsb_news.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import java.util.ArrayList;

/**
 * 地方号宫格：logo + 名称（行布局里有 rtv_synopsis 时也显示简介）
 */
public class NewsLocalNumberGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int layoutRes;
    private ArrayList<NewsLocalNumberBean> data;
    private ItemClickListener<NewsLocalNumberBean> listener;

    public NewsLocalNumberGridAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setData(ArrayList<NewsLocalNumberBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<NewsLocalNumberBean> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final NewsLocalNumberBean bean = data.get(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.rtv_name)).setText(bean.name);
        TextView synopsis = item.findViewById(R.id.rtv_synopsis);
        if (synopsis != null) synopsis.setText(bean.synopsis);
        ImageView logo = item.findViewById(R.id.civ_logo);
        // 没有 logo 或加载失败时显示占位图
        if (TextUtils.isEmpty(bean.url)) {
            logo.setImageResource(R.drawable.news_localnumber_logo_default);
        } else {
            Glide.with(logo).load(bean.url).placeholder(R.drawable.news_localnumber_logo_default).into(logo);
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(v, bean, holder.getAdapterPosition());
            }
        });
    }
}
