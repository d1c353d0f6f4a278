/*
 * Creates row holders for a supply-and-demand list. Each row is inflated from its layout and
 * wrapped in MySupplyDemandViewHolder, which fills the row from a SupplyDemandBean in
 * setEntityView.
 */
package com.tellalin.wastebattery.adapter.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.entity.supply.SupplyDemandBean;

import java.util.List;

public class MySupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<MySupplyDemandViewHolder, SupplyDemandBean> {

    public MySupplyDemandRecyclerAdapter(Context context, List<SupplyDemandBean> datas) {
        super(context, datas);
    }

    @Override
    public MySupplyDemandViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params
        // without adding the row to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_my_supply_demand1, viewGroup, false);
        return new MySupplyDemandViewHolder(view);
    }
}
