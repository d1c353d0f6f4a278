/*
 * Builds the app's home screen: an ad banner, a scrolling notice line, offer, supply and demand
 * lists, recommended company cards and a short futures list, each filled by its own GET request
 * whose JSON is parsed with fastjson and acted on only when the code is "000". The fragment owns
 * the backing lists and hands them to the adapters, so each refresh clears and refills them in
 * place and then notifies the adapter, and tap handlers index the same lists. Pull-to-refresh
 * reruns loadData, and the request callbacks end the refresh indicator. Company cards come from
 * two chained requests that append into one list. Closing the banner stores a flag and a time in
 * preferences, and homePageAdvertisement reads them back on the next load.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.FutureListAdapter;
import com.tellalin.wastebattery.adapter.ImageAdapter;
import com.tellalin.wastebattery.adapter.businesscard.HomeCompanyAdapter;
import com.tellalin.wastebattery.adapter.offer.HomeOfferRecyclerAdapter;
import com.tellalin.wastebattery.adapter.supply.HomeDemandAdapter;
import com.tellalin.wastebattery.adapter.supply.MySupplyDemandRecyclerAdapter;
import com.tellalin.wastebattery.bus.MinaSwitchFragmentBus;
import com.tellalin.wastebattery.bus.SupplyFragmentBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.FutureListBean;
import com.tellalin.wastebattery.entity.advertisement.AdvertisementBean;
import com.tellalin.wastebattery.entity.advertisement.AdvertisementListBean;
import com.tellalin.wastebattery.entity.advertisement.NoticeBean;
import com.tellalin.wastebattery.entity.advertisement.NoticeListBean;
import com.tellalin.wastebattery.entity.businesscard.BusinessCardBean;
import com.tellalin.wastebattery.entity.businesscard.PowerfulEnterpriseListBean;
import com.tellalin.wastebattery.entity.offer.LikeOfferBean;
import com.tellalin.wastebattery.entity.offer.OfferBean;
import com.tellalin.wastebattery.entity.supply.SupplyDemandBean;
import com.tellalin.wastebattery.entity.supply.SupplyDemandRecommendBean;
import com.tellalin.wastebattery.ui.activity.businesscard.RecommendCompanyActivity;
import com.tellalin.wastebattery.ui.activity.demand.DemandListActivity;
import com.tellalin.wastebattery.ui.activity.home.FutureActivity;
import com.tellalin.wastebattery.ui.activity.home.PopularCompanyActivity;
import com.tellalin.wastebattery.ui.activity.other.MyWebActivity;
import com.tellalin.wastebattery.ui.activity.supply.SupplyDemandDetailsActivity;
import com.tellalin.wastebattery.ui.activity.video.VideoActivity;
import com.tellalin.wastebattery.utlis.AdClickUitls;
import com.tellalin.wastebattery.utlis.CallPhoneUtils;
import com.tellalin.wastebattery.utlis.CheckLoginDialog;
import com.tellalin.wastebattery.utlis.SetViewPermissionDialogUtils;
import com.tellalin.wastebattery.utlis.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Lifecycle hooks come from BaseFragment. initView creates companyAdapter, which initListener then
 * uses, so initView has to run before initListener.
 */
public class NewHomePageFragment extends BaseFragment {
    @BindView(R.id.mBanner)
    Banner mBanner;
    /**
     * Rebuilt from content each time ads arrive, in the same order, so a banner page index is also
     * an index into content.
     */
    ArrayList<String> imageList;
    @BindView(R.id.id_tv_express_news)
    TextView mTvExpressNews;
    @BindView(R.id.id_tv_close)
    TextView id_tv_close;
    @BindView(R.id.id_smart_refresh_layout_home_page)
    SmartRefreshLayout mSmartRefreshLayoutHomePage;
    @BindView(R.id.id_recycler_view_offer)
    RecyclerView mRecyclerViewOffer;
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewSupply;
    @BindView(R.id.id_recycler_view_demand)
    RecyclerView mRecyclerViewDemand;
    @BindView(R.id.mConstraintLayout)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.clMoreMarket)
    LinearLayout clMoreMarket;
    @BindView(R.id.llOffer)
    LinearLayout llOffer;
    @BindView(R.id.llSupply)
    LinearLayout llSupply;
    @BindView(R.id.llDemand)
    LinearLayout llDemand;
    @BindView(R.id.llCompany)
    LinearLayout llCompany;
    @BindView(R.id.rlv_company)
    RecyclerView rlvCompany;
    @BindView(R.id.rlv_market)
    RecyclerView rlvMarket;
    @BindView(R.id.llVideo)
    LinearLayout llVideo;
    /**
     * Preference keys for the closed-banner flag and close time. Both are assigned only when the
     * ad-block switch is on, which is also the only case in which the close button is shown.
     */
    private String keyPosition;

    /**
     * Ads from the last successful ad response; onBannerClick reads the tapped ad from here by
     * position.
     */
    private List<AdvertisementBean> content;
    private String keyTime;

    private FutureListAdapter futureListAdapter;
    private HomeCompanyAdapter companyAdapter;
    private HomeOfferRecyclerAdapter offerRecyclerAdapter;
    private MySupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    private HomeDemandAdapter demandRecyclerAdapter;
    /**
     * These lists belong to the fragment and are passed to the adapters. They are cleared and
     * refilled rather than replaced, so adapters and click handlers always see the same object.
     */
    private List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    private List<SupplyDemandBean> demandBeanList = new ArrayList<>();
    private List<OfferBean> offerList = new ArrayList<>();
    private List<BusinessCardBean> businessCardBeans = new ArrayList<>();

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        // Layout resource whose views the @BindView fields are bound from.
        return R.layout.fragment_layout_new_home_page1;
    }

    @Override
    protected void initView() {

        // The video entry shows only when the system config is loaded and its video-module flag is
        // set; a null config hides it.
        if (JGApplication.getConfigSystem() != null && JGApplication.getConfigSystem().getData().isVideoModule() ){
            llVideo.setVisibility(View.VISIBLE);
        }else {
            llVideo.setVisibility(View.GONE);
        }

        // Company cards are laid out two per row.
        rlvCompany.setLayoutManager(new GridLayoutManager(mActivity, 2));
        companyAdapter = new HomeCompanyAdapter();
        rlvCompany.setAdapter(companyAdapter);

        // Offer, supply and demand each get a separate manager, because a RecyclerView
        // LayoutManager can be attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOffer.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSupply.setLayoutManager(layoutManager1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewDemand.setLayoutManager(layoutManager2);

        // LinearLayoutManager is vertical by default, so no orientation is set for the futures
        // list.
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mActivity);
        rlvMarket.setLayoutManager(layoutManager3);
        futureListAdapter = new FutureListAdapter();
        rlvMarket.setAdapter(futureListAdapter);

        // The close button uses the same config switch that homePageAdvertisement checks before it
        // reads or writes the closed flag.
        if (JGApplication.getConfigSystem() != null && JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            id_tv_close.setVisibility(View.VISIBLE);
        } else {
            id_tv_close.setVisibility(View.GONE);
        }

        // Asks for confirmation before hiding the banner. On confirm it stores the closed flag and
        // the current time under the two keys, and the next homePageAdvertisement call measures
        // elapsed days from that time.
        id_tv_close.setOnClickListener(v -> {
            GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            dialog.setContentTxt("是否关闭广告。");
            dialog.setYesTxt("确定");
            dialog.setCureTxt("取消");
            dialog.setOnSureButtonClickListener(dialog1 -> {
                dialog1.dismiss();
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                mConstraintLayout.setVisibility(View.GONE);
            });
            dialog.setOnCureButtonClickListener(Dialog::dismiss);
            dialog.show();
        });
    }

    @Override
    protected void setData() {
        // The three list adapters are attached before loadData starts the requests, so responses
        // fill lists that are already bound to views. Ads load only here and not on
        // pull-to-refresh.
        homePageAdvertisement();
        setOfferRecyclerAdapter();
        setSupplyRecyclerAdapter();
        setDemandRecyclerAdapter();
        loadData();
    }

    /**
     * 首页广告
     */

    private void homePageAdvertisement() {
        // When the switch is off, the flag and time are ignored and the ad list is always
        // requested.
        if (JGApplication.getConfigSystem() != null && JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            keyPosition = "7Position";
            keyTime = "7Time";
            if (SharedPreferencesHelper.getBannerView(keyPosition)) {
                // A closed banner stays hidden until the configured number of days (default 3) has passed
                long adBlockTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
                // Elapsed milliseconds are converted to fractional days. Example: closed 4.5 days
                // ago with adBlockDays 0, the threshold becomes 3, so 4.5 > 3 clears the flag and
                // the ads are fetched again; closed 2 days ago, the container is hidden and the
                // method returns without a request.
                float days = (System.currentTimeMillis() - adBlockTime) / 1000f / 60f / 60f / 24f;
                int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                if (days > (adBlockDays == 0 ? 3 : adBlockDays)) {
                    // Once the flag is cleared, the method falls through to the request, and the
                    // response decides whether the container is shown.
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                } else {
                    mConstraintLayout.setVisibility(View.GONE);
                    return;
                }
            } else {
                mConstraintLayout.setVisibility(View.VISIBLE);
            }
        }

        // Asks for the first page of up to 10 ads for position "7"; setNoticeList uses the same
        // "7" for announcements.
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "7");
        params.put("size", "10");
        params.put("page", "0");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("广告列表" + response);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        // Any code other than "000" leaves the banner container as it was.
                        if ("000".equals(advertisementListBean.getCode())) {
                            content = advertisementListBean.getData().getContent();
                            // An empty or null ad list hides the whole banner container rather
                            // than showing an empty banner.
                            if (content != null && content.size() > 0) {
                                mConstraintLayout.setVisibility(View.VISIBLE);
                                setHomePageAdvertisement();
                            } else {
                                mConstraintLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void setHomePageAdvertisement() {
        imageList = new ArrayList<>();
        // One picture per ad, in list order, which keeps banner positions aligned with content.
        for (AdvertisementBean advertisementBean : content) {
            imageList.add(advertisementBean.getPic());
        }
        setActiveBannerAdapter(imageList);
    }

    /**
     * 市场行情 期货列表
     */
    private void getFuturesList() {

        // Only the first page of 5 futures entries is fetched for the home preview; the full list
        // is behind ll_more_market.
        HashMap<String, String> params = new HashMap<>();
        params.put("size", "5");
        params.put("page", "0");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/futures/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("期货列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("期货列表" + response);
                        FutureListBean futuresListBean = JSON.parseObject(response, FutureListBean.class);
                        if ("000".equals(futuresListBean.getCode())) {
                            // With null data or an empty page, the whole market section is hidden.
                            // Otherwise setNewInstance gives the adapter the response's list.
                            if (futuresListBean.getData() == null || futuresListBean.getData().getContent().size() == 0) {
                                clMoreMarket.setVisibility(View.GONE);
                            } else {
                                clMoreMarket.setVisibility(View.VISIBLE);
                                futureListAdapter.setNewInstance(futuresListBean.getData().getContent());

                            }

                        }

                    }
                });


    }

    /**
     * 报价列表 数据适配
     */

    private void setOfferRecyclerAdapter() {
        // Binds the adapter to offerList, which getOfferList refills in place.
        offerRecyclerAdapter = new HomeOfferRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerRecyclerAdapter);
        offerRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // If the login check returns false, the tap stops here, before the double-click guard
            // and the detail request.
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;     //判断是否登陆
            }
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getOfferDetails(position);
        });
    }

    /**
     * Fetches the detail URL for the tapped offer, then opens the details page. The offer bean is
     * read from offerList at tap time. The callback reads the remaining fields from that same
     * bean when the response arrives.
     */
    private void getOfferDetails(int position) {
        OfferBean offerBean = offerList.get(position);
        String offerId = offerBean.getId() + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("priceId", offerId);
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/price/getDetail"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);

                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // On "000" the response data is used as the page URL, and the bean's other
                        // fields are passed as strings; a null field becomes the text "null"
                        // through string concatenation. Any other code goes to the permission
                        // dialog along with the response and the tapped offer.
                        if ("000".equals(baseBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", baseBean.getData());
                            bundle.putString("name", offerBean.getTitle());
                            bundle.putString("detailsId", offerBean.getId() + "");
                            bundle.putString("category", offerBean.getCategory() + "");
                            bundle.putString("shareDesc", offerBean.getShareContent() + "");
                            bundle.putString("shareTitle", offerBean.getShareTitle() + "");
                            bundle.putString("shareUrl", offerBean.getShareUrl() + "");
                            UiManager.startActivity(mActivity, MyWebActivity.class, bundle);
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setOfferViewPermissionDialog(baseBean, offerBean);
                        }
                    }
                });
    }

    /**
     * 供应列表 adapter
     */
    private void setSupplyRecyclerAdapter() {

        // Supply and demand taps both open SupplyDemandDetailsActivity with the item id under the
        // same "supplyId" key; only the adapter classes differ.
        supplyRecyclerAdapter = new MySupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewSupply.setAdapter(supplyRecyclerAdapter);
        supplyRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyDemandBeanList.get(position).getId() + "");
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    /**
     * 采购列表 adapter
     */
    private void setDemandRecyclerAdapter() {
        demandRecyclerAdapter = new HomeDemandAdapter(demandBeanList);
        mRecyclerViewDemand.setAdapter(demandRecyclerAdapter);
        // HomeDemandAdapter's listener receives the adapter as well, unlike the (view, position)
        // listener of the other two list adapters.
        demandRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", demandBeanList.get(position).getId() + "");
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    /**
     * 轮播图片
     */
    private void setActiveBannerAdapter(ArrayList<String> imageList) {
        //广告
        mBanner.addBannerLifecycleObserver(mActivity)
                .setAdapter(new ImageAdapter(imageList))
                .setBannerRound(10)
                .setIndicator(new CircleIndicator(mActivity))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setIndicatorMargins(new IndicatorConfig.Margins(30))
                .setIndicatorSelectedColor(Color.parseColor("#FFFFFF"))
                .setIndicatorNormalColor(Color.parseColor("#999999"));
        // The banner reports the page position, and onBannerClick maps it back into content.
        mBanner.setOnBannerListener((data, position) -> onBannerClick(position));

    }

    /**
     * Ignores rapid repeat taps, then hands the ad at this banner position to AdClickUitls.openAd,
     * which decides what opening it means.
     */
    private void onBannerClick(int position) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        AdvertisementBean advertisementBean = content.get(position);
        AdClickUitls.openAd(mActivity, advertisementBean);
    }

    @Override
    protected void initListener() {
        // Refresh reloads all lists through loadData but not the banner. Load-more is turned off
        // because every section shows only a fixed first page.
        mSmartRefreshLayoutHomePage.setOnRefreshListener(refreshLayout -> loadData());
        mSmartRefreshLayoutHomePage.setEnableLoadMore(false);

        // Positions index businessCardBeans, the same list getCompanyList hands to companyAdapter,
        // so the tapped card's userId is sent on to the detail page.
        companyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                Bundle bundle = new Bundle();
                bundle.putString("userId", businessCardBeans.get(position).getUserId());

                UiManager.startActivity(mActivity, PopularCompanyActivity.class, bundle);

            }
        });
    }

    /**
     * 请求数据
     */

    private void loadData() {
        // The six requests run at the same time, and responses may arrive in any order. Offer,
        // supply, demand and company callbacks each end the refresh indicator (false on error,
        // true on success), so the first of them to return ends it; the notice and futures
        // requests never touch it.
        setNoticeList();
        getOfferList();
        getSupplyList();
        getDemandList();
        getBusinessCardList();
        getFuturesList();
    }


    /**
     * 获取名片列表
     */
    private void getBusinessCardList() {
        // Clearing and notifying before the request removes old cards at once. The two chained
        // requests then append top manufacturers first and recommended companies after.
        businessCardBeans.clear();
        companyAdapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/card/getTopManufactor"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("推荐厂家" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        // A failed first step still goes on to the recommended list, so companies
                        // can show even when the top list fails.
                        getCompanyList();
                    }

                    @Override
                    public void onResponse(String response, int i) {

                        LogUtils.i("推荐厂家" + response);
                        PowerfulEnterpriseListBean powerfulEnterpriseListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                        // Only a "000" code continues the chain. Any other code hides the company
                        // section and skips getCompanyList.
                        if ("000".equals(powerfulEnterpriseListBean.getCode())) {
                            if (powerfulEnterpriseListBean.getData() == null
                                    || powerfulEnterpriseListBean.getData().size() == 0) {

                            } else {
                                businessCardBeans.addAll(powerfulEnterpriseListBean.getData());
                            }
                            // An empty top list adds nothing but still moves on to the second
                            // request.
                            getCompanyList();
                        } else {
                            llCompany.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Second step of the company chain; its entries are appended after the top ones. Example: 2
     * top and 6 recommended give 8 cards, shown as 4 rows in the two-column grid.
     */
    private void getCompanyList() {
        HashMap<String, String> params = new HashMap<>();

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/card/getRecommendList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("推荐厂家" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        // An error here hides the section even if the first step already added
                        // cards.
                        llCompany.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int i) {

                        LogUtils.i("推荐厂家" + response);
                        PowerfulEnterpriseListBean powerfulEnterpriseListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                        if ("000".equals(powerfulEnterpriseListBean.getCode())) {
                            if (powerfulEnterpriseListBean.getData() == null
                                    || powerfulEnterpriseListBean.getData().size() == 0) {

                            } else {
                                businessCardBeans.addAll(powerfulEnterpriseListBean.getData());
                            }
                            // The adapter and the click handler in initListener share
                            // businessCardBeans, so a tapped position indexes the same entry
                            // that was drawn; after a refresh it is the same list object, which
                            // setNewInstance skips, so the adapter is told to redraw.
                            companyAdapter.setNewInstance(businessCardBeans);
                            companyAdapter.notifyDataSetChanged();
                            mSmartRefreshLayoutHomePage.finishRefresh(true);
                            // Visibility follows the combined count of both requests, so the
                            // section shows if either list returned anything.
                            if (businessCardBeans.size() == 0) {
                                llCompany.setVisibility(View.GONE);
                            } else {
                                llCompany.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
    }


    /**
     * 公告通知
     */

    private void setNoticeList() {
        // Requests announcements for annPosition "7", with no page or size parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("annPosition", "7");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ann/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("公告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {

                        LogUtils.i("公告列表" + response);
                        NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);

                        if ("000".equals(noticeListBean.getCode())) {
                            List<NoticeBean> list = noticeListBean.getData().getContent();
                            if (list != null && list.size() > 0) {
                                // Titles are joined with a trailing space after each. Example: "A"
                                // and "B" become "A B ". If the layout uses marquee ellipsizing,
                                // setSelected(true) is what lets the text scroll.
                                StringBuilder stringBuffer = new StringBuilder();
                                mTvExpressNews.setVisibility(View.VISIBLE);
                                for (NoticeBean noticeBean : list) {
                                    stringBuffer.append(noticeBean.getTitle());
                                    stringBuffer.append(" ");
                                }
                                mTvExpressNews.setText(stringBuffer.toString());
                                mTvExpressNews.setSelected(true);
                            } else {
                                // When there are no announcements, the line stays visible and
                                // shows a fixed welcome text instead of being hidden.
                                mTvExpressNews.setVisibility(View.VISIBLE);
                                mTvExpressNews.setText("欢迎使用废电瓶");
                            }
                        }
                    }
                });
    }

    /**
     * offerlist
     */
    private void getOfferList() {
        HashMap<String, String> params = new HashMap<>();
        LogUtils.i(params.toString());

        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/price/getNewPriceList"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("报价列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("报价列表" + response);
                        LikeOfferBean likeOfferBean = JSON.parseObject(response, LikeOfferBean.class);
                        if ("000".equals(likeOfferBean.getCode())) {
                            // An empty list hides the offer section, but refresh still finishes as
                            // successful.
                            if (likeOfferBean.getData().size() == 0) {
                                llOffer.setVisibility(View.GONE);
                            } else {
                                llOffer.setVisibility(View.VISIBLE);
                                List<OfferBean> list = likeOfferBean.getData();
                                // Recreates and reattaches the adapter if it is missing, so
                                // notifyDataSetChanged below has a target.
                                if (offerRecyclerAdapter == null) {
                                    setOfferRecyclerAdapter();
                                }
                                // Refilling in place keeps offerList as the object bound to the
                                // adapter and read by getOfferDetails.
                                offerList.clear();
                                offerList.addAll(list);
                                offerRecyclerAdapter.notifyDataSetChanged();
                            }
                            mSmartRefreshLayoutHomePage.finishRefresh(true);
                        } else {
                            llOffer.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * supplylist
     */
    private void getSupplyList() {
        HashMap<String, String> params = new HashMap<>();
        // supplyType "2" fills the supply section; getDemandList calls the same endpoint with "4"
        // for the demand section.
        params.put("supplyType", "2");

        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"))
                .params(params)//供应
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("供应列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("供应列表" + response);
                        SupplyDemandRecommendBean supplyListBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                        if ("000".equals(supplyListBean.getCode())) {
                            // An empty list hides the supply section, but refresh still finishes
                            // as successful.
                            if (supplyListBean.getData().size() == 0) {
                                llSupply.setVisibility(View.GONE);
                            } else {
                                llSupply.setVisibility(View.VISIBLE);
                                List<SupplyDemandBean> list = supplyListBean.getData();

                                if (supplyRecyclerAdapter == null) {
                                    setSupplyRecyclerAdapter();
                                }
                                supplyDemandBeanList.clear();
                                supplyDemandBeanList.addAll(list);
                                supplyRecyclerAdapter.notifyDataSetChanged();
                            }
                            mSmartRefreshLayoutHomePage.finishRefresh(true);
                        } else {
                            llSupply.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 采购list
     */
    private void getDemandList() {
        HashMap<String, String> params = new HashMap<>();
        // Same endpoint as getSupplyList; only supplyType differs, and the result goes into
        // demandBeanList.
        params.put("supplyType", "4");

        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"))
                .params(params)//采购
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("采购列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("采购列表" + response);
                        SupplyDemandRecommendBean supplyDemandBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                        if ("000".equals(supplyDemandBean.getCode())) {
                            if (supplyDemandBean.getData().size() == 0) {
                                llDemand.setVisibility(View.GONE);
                            } else {
                                llDemand.setVisibility(View.VISIBLE);
                                List<SupplyDemandBean> list = supplyDemandBean.getData();
                                if (supplyRecyclerAdapter == null) {
                                    setDemandRecyclerAdapter();
                                }
                                // Refilled in place so the demand click handler indexes the list
                                // the adapter draws.
                                demandBeanList.clear();
                                demandBeanList.addAll(list);
                                demandRecyclerAdapter.notifyDataSetChanged();
                            }
                            mSmartRefreshLayoutHomePage.finishRefresh(true);
                        } else {
                            llDemand.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * ButterKnife routes taps on every listed id to this one method, which branches on the view
     * id.
     */
    @OnClick({R.id.id_ll_offer, R.id.id_ll_supply, R.id.id_ll_supply1, R.id.id_ll_customer_service, R.id.id_ll_yellow,
            R.id.ll_offer_more, R.id.ll_supply_more, R.id.ll_demand_more, R.id.ll_company_more, R.id.ll_more_market, R.id.llVideo})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.id_ll_offer:
            case R.id.ll_offer_more:
                // Posts a MinaSwitchFragmentBus carrying 3 on the default EventBus; whichever
                // subscriber receives it decides what happens.
                EventBus.getDefault().post(new MinaSwitchFragmentBus(3));
                break;

            case R.id.id_ll_supply:
            case R.id.ll_supply_more:
                EventBus.getDefault().post(new MinaSwitchFragmentBus(4));
                // Two events are posted in order: a MinaSwitchFragmentBus carrying 4, then a
                // SupplyFragmentBus carrying "supply".
                EventBus.getDefault().post(new SupplyFragmentBus("supply"));
                break;
            case R.id.id_ll_supply1:
            case R.id.ll_demand_more:
                UiManager.startActivity(mActivity, DemandListActivity.class);

                break;
            case R.id.llVideo:
                UiManager.startActivity(mActivity, VideoActivity.class);

                break;

            // The yellow-pages entry and ll_company_more both open RecommendCompanyActivity.
            case R.id.id_ll_yellow:
                UiManager.startActivity(mActivity, RecommendCompanyActivity.class);
                break;
            case R.id.id_ll_customer_service:
                // Among these entries, only the customer-service dial is guarded against repeat
                // taps.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The number to dial is read from the custom_phone string resource.
                CallPhoneUtils.DIALPhone(getActivity(), getResources().getString(R.string.custom_phone));
                break;

            case R.id.ll_more_market:
                UiManager.startActivity(mActivity, FutureActivity.class);
                break;

            case R.id.ll_company_more:
                UiManager.startActivity(mActivity, RecommendCompanyActivity.class);

                break;



        }
    }
}
