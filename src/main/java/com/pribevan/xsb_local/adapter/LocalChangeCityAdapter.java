package com.pribevan.xsb_local.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.callback.ItemClickListener;
import com.pribevan.xsb_news.bean.NewsTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表：每行一个城市名（行布局的根是 TextView）
 */
public class LocalChangeCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int itemLayoutRes;
    private final List<NewsTab> data = new ArrayList<>();
    private ItemClickListener<NewsTab> listener;

    public LocalChangeCityAdapter(int itemLayoutRes) {
        this.itemLayoutRes = itemLayoutRes;
    }

    public void setOnItemClickListener(ItemClickListener<NewsTab> listener) {
        this.listener = listener;
    }

    public void setData(List<NewsTab> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NewsTab tab = data.get(position);
        ((TextView) holder.itemView).setText(tab.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, tab, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
