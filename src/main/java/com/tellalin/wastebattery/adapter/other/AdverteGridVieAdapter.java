/*
 * Feeds a grid of rounded images from a list of image URL strings, one cell per string, reusing
 * recycled cells through a ViewHolder kept in each cell's tag.
 */
package com.tellalin.wastebattery.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.wastebattery.R;

import java.util.List;

public class AdverteGridVieAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * May be null; getCount then reports zero, so getView is never asked for a cell.
     */
    private List<String> mDatas;

    public AdverteGridVieAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is nothing to recycle, so a cell is inflated and its ImageView
        // is cached in the tag; later rebinds of that cell skip findViewById.
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_imageview, viewGroup, false);
            viewHolder = new ViewHolder();

            viewHolder.mShowIv = contentView.findViewById(R.id.item_imageview);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // Runs on every bind, fresh or recycled, so a reused cell shows the URL for its current
        // position.
        ImageLoaderManager.loadRoundImage(mContext, mDatas.get(position), viewHolder.mShowIv, 20);

        return contentView;

    }

    public class ViewHolder {
        private ImageView mShowIv;
    }
}
