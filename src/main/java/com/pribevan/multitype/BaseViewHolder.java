/*
 * ViewHolder over one row view, with a setText that returns the holder for chaining.
 */
package com.pribevan.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks up viewId under the row on every call; a missing view throws NullPointerException and
     * a non-TextView throws ClassCastException.
     */
    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }
}
