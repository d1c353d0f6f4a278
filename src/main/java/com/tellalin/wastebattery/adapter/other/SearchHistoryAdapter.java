/*
 * Shows search history entries as left-aligned text rows and passes a tap on a row's text to a
 * single registered listener, with that entry's type and name. Rows are recycled through a
 * ViewHolder kept in the row tag. Styling is applied once, when the row is inflated; only the text
 * and the click handler are rebound for each position.
 */
package com.tellalin.wastebattery.adapter.other;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.entity.other.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private List<HistoryBean> mSelectDatas = new ArrayList<>();
    private Context mContext;

    public SearchHistoryAdapter(Context context, List<HistoryBean> datas) {
        this.mContext = context;
        // Replaces the initial empty list, possibly with null; getCount treats null as zero rows.
        this.mSelectDatas = datas;
    }

    @Override
    public int getCount() {
        return mSelectDatas == null ? 0 : mSelectDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mSelectDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup group) {

        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_textview, null);
            viewHolder = new ViewHolder();

            viewHolder.mSelectTv = view.findViewById(R.id.id_tv_name);
            viewHolder.mSelectTv.setGravity(Gravity.LEFT);
            viewHolder.mSelectTv.setTextSize(16);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.mSelectTv.setText(mSelectDatas.get(position).getName());
        // Set again on every bind, so a recycled row reports the entry now at its position, not
        // the one it first showed.
        viewHolder.mSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps are ignored until setOnMyItemClickListener has been called.
                if (onMyItemClickListener != null){
                    onMyItemClickListener.OnMyItemClickListener(mSelectDatas.get(position).getType(),mSelectDatas.get(position).getName());
                }

            }
        });

        return view;
    }


    class ViewHolder {
        TextView mSelectTv;
    }

   /**
    * Only one listener is held; a second setter call replaces the first.
    */
   OnMyItemClickListener onMyItemClickListener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.onMyItemClickListener = listener;
    }

    public interface OnMyItemClickListener {
        void OnMyItemClickListener(String type,String data);
    }


}
