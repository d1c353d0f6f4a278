/*
 * Base RecyclerView adapter over a caller-supplied list. A subclass creates holders that extend
 * BaseRecyclerViewHolder, and onBindViewHolder passes each item to its holder. onBindViewHolder
 * also sets the row click that reports to an optional listener.
 */
package com.elvaza.framelibrary.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows datas; subclasses create the holder, which shows each item. A tap on a row reports the
 * row's view and its position in datas.
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewHolder<T>, T> extends RecyclerView.Adapter<VH> {

    protected Context context;
    /**
     * Read through on every count and bind, so after a change to this list the adapter must be
     * notified.
     */
    protected List<T> datas;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.setEntityView(datas.get(position));
        holder.itemView.setOnClickListener(v -> {
            // Looks the position up at tap time, so it is still correct after rows above were
            // inserted or removed since binding.
            int adapterPosition = holder.getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to a row, for example while a removal
            // is animating, so the tap is ignored.
            if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
