/*
 * Binds OfferBean quotes to item_layout_home_offer rows: title, price with an optional unit,
 * change text and update date, all set in the holder's setEntityView.
 */
package com.tellalin.wastebattery.adapter.offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.entity.offer.OfferBean;
import com.tellalin.wastebattery.utlis.DateUtils;

import java.util.List;

/**
 * 报价列表
 */
public class HomeOfferRecyclerAdapter extends BaseRecyclerViewAdapter<HomeOfferRecyclerAdapter.OfferViewHolder, OfferBean> {

    public HomeOfferRecyclerAdapter(Context context, List<OfferBean> datas) {
        super(context, datas);
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching it, since RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_home_offer, viewGroup, false);
        return new OfferViewHolder(view);
    }

    /**
     * Looks up its four text views once; every bind overwrites all four, so no text from a reused
     * row survives.
     */
    public static class OfferViewHolder extends BaseRecyclerViewHolder<OfferBean> {

        TextView mTvTitle;
        TextView mTvPrice;
        TextView mTvUpDown;
        TextView mTvTime;

        public OfferViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.id_tv_title);
            mTvPrice = itemView.findViewById(R.id.id_tv_price);
            mTvUpDown = itemView.findViewById(R.id.id_tv_up_down);
            mTvTime = itemView.findViewById(R.id.id_tv_time);
        }

        /**
         * 价格后接单位，无单位时只显示价格，例如 "9800" + "元/吨"
         */
        @Override
        public void setEntityView(OfferBean item) {
            mTvTitle.setText(item.getTitle());
            if (StringUtils.isNotEmpty(item.getUnit())) {
                mTvPrice.setText(item.getPrice() + item.getUnit());
            } else {
                mTvPrice.setText(item.getPrice());
            }
            mTvUpDown.setText(item.getUpDown());
            // Only the date part of updateTime is shown, in yyyy-MM-dd form, so two updates on the
            // same day look the same.
            mTvTime.setText(DateUtils.convertToString(item.getUpdateTime(), "yyyy-MM-dd"));
        }
    }
}
