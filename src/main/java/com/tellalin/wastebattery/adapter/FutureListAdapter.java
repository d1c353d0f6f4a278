/*
 * Binds each ContentBean of the futures list to one item_layout_future row, writing name, price,
 * change and change rate text exactly as the bean holds them, with no formatting; id and
 * updateTime are not used here.
 */
package com.tellalin.wastebattery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.entity.FutureListBean;

/**
 * 市场行情 期货列表
 */
public class FutureListAdapter extends BaseQuickAdapter<FutureListBean.DataBean.ContentBean, BaseViewHolder> {

    public FutureListAdapter() {
        super(R.layout.item_layout_future);
    }

    @Override
    protected void convert(BaseViewHolder helper, FutureListBean.DataBean.ContentBean item) {
        helper.setText(R.id.id_tv_name, item.getName());
        helper.setText(R.id.id_tv_price, item.getPrice());
        helper.setText(R.id.id_tv_up_down, item.getUpDown());
        helper.setText(R.id.id_tv_up_down_rate, item.getUpDownRate());
    }
}
