/*
 * Lists purchase posts from /supply/getList, ten per page, with supplyType 4 and status 1 fixed.
 * The keyword, category and district filters are held in fields and sent with every request. Every
 * filter change, search, pull-down and bus event goes through refresh, which resets page to 0 and
 * clears the no-more-data state before loading. Load-more only increments page. The response
 * handler replaces the list when page is 0, appends otherwise, and stops further load-more when
 * the server marks the page as last. Tapping an item opens the details screen with that item's id.
 */
package com.tellalin.wastebattery.ui.activity.demand;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.supply.DemandRecyclerAdapter;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.bus.SupplyDemandRefreshBus;
import com.tellalin.wastebattery.bus.SupplyRefreshBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.entity.supply.SupplyDemandListBean;
import com.tellalin.wastebattery.ui.activity.supply.SupplyDemandDetailsActivity;
import com.tellalin.wastebattery.view.ClearWriteEditText;
import com.tellalin.wastebattery.view.TitleBuilderView;
import com.tellalin.wastebattery.view.dialog.SupplyDemandClassDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购列表：搜索、分类与地区筛选，下拉刷新、上拉加载
 */
public class DemandListActivity extends MyBaseActivity implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {

    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerViewFuelSupplyDemand;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tv_select_classify)
    TextView mClassifyNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mClassifyIv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_tv_advertisement)
    TextView mTvAdvertisement;

    private DemandRecyclerAdapter adapter;
    private AreaLinkageMenuPoup mAreaPopupWindow;
    /**
     * The three filters below are sent with every request. An empty string is what the code sends
     * when "all" is chosen.
     */
    private String keyWord = "";
    private String categoryId = "";
    private String district = "";
    /**
     * Zero-based page index. The response handler treats 0 as the start of a fresh list.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_demand_list;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("采购信息")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        adapter = new DemandRecyclerAdapter();
        mRecyclerViewFuelSupplyDemand.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerViewFuelSupplyDemand.setAdapter(adapter);
        // The lambda's adapter parameter hides the field, which is why the body reads
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // The clicked row's id travels to the details screen as "supplyId".
            bundle.putString("supplyId", this.adapter.getData().get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
        loadData();
    }

    @Override
    protected void initView() {
        mClassifyIv.setBackgroundResource(R.mipmap.ic_arrow_white);
        mAreaIv.setBackgroundResource(R.mipmap.ic_arrow_white);
        // The popup is anchored to the area arrow icon.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
    }

    @Override
    protected void initListener() {
        // initView must already have created the popup, or this call throws.
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        // Tapping either the area name or its arrow toggles the popup.
        View.OnClickListener areaClick = v -> {
            if (mAreaPopupWindow.isShowing()) {
                mAreaPopupWindow.dismiss();
            } else {
                mAreaPopupWindow.show(mAreaNameTv, 0, 1);
            }
        };
        mAreaNameTv.setOnClickListener(areaClick);
        mAreaIv.setOnClickListener(areaClick);

        View.OnClickListener classifyClick = v -> {
            // A new dialog is created on each tap.
            SupplyDemandClassDialog dialog = new SupplyDemandClassDialog(mActivity);
            dialog.setOfferClassDialogClickListener((classifyId, classifyStr) -> {
                mClassifyNameTv.setText(classifyStr);
                //全部：不按分类筛选
                categoryId = "全部".equals(classifyStr) ? "" : classifyId;
                // Each category pick restarts the list from page 0.
                refresh();
            });
            dialog.show();
        };
        mClassifyNameTv.setOnClickListener(classifyClick);
        mClassifyIv.setOnClickListener(classifyClick);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before loading, so the response handler appends instead of
                // replacing.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        //搜索
        mEtSearch.setOnKeyListener((v, keyCode, event) -> {
            // Acts only on the key-down of Enter, so the key-up cannot search a second time.
            // Returning true consumes the key.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                keyWord = mEtSearch.getText().toString().trim();
                // Blank or spaces-only input sets keyWord to empty but shows a prompt instead of
                // reloading. The list stays as it was until the next load.
                if (StringUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                } else {
                    refresh();
                }
                return true;
            }
            return false;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //清空搜索框时恢复全部
                if (s.length() == 0 && StringUtils.isNotEmpty(keyWord)) {
                    keyWord = "";
                    refresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Single entry point for every reload that starts from the first page.
     */
    private void refresh() {
        page = 0;
        // Clears the no-more-data state left by a last page, so load-more works again on the new
        // list.
        mSmartRefreshLayout.resetNoMoreData();
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // Fixed filters that every request carries alongside the three variable ones.
        params.put("supplyType", "4");
        params.put("status", "1");
        params.put("keyWord", keyWord);
        params.put("categoryId", categoryId);
        params.put("district", district);
        // Page index and size are sent as strings. The size is always 10.
        params.put("page", page + "");
        params.put("size", "10");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("采购列表" + e.toString());
                        // Both finish calls run whichever gesture started the load. Passing false
                        // marks that gesture as failed.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("采购列表" + response);
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // The response is parsed only after both gestures have been finished.
                        SupplyDemandListBean bean = JSON.parseObject(response, SupplyDemandListBean.class);
                        if ("000".equals(bean.getCode())) {
                            // page is read when the response arrives. A value of 0 replaces the
                            // list, and any other value appends to it.
                            if (page == 0) {
                                adapter.setNewInstance(bean.getData().getContent());
                            } else {
                                adapter.addData(bean.getData().getContent());
                            }
                            // When the server flags the page as last, load-more is switched off
                            // until refresh calls resetNoMoreData.
                            if (bean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // For any code other than "000", the server message is shown and the
                            // list is left unchanged.
                            ToastUtil.showShort(mActivity, bean.getMessage());
                        }
                    }
                });
    }

    //地区选择
    @Override
    public void OnLinkageMenuClickListener(String name, String resultName) {
        mAreaNameTv.setText(resultName);
        // The chosen name is shown as is. Choosing 全国 (the whole country) clears the district
        // filter.
        district = "全国".equals(resultName) ? "" : resultName;
        mAreaPopupWindow.dismiss();
        refresh();
    }

    @Override
    protected boolean registerEventBus() {
        // Registration is required for the two Event handlers to receive posts.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SupplyRefreshBus bus) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SupplyDemandRefreshBus bus) {
        refresh();
    }
}
