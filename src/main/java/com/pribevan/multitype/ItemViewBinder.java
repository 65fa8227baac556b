/*
 * Per-item-class contract used by MultiTypeAdapter: create the row view, then fill a holder with
 * an item. That adapter wraps the view in a BaseViewHolder, so VH should accept one.
 */
package com.pribevan.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    public abstract View onCreateView(LayoutInflater layoutInflater, ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);
}
