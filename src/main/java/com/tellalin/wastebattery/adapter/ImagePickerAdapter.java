/*
 * Shows picked image paths or URLs with an optional trailing add cell, and reports each tap as
 * either an image index or IMAGE_ITEM_ADD. setImages copies the list and decides once whether the
 * add cell is present. getItemCount and onBindViewHolder both rely on that flag. Each holder
 * stores the position it was bound with, so its click listener can report it.
 */
package com.tellalin.wastebattery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.wastebattery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加、删除图片的适配器：已选图片之后跟一个添加格，满 maxImgCount 张后不再显示添加格
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * Negative, so it can never be confused with a real image index.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    private Context mContext;
    private int maxImgCount;
    private List<String> mData;
    private boolean isAdded;   //是否在最后加了添加格
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        /**
         * position 是图片的下标，点添加格时为 IMAGE_ITEM_ADD
         */
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<String> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 列表被复制一份，之后调用者改动自己的列表需再次调用本方法
     */
    public void setImages(List<String> data) {
        mData = new ArrayList<>(data);
        // For maxImgCount 9, three images get an add cell and nine or more do not.
        isAdded = mData.size() < maxImgCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With three images and the add cell this is 4, and position 3 is the add cell.
        return isAdded ? mData.size() + 1 : mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_imageview, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        if (isAdded && position == mData.size()) {
            holder.ivImg.setImageResource(R.drawable.selector_image_add);
            holder.clickPosition = IMAGE_ITEM_ADD;
        } else {
            ImageLoaderManager.loadImage(mContext, mData.get(position), holder.ivImg);
            // Stored on every bind because holders are reused; a click reports the index from the
            // latest bind.
            holder.clickPosition = position;
        }
    }

    class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivImg;
        private int clickPosition;

        SelectedPicViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.item_imageview);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are dropped.
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
