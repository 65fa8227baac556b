/*
 * Adapter for mixed lists that picks a binder by item class. register appends a class and its
 * binder at the same index. getItemViewType returns the index of the first class the item belongs
 * to, and that index selects the binder both for creating the view, wrapped in BaseViewHolder, and
 * for binding.
 */
package com.pribevan.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Parallel to binders: index i of one list pairs with index i of the other.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private List<?> items = Collections.emptyList();

    public <T> void register(Class<T> clazz, ItemViewBinder<T, ?> binder) {
        classes.add(clazz);
        binders.add(binder);
    }

    public void setItems(List<?> items) {
        // Keeps the caller's list itself, not a copy; later edits need a notify call.
        this.items = items == null ? Collections.emptyList() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < classes.size(); i++) {
            // isInstance also matches subclasses, so registration order decides: with Number
            // registered before Integer, an Integer item gets type 0 and Number's binder.
            if (classes.get(i).isInstance(item)) {
                return i;
            }
        }
        // A null item matches no class and then fails on getClass().
        throw new IllegalStateException("No ItemViewBinder registered for " + item.getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(binders.get(viewType).onCreateView(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType()))
                .onBindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
