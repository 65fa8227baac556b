/*
 * RecyclerView adapter for lists whose rows all use one layout. It holds its own list, inflates
 * layoutRes for every row and leaves filling each row to the subclass's bind. setData swaps the
 * contents and redraws the whole list. Binding attaches the optional click listener before bind
 * runs.
 */
package com.pribevan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder>
        implements XRecyclerView.DataAdapter<T> {
    protected final int layoutRes;
    protected final List<T> data = new ArrayList<>();
    private ItemClickListener listener;

    public BaseRecyclerAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public List<T> getData() {
        // Returns the live list, so edits made through it show only after a notify call.
        return data;
    }

    public void setData(List<T> list) {
        // Copies the elements in, so later edits to the caller's list don't reach the adapter;
        // null just empties it.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final T item = data.get(position);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the item and position as of this row's last bind.
                    listener.onItemClick(v, item, position);
                }
            });
        }
        bind(holder, item, position);
    }

    protected abstract void bind(BaseViewHolder holder, T item, int position);
}
