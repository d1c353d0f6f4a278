/*
 * Fills card-detail supply and purchase rows by reusing MySupplyDemandViewHolder's binding on this
 * adapter's own item layout.
 */
package com.tellalin.wastebattery.adapter.supply;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.entity.supply.SupplyDemandBean;

/**
 * 名片详情 供应/采购列表，条目与 MySupplyDemandRecyclerAdapter 相同
 */
public class SupplyDemandAdapter1 extends BaseQuickAdapter<SupplyDemandBean, BaseViewHolder> {

    public SupplyDemandAdapter1() {
        super(R.layout.item_layout_my_supply_demand1);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplyDemandBean item) {
        // A fresh MySupplyDemandViewHolder wraps the row's view on every bind and fills it through
        // setEntityView, so the binding code lives in one place.
        new MySupplyDemandViewHolder(helper.itemView).setEntityView(item);
    }
}
