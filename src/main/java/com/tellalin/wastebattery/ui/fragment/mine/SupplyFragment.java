/*
 * Shows the newest supply or demand listings in one shared list, switched by two tabs whose text
 * colour marks the active one. Every path goes through selectType: tab clicks, the initial setData
 * and three EventBus events. selectType records the type in supplyType, recolours both tabs and
 * reloads the list for that type. Replies arrive asynchronously, so one is applied only if its
 * type still matches supplyType. Tapping a row opens SupplyDemandDetailsActivity with that row's
 * id.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.supply.MySupplyDemandRecyclerAdapter;
import com.tellalin.wastebattery.bus.SupplyDemandRefreshBus;
import com.tellalin.wastebattery.bus.SupplyFragmentBus;
import com.tellalin.wastebattery.bus.SupplyRefreshBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.entity.supply.SupplyDemandBean;
import com.tellalin.wastebattery.entity.supply.SupplyDemandRecommendBean;
import com.tellalin.wastebattery.ui.activity.supply.SupplyDemandDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页供求页：最新供应（supplyType 2）与求购（supplyType 4）两个列表，SupplyFragmentBus("supply") 选中供应，发布或修改后（SupplyRefreshBus、SupplyDemandRefreshBus）重新加载
 */
public class SupplyFragment extends BaseFragment {

    private TextView mTvSupply;
    private TextView mTvDemand;
    /**
     * The adapter holds this list by reference, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    private MySupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    /**
     * The selected type is "2" for supply and "4" for demand. It starts on supply, and the refresh
     * events reuse it to reload the same tab.
     */
    private String supplyType = "2";

    @Override
    protected int initLayout() {
        return R.layout.fragment_supply;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mTvSupply = requireView().findViewById(R.id.id_tv_supply);
        mTvDemand = requireView().findViewById(R.id.id_tv_demand);
        RecyclerView recyclerView = requireView().findViewById(R.id.id_recycler_view_supply);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        supplyRecyclerAdapter = new MySupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        recyclerView.setAdapter(supplyRecyclerAdapter);
    }

    @Override
    protected void initListener() {
        mTvSupply.setOnClickListener(v -> selectType("2"));
        mTvDemand.setOnClickListener(v -> selectType("4"));
        // Row taps are dropped by the double-click guard; unlike quotes, opening details needs no
        // login check here.
        supplyRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // The row id is passed as a string under "supplyId".
            bundle.putString("supplyId", supplyDemandBeanList.get(position).getId() + "");
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void setData() {
        selectType(supplyType);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SupplyFragmentBus bus) {
        // Any type other than exactly "supply", including null, selects demand ("4").
        selectType("supply".equals(bus.getType()) ? "2" : "4");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SupplyRefreshBus bus) {
        // Reloads whichever tab is currently selected without switching it.
        selectType(supplyType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SupplyDemandRefreshBus bus) {
        selectType(supplyType);
    }

    private void selectType(String type) {
        supplyType = type;
        // Exactly one tab gets main_color; any type other than "2" or "4" would leave both grey.
        mTvSupply.setTextColor(ContextCompat.getColor(mActivity, "2".equals(type) ? R.color.main_color : R.color.text_gray));
        mTvDemand.setTextColor(ContextCompat.getColor(mActivity, "4".equals(type) ? R.color.main_color : R.color.text_gray));
        HashMap<String, String> params = new HashMap<>();
        params.put("supplyType", type);
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("供求列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("供求列表" + response);
                        SupplyDemandRecommendBean bean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                        // The type check drops stale replies. Example: tap demand, then supply
                        // quickly; if the "4" reply arrives after supplyType became "2", it is
                        // ignored and cannot overwrite the supply list.
                        if ("000".equals(bean.getCode()) && type.equals(supplyType)) {
                            supplyDemandBeanList.clear();
                            supplyDemandBeanList.addAll(bean.getData());
                            supplyRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
