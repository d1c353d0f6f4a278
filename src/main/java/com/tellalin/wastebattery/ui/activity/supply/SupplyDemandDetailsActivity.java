/*
 * Shows one supply-or-purchase post fetched by supplyId and lets its publisher open the edit
 * screen. initData looks up the views and calls loadData. A successful response stores the data in
 * entity, and setDetailsView then fills the texts, the media banner and the title's right button.
 * loadData runs again whenever a SupplyDemandRefreshBus event arrives on the main thread, so the
 * screen reloads after such an event. The entity field is shared between the response callback and
 * the right-button click, which passes the latest loaded data to SupplyDemandModificationActivity.
 */
package com.tellalin.wastebattery.ui.activity.supply;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.banner.BannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.bus.SupplyDemandRefreshBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.entity.supply.SupplyDemandDetailsBean;
import com.tellalin.wastebattery.utlis.DateUtils;
import com.tellalin.wastebattery.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供求详情：自己发布的可进入修改
 */
public class SupplyDemandDetailsActivity extends MyBaseActivity {

    /**
     * Kept so that setDetailsView can set the right button text after the data arrives.
     */
    private TitleBuilderView titleBuilder;
    private BannerView mBanner;
    private TextView mTvTitle;
    private TextView mTvClassification;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private TextView mTvContacts;
    private TextView mTvContactNumber;
    private TextView mTvDetails;
    private String supplyId;
    /**
     * Null until the first successful response, and replaced on every reload.
     */
    private SupplyDemandDetailsBean.DataBean entity;

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_details;
    }

    @Override
    protected void initBundle() {
        supplyId = getIntent().getStringExtra("supplyId");
    }

    @Override
    protected void initTitle() {
        titleBuilder = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供求详情")
                .setLeftTextOrImageListener(v -> finish())
                .setRightTextListener(v -> {
                    // Passes the most recently loaded entity to the edit screen. The right text
                    // "修改" is only set for the user's own posts.
                    Intent intent = new Intent(mActivity, SupplyDemandModificationActivity.class);
                    intent.putExtra("entity", entity);
                    startActivity(intent);
                });
    }

    @Override
    protected void initData() {
        // The views are looked up here because loadData, called at the end of this method, fills
        // them from the response callback.
        mBanner = findView(R.id.id_banner);
        mTvTitle = findView(R.id.id_tv_title);
        mTvClassification = findView(R.id.id_tv_classification);
        mTvNumber = findView(R.id.id_tv_number);
        mTvAddress = findView(R.id.id_tv_address);
        mTvTime = findView(R.id.id_tv_time);
        mTvContacts = findView(R.id.id_tv_contacts);
        mTvContactNumber = findView(R.id.id_tv_contact_number);
        mTvDetails = findView(R.id.id_tv_supply_demand_details);
        loadData();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SupplyDemandRefreshBus bus) {
        // Reloading from the server picks up edits instead of patching the shown fields locally.
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, so the screen keeps whatever it showed
                        // before.
                        LogUtils.i("供求详情" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求详情" + response);
                        SupplyDemandDetailsBean bean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                        if ("000".equals(bean.getCode())) {
                            entity = bean.getData();
                            setDetailsView();
                        } else {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                        }
                    }
                });
    }

    private void setDetailsView() {
        // Only supplyType "2" is treated as supply. Any other value, including null, gets the
        // purchase labels.
        boolean supply = "2".equals(entity.getSupplyType());
        mTvTitle.setText((supply ? "【供应】" : "【采购】") + entity.getTitle());
        mTvClassification.setText("分类：" + entity.getCategoryDesc());
        // For example, a count of 100 with unit "吨" shows "供应数量：100吨", while an empty unit appends
        // nothing.
        mTvNumber.setText((supply ? "供应数量：" : "采购数量：") + entity.getCount()
                + (StringUtils.isEmpty(entity.getUnit()) ? "" : entity.getUnit()));
        mTvAddress.setText((supply ? "发货地址：" : "收货地址：") + entity.getDistrict());
        // Converts the update time into the year-month-day form shown on screen.
        mTvTime.setText(DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mTvContacts.setText("联系人：" + entity.getUserName());
        mTvContactNumber.setText("联系电话：" + entity.getUserPhone());
        mTvDetails.setText(entity.getRemark());

        //视频在前，图片在后
        List<String> media = new ArrayList<>();
        if (StringUtils.isNotEmpty(entity.getVideoUrl())) {
            media.add(entity.getVideoUrl());
        }
        if (StringUtils.isNotEmpty(entity.getPic())) {
            // The pic field is a comma-separated list. For example, "a.jpg,,b.jpg" yields a.jpg
            // and b.jpg with the blank part skipped, and together with a video the banner holds
            // [video, a.jpg, b.jpg].
            for (String pic : entity.getPic().split(",")) {
                if (StringUtils.isNotEmpty(pic)) {
                    media.add(pic);
                }
            }
        }
        // With neither a video nor any pictures, the banner is hidden instead of shown empty.
        if (media.isEmpty()) {
            mBanner.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setAdapter(new BannerAdapter(mActivity, 0, media.toArray()));
            mBanner.start();
        }

        //自己发布的才能修改
        boolean mine = entity.getUserId() != null && entity.getUserId().equals(SPUtils.get(mActivity, "userId", ""));
        // The post counts as the user's own only when its userId equals the stored "userId", which
        // defaults to "". A null post userId is never treated as the user's own, and the right
        // text is then set to null.
        titleBuilder.setRightText(mine ? "修改" : null);
    }
}
