/*
 * A row holder that draws one item of type T through setEntityView, which BaseRecyclerViewAdapter
 * calls on each bind.
 */
package com.elvaza.framelibrary.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows item in this row.
     */
    public abstract void setEntityView(T item);
}
