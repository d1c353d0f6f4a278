/*
 * Shows one user's card, taken from the Intent, and below it a tabbed list of either that user's
 * circle posts or their supply or demand posts, fetched page by page for the userId. Both lists
 * share one SmartRefreshLayout and one set of paging state: page, the refresh and LoadMore flags,
 * circleShown to pick the loader, and supplyType to pick supply or demand. Each tab handler resets
 * page to 0 and sets refresh so the next reply replaces the list. Pull-up and pull-down in
 * initListener advance or reset the page for whichever tab is shown.
 */
package com.tellalin.wastebattery.ui.activity.businesscard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.CallPhoneUtils;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.GlideUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.circle.CircleListRecyclerAdapter;
import com.tellalin.wastebattery.adapter.supply.SupplyDemandAdapter1;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.businesscard.CardDetailBean;
import com.tellalin.wastebattery.entity.circle.CircleBean;
import com.tellalin.wastebattery.entity.circle.CircleListBean;
import com.tellalin.wastebattery.entity.supply.SupplyDemandBean;
import com.tellalin.wastebattery.entity.supply.SupplyDemandListBean;
import com.tellalin.wastebattery.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.wastebattery.ui.activity.supply.SupplyDemandDetailsActivity;
import com.tellalin.wastebattery.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 名片详情
 */
public class BusinessCardDetailsActivity extends MyBaseActivity {
    /**
     * Read from the Intent extra "cardDetailBean" in initView. Its data must not be null, since
     * every header field is read from it without a check.
     */
    CardDetailBean cardDetailBean;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * These mark what the pending request is for: refresh makes the reply replace the list,
     * LoadMore makes it append. Both callbacks clear them whether the request succeeds or fails.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Sent as supplyType by loadData. The supply tab sets "2" and the demand tab sets "4"; "2" is
     * the value before any tab is tapped.
     */
    String supplyType = "2";
    /**
     * Shared with the circle adapter, so the callbacks change this list in place and then notify
     * the adapter.
     */
    List<CircleBean> circleBeanList = new ArrayList<>();
    @BindView(R.id.mSmartRefreshLayoutCircle)
    RecyclerView mSmartRefreshLayoutCircle;
    private CircleListRecyclerAdapter circleListRecyclerAdapter;
    @BindView(R.id.rlPhone)
    TextView rlPhone;
    @BindView(R.id.tvSupply)
    TextView tvSupply;    //供货
    @BindView(R.id.tvDemand)
    TextView tvDemand;    //采购
    @BindView(R.id.tvCircle)
    TextView tvCircle; //圈子

    @BindView(R.id.rlCircle)
    RelativeLayout rlCircle;
    @BindView(R.id.rlSupply)
    RelativeLayout rlSupply;

    @BindView(R.id.tvCompanyBusiness)
    TextView tvCompanyBusiness;           //主营业务

    @BindView(R.id.tvPosition)
    TextView tvPosition;           //职位

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    SupplyDemandAdapter1 supplyDemandRecyclerAdapter;

    private String userId;
    /**
     * One zero-based page counter serves both lists, so every tab switch resets it. For example,
     * after two load-mores on the circle tab page is 2, and tapping the supply tab asks for page
     * 0.
     */
    private int page = 0;
    /**
     * Starts true because the circle tab is the one loaded in initView. The supply and demand tabs
     * set it false.
     */
    boolean circleShown = true;

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_details;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("企业详情")
                .setLeftTextOrImageListener(v -> {
                    finish();
                });
    }

    @Override
    protected void initView() {
        // Sent as the userId parameter of both list requests.
        userId = getIntent().getStringExtra("userId");

        cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");

        CardDetailBean.DataBean dataBean = this.cardDetailBean.getData();
        GlideUtils.loadCircularImg(mActivity, dataBean.getAvatarUrl(), mIvHeadPortrait);
        mTvName.setText(dataBean.getName());
        mTvCompanyName.setText(dataBean.getCompanyName());
        // The position line shows the record's user type, and the address line shows its district.
        tvPosition.setText(cardDetailBean.getData().getUserType());

        String phone = dataBean.getPhone();
        mTvPhone.setText(phone);

        mTvAddress.setText(dataBean.getDistrict());

        // With no main business, the view keeps whatever text the layout gave it.
        if (StringUtils.isNotEmpty(dataBean.getMainBusiness())) {
            tvCompanyBusiness.setText(dataBean.getMainBusiness());
        }
        rlPhone.setOnClickListener(v -> {
            // A missing or empty phone dials the app's custom_phone resource instead.
            if (StringUtils.isNotEmpty(phone)) {
                CallPhoneUtils.DIALPhone(mActivity, phone);
            } else {
                CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
            }
        });

        // Switching to circles shows the circle panel, restyles the three tabs and reloads circles
        // from page 0. The circle list is not cleared first, so old rows stay visible until the
        // reply replaces them.
        tvCircle.setOnClickListener(v -> {
            rlCircle.setVisibility(View.VISIBLE);
            rlSupply.setVisibility(View.GONE);
            tvCircle.setTextColor(getResources().getColor(R.color.white));
            tvCircle.setBackgroundResource(R.drawable.business_card_tab_background_circle);
            tvSupply.setBackground(null);
            tvSupply.setTextColor(getResources().getColor(R.color.black));
            tvDemand.setBackground(null);
            tvDemand.setTextColor(getResources().getColor(R.color.black));
            circleShown = true;
            // resetNoMoreData turns load-more back on, since finishLoadMoreWithNoMoreData may have
            // turned it off while the previous list was shown.
            mSmartRefreshLayout.resetNoMoreData();
            page = 0;
            circleLoadData();
            // refresh is set after the call but before its reply can arrive, so the reply still
            // clears and refills the list.
            refresh = true;
        });

        // The supply and demand tabs differ only in styling and supplyType. Each empties the
        // adapter at once, so rows of the other type never show while the new page loads.
        tvSupply.setOnClickListener(v -> {
            rlCircle.setVisibility(View.GONE);
            rlSupply.setVisibility(View.VISIBLE);
            tvSupply.setTextColor(getResources().getColor(R.color.white));
            tvSupply.setBackgroundResource(R.drawable.business_card_tab_background_xianhuo);
            tvCircle.setBackground(null);
            tvCircle.setTextColor(getResources().getColor(R.color.black));
            tvDemand.setBackground(null);
            tvDemand.setTextColor(getResources().getColor(R.color.black));
            mSmartRefreshLayout.resetNoMoreData();
            supplyDemandRecyclerAdapter.setNewInstance(null);
            refresh = true;
            supplyType = "2";
            circleShown = false;
            page = 0;
            loadData();
        });
        tvDemand.setOnClickListener(v -> {
            rlCircle.setVisibility(View.GONE);
            rlSupply.setVisibility(View.VISIBLE);
            tvDemand.setTextColor(getResources().getColor(R.color.white));
            tvDemand.setBackgroundResource(R.drawable.business_card_tab_background_caigou);
            tvSupply.setBackground(null);
            tvSupply.setTextColor(getResources().getColor(R.color.black));
            tvCircle.setBackground(null);
            tvCircle.setTextColor(getResources().getColor(R.color.black));
            mSmartRefreshLayout.resetNoMoreData();
            supplyDemandRecyclerAdapter.setNewInstance(null);
            refresh = true;
            supplyType = "4";
            circleShown = false;
            page = 0;
            loadData();
        });

        // Both lists are built here; the circle tab shows first and loads, the supply list loads
        // when its tab is chosen.
        circleAdapter();
        supplyAdapter();
    }

    /**
     * 圈子列表
     */
    private void circleAdapter() {
        // Load-more is enabled on the shared refresh layout here, and supplyAdapter does the same
        // again.
        mSmartRefreshLayout.setEnableLoadMore(true);//开启上拉加载功能
        circleListRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mSmartRefreshLayoutCircle.setLayoutManager(new LinearLayoutManager(mActivity));
        mSmartRefreshLayoutCircle.setAdapter(circleListRecyclerAdapter);
        // Clicks are dropped while NoDoubleClickUtils reports a double click. Otherwise the tapped
        // row's id is passed to the detail screen as "circleId".
        circleListRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            String id = circleBeanList.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putString("circleId", id);
            UiManager.startActivity(mActivity, CircleDetailsActivity.class, bundle);
        });
        // The first circle load runs from here with refresh set, so the initial reply fills the
        // empty list.
        refresh = true;
        circleLoadData();
    }

    /**
     * 圈子加载数据
     */
    private void circleLoadData() {
        // Requests the current page with size 10, status "1" and the userId. The token header is
        // added only when a token is present, so the request is still sent without one.
        final HashMap<String, String> map = new HashMap<>();
        // page is zero-based; each load-more adds 1 while circleShown is true, giving 0, 1, 2 and so on,
        // with 10 items per page.
        map.put("page", page + "");
        map.put("size", "10");
        map.put("status", "1");
        map.put("userId", userId);
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/circle/getList"));
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {//登录状态
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (LoadMore) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("圈子列表" + response);
                CircleListBean circleListBean = JSON.parseObject(response, CircleListBean.class);
                if ("000".equals(circleListBean.getCode())) {
                    // The content list is copied into circleBeanList rather than replacing it,
                    // because the adapter holds circleBeanList itself.
                    List<CircleBean> circleList = circleListBean.getData().getContent();
                    // When the adapter has not been built yet, circleAdapter builds it, and that
                    // call also starts another first-page load with refresh set.
                    if (circleListRecyclerAdapter == null) {
                        circleAdapter();
                    }
                    if (refresh) {
                        //每次下拉刷新时  都要重新赋值  否则 数据重复
                        circleBeanList.clear();
                        circleBeanList.addAll(circleList);
                        circleListRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        //上拉加载直接 添加数据
                        circleBeanList.addAll(circleList);
                        circleListRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // When the reply marks this page as the last one, load-more stays off until a
                    // tab switch or a pull-down calls resetNoMoreData.
                    if (circleListBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A code other than "000" reports both the refresh and the load-more as
                    // failed. Unlike onError, it keeps the advanced page.
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });

    }

    /**
     * 供应列表
     */
    private void supplyAdapter() {
        mSmartRefreshLayout.setEnableLoadMore(true);//开启上拉加载功能
        // The supply adapter starts empty and keeps its own data list. Taps read the id from that
        // list and open the detail screen with it as "supplyId".
        supplyDemandRecyclerAdapter = new SupplyDemandAdapter1();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(supplyDemandRecyclerAdapter);
        supplyDemandRecyclerAdapter.notifyDataSetChanged();
        supplyDemandRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyDemandRecyclerAdapter.getData().get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    /**
     * Fetches posts of the current supplyType for the current page and userId, with status "1".
     * Unlike the circle request, it sends no size.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyType", supplyType);
        map.put("page", page + "");
        map.put("status", "1");
        map.put("userId", userId);
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getList")).params(map);

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {//登录状态
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("供应列表" + e.toString());
                // A failed load-more gives its page back, so the next one asks for it again.
                if (LoadMore) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("供应列表" + response);
                SupplyDemandListBean supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                if (supplyDemandListBean.getCode().equals("000")) {
                    List<SupplyDemandBean> totalList = supplyDemandListBean.getData().getContent();
                    // setNewInstance replaces the rows on refresh, and addData appends them on
                    // load-more.
                    if (refresh) {
                        supplyDemandRecyclerAdapter.setNewInstance(totalList);
                    }
                    if (LoadMore) {
                        supplyDemandRecyclerAdapter.addData(totalList);
                    }
                    if (supplyDemandListBean.getData().isLast()) {//判断已经加载完所有的页面
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Other codes show the reply's message as a toast, and the callback still
                    // reports the refresh and load-more as successful.
                    ToastUtil.showShort(mActivity, supplyDemandListBean.getMessage());
                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
            }
        });
    }

    @Override
    protected void initListener() {
        // One listener serves both tabs and picks the loader by circleShown.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page of the list of the shown tab. LoadMore is set after
                // the call, but the reply arrives later, so it still appends.
                page++;
                if (circleShown) {
                    circleLoadData();
                } else {
                    loadData();
                }
                LoadMore = true;

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down first turns load-more back on, then restarts from page 0 with refresh
                // set so the reply replaces the list.
                mSmartRefreshLayout.resetNoMoreData();
                refresh = true;
                // While circleShown is true, a pull refresh reloads the circle list from page 0;
                // otherwise the supply list is cleared and fetched again.
                if (circleShown) {
                    page = 0;
                    circleLoadData();
                    refresh = true;
                } else {
                    page = 0;
                    // The supply list is cleared before the request, so it stays empty if the
                    // request fails.
                    supplyDemandRecyclerAdapter.setNewInstance(null);
                    loadData();
                }

            }
        });
    }


    @Override
    protected void initData() {

    }
}
