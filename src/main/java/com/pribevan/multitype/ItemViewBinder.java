package com.pribevan.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates and binds the rows of one item class in a {@link MultiTypeAdapter}.
 *
 * @param <T>  the item class
 * @param <VH> the holder the row view is wrapped in
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    public abstract View onCreateView(LayoutInflater layoutInflater, ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    /**
     * Wraps the row view from onCreateView; a binder with its own holder class overrides this.
     */
    @SuppressWarnings("unchecked")
    protected VH onCreateViewHolder(View view) {
        return (VH) new BaseViewHolder(view);
    }
}
