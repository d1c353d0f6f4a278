/*
 * Shows a searchable, filterable, paged list of circle posts under an advertisement banner, and
 * opens a post's details on tap. Three filters live in fields: the search keyword, the district
 * from an area popup, and the user type from an identity popup. Each filter change stores the new
 * value and calls autoRefresh, whose refresh listener resets page to 0 and calls loadData, which
 * sends every filter with the page. A page-0 response replaces circleBeanList and later pages
 * append to it, with the adapter notified after each change. EventBus events either reload from
 * page 0 or re-fetch one edited post and swap it in place.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.circle.CircleListRecyclerAdapter;
import com.tellalin.wastebattery.bus.CircleRefreshBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.circle.CircleBean;
import com.tellalin.wastebattery.entity.circle.CircleDetailsBean;
import com.tellalin.wastebattery.entity.circle.CircleListBean;
import com.tellalin.wastebattery.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.wastebattery.utlis.SetAdvertisementViewUtil;
import com.tellalin.wastebattery.view.ClearWriteEditText;
import com.tellalin.wastebattery.view.popup.MyIdentityPopupWindow;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 圈子
 */
public class CircleFragment extends BaseFragment implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, MyIdentityPopupWindow.OnIdentityPopClickListener {

    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_recycler_view_circle_list)
    RecyclerView mRecyclerViewCircleList;
    @BindView(R.id.id_recycler_view_circle_advertisement_list)
    RecyclerView mRecyclerViewCircleAdvertisementList;
    @BindView(R.id.id_smart_refresh_layout_circle_list)
    SmartRefreshLayout mSmartRefreshLayoutCircleList;
    @BindView(R.id.banner)
    BannerView banner;
    @BindView(R.id.id_tv_select_identity)
    TextView mIdentityNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mIdentityIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;

    private AreaLinkageMenuPoup mAreaPopupWindow;
    private MyIdentityPopupWindow mIdentityPopupWindow;
    private CircleListRecyclerAdapter circleListRecyclerAdapter;
    /**
     * Rows for the list, handed to the adapter at creation. They change only in loadData's
     * response and in the edit event, and each change is followed by an adapter notification.
     */
    private final List<CircleBean> circleBeanList = new ArrayList<>();
    /**
     * Filters sent with every list request. An unset filter is sent as an empty string, and the
     * popup handlers map their catch-all choices to empty.
     */
    private String keyWord = "";
    private String district = "";
    private String identityID = "";
    /**
     * Zero-based page index. When it is 0, the next successful response clears the rows before
     * adding.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_circle;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mIdentityIv.setBackgroundResource(R.mipmap.ic_arrow_white);
        mAreaIv.setBackgroundResource(R.mipmap.ic_arrow_white);
        // initListener attaches this fragment to both popups, so they must exist before it runs.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        mIdentityPopupWindow = new MyIdentityPopupWindow(mActivity, mIdentityIv);

        circleListRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerViewCircleList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerViewCircleList.setAdapter(circleListRecyclerAdapter);
        // position is used directly as an index into circleBeanList. The double-click guard stops
        // rapid taps from opening the details screen twice.
        circleListRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("circleId", circleBeanList.get(position).getId());
            UiManager.startActivity(mActivity, CircleDetailsActivity.class, bundle);
        });

        //圈子广告，可关闭数天
        new SetAdvertisementViewUtil(mActivity, banner, 3, 1).loadSupplyDemandAdvertisement("5", "5");
    }

    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mIdentityPopupWindow.setOnIdentityPopClickListener(this);
        mSmartRefreshLayoutCircleList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before loading, so the request asks for the following page.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Returns to the first page and clears any no-more-data state left by an earlier
                // last page, so load-more works again after the refresh.
                page = 0;
                mSmartRefreshLayoutCircleList.resetNoMoreData();
                loadData();
            }
        });
        //搜索监听
        mEtSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only the Enter key-down starts a search, so the matching key-up does not run it a
            // second time. The soft keyboard is hidden first. Returning false leaves the key event
            // unconsumed.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(mEtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                search();
            }
            return false;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the box is emptied while a keyword is active, the keyword is dropped and
                // the list reloads unfiltered. The keyWord check stops an already-empty filter
                // from triggering another refresh.
                if (s.length() == 0 && StringUtils.isNotEmpty(keyWord)) {
                    keyWord = "";
                    mSmartRefreshLayoutCircleList.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void setData() {
        // Loads with whatever page and filters are current, which start as page 0 and empty
        // filters.
        loadData();
    }

    /**
     * 圈子列表：每页 10 条，page 从 0 起
     */
    private void loadData() {
        // Every filter goes out on each request, and status is always "1".
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "10");
        map.put("status", "1");
        map.put("keyWord", keyWord);
        map.put("district", district);
        map.put("userType", identityID);
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/circle/getList"));
        // The Authorization header is added only when an access token is present. Requests made
        // without a token carry no such header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {//登录状态
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("圈子列表" + e.toString());
                // The null check covers callbacks that arrive after the views were unbound.
                // Finishing with false marks the attempt as failed.
                if (mSmartRefreshLayoutCircleList != null) {
                    mSmartRefreshLayoutCircleList.finishRefresh(false);
                    mSmartRefreshLayoutCircleList.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("圈子列表" + response);
                // 页面已销毁时不再处理
                if (mSmartRefreshLayoutCircleList == null) {
                    return;
                }
                mSmartRefreshLayoutCircleList.finishRefresh(true);
                mSmartRefreshLayoutCircleList.finishLoadMore(true);
                CircleListBean bean = JSON.parseObject(response, CircleListBean.class);
                // Only code "000" touches the list. Otherwise the rows stay as they were.
                if ("000".equals(bean.getCode())) {
                    // Page 0 clears the rows first. For example, with 10 rows shown, a page-1
                    // response of 10 grows the list to 20, while a page-0 response leaves only its
                    // own rows.
                    if (page == 0) {
                        circleBeanList.clear();
                    }
                    circleBeanList.addAll(bean.getData().getContent());
                    circleListRecyclerAdapter.notifyDataSetChanged();
                    // On the last page the layout switches to no-more-data, which stays set until
                    // the next refresh resets it.
                    if (bean.getData().isLast()) {
                        mSmartRefreshLayoutCircleList.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    private void search() {
        // Drops a second trigger that arrives in quick succession, since both the Enter key and
        // the search button call this method.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The trimmed text becomes the keyword, and autoRefresh then reloads from page 0 through
        // the refresh listener.
        keyWord = mEtSearch.getText().toString().trim();
        mSmartRefreshLayoutCircleList.autoRefresh();
    }

    @OnClick({R.id.id_rl_select_area, R.id.id_rl_select_identity, R.id.rlSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_rl_select_area:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Each selector toggles its popup, so a tap while the popup is open closes it.
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_identity:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!mIdentityPopupWindow.isShowing()) {
                    mIdentityPopupWindow.show(view, 0, 1);
                } else {
                    mIdentityPopupWindow.dismiss();
                }
                break;
            case R.id.rlSearch:
                // The search button runs the same search path as the Enter key, including its
                // double-click guard.
                search();
                break;
            default:
                break;
        }
    }

    //地址选择点击
    @Override
    public void OnLinkageMenuClickListener(String name, String resultName) {
        mAreaNameTv.setText(resultName);
        // The nationwide choice "全国" is sent as an empty district, and any other name is sent as
        // it is.
        district = "全国".equals(resultName) ? "" : resultName;
        mSmartRefreshLayoutCircleList.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    //身份选择点击
    @Override
    public void OnIdentityPopClickListener(String mName) {
        // An empty name is ignored, leaving the current filter, the label and the popup unchanged.
        if (TextUtils.isEmpty(mName)) {
            return;
        }
        mIdentityNameTv.setText(mName);
        // The all choice "全部" is sent as an empty userType, and any other name is sent as the
        // type.
        identityID = "全部".equals(mName) ? "" : mName;
        mSmartRefreshLayoutCircleList.autoRefresh();
        mIdentityPopupWindow.dismiss();
    }

    /**
     * 1 发布后刷新列表；3 修改后重新读取该条圈子
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleRefreshBus(CircleRefreshBus bus) {
        // Type 1 reloads from page 0 by calling loadData directly rather than through autoRefresh.
        // Type 3 fetches only the named post. Other types are ignored.
        if (bus.getType() == 1) {
            page = 0;
            mSmartRefreshLayoutCircleList.resetNoMoreData();
            loadData();
        } else if (bus.getType() == 3) {
            Map<String, String> map = new HashMap<>();
            map.put("circleId", bus.getCircleId());
            OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.i("圈子详情" + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            CircleDetailsBean bean = JSON.parseObject(response, CircleDetailsBean.class);
                            // A non-"000" code leaves the list untouched.
                            if (!"000".equals(bean.getCode())) {
                                return;
                            }
                            // Every row whose id matches is replaced and redrawn individually. If
                            // the post is not among the loaded pages, nothing changes.
                            for (int i = 0; i < circleBeanList.size(); i++) {
                                if (bus.getCircleId().equals(circleBeanList.get(i).getId())) {
                                    circleBeanList.set(i, bean.getData());
                                    circleListRecyclerAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    });
        }
    }
}
