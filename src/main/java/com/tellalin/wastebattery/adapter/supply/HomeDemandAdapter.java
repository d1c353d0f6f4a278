/*
 * Binds purchase posts for the home screen into rows showing title, category, receiving district,
 * creation date as yyyy-MM-dd, and quantity. The list passed in becomes the adapter's data at
 * construction.
 */
package com.tellalin.wastebattery.adapter.supply;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.entity.supply.SupplyDemandBean;
import com.tellalin.wastebattery.utlis.DateUtils;

import java.util.List;

/**
 * 首页 电池采购
 */
public class HomeDemandAdapter extends BaseQuickAdapter<SupplyDemandBean, BaseViewHolder> {

    public HomeDemandAdapter(List<SupplyDemandBean> data) {
        super(R.layout.item_layout_home_demand);
        setNewInstance(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplyDemandBean item) {
        helper.setText(R.id.id_tv_title, item.getTitle());
        helper.setText(R.id.tv_type, "分类：" + item.getCategoryDesc());
        helper.setText(R.id.tv_address, "收货地址：" + item.getDistrict());
        helper.setText(R.id.id_tv_time, DateUtils.convertToString(item.getCreateTime(), "yyyy-MM-dd"));
        // The unit is always the fixed ton suffix; the post's own unit field is not read here.
        helper.setText(R.id.tv_num, "采购数量：" + item.getCount() + "吨");
    }
}
