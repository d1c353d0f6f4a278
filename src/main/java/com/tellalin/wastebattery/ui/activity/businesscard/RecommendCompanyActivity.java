/*
 * Shows a paged two-column grid of recommended companies fetched from the server, filtered by
 * search text, area and identity. Every filter change calls smart.autoRefresh. Its refresh handler
 * resets page to 0, rereads the search field and calls initData, which runs getBusinessCardList
 * with the shared filter fields. Load-more increments page, and the response callback either
 * replaces or appends the adapter data and switches the status layout. The area and identity
 * popups report their selections through the listener interfaces this activity implements, and
 * onDestroy dismisses both.
 */
package com.tellalin.wastebattery.ui.activity.businesscard;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.tellalin.wastebattery.adapter.businesscard.HomeCompanyAdapter;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.entity.businesscard.BusinessCardListBean;
import com.tellalin.wastebattery.ui.activity.home.PopularCompanyActivity;
import com.tellalin.wastebattery.utlis.CheckLoginDialog;
import com.tellalin.wastebattery.view.ClearWriteEditText;
import com.tellalin.wastebattery.view.TitleBuilderView;
import com.tellalin.wastebattery.view.popup.MyIdentityPopupWindow;

import java.util.HashMap;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnEmptyClick;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;

/**
 * 全部推荐厂家
 */
public class RecommendCompanyActivity extends MyBaseActivity
    implements View.OnClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, MyIdentityPopupWindow.OnIdentityPopClickListener {


    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mIdentityIv;
    @BindView(R.id.id_tv_select_identity)
    TextView mIdentityNameTv;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;


    /**
     * Created in initTitle rather than bound from the layout.
     */
    TitleBuilderView titleBuilder;



    /**
     * Created in initView, given this activity as their listener in initListener, and dismissed
     * and nulled in onDestroy.
     */
    private AreaLinkageMenuPoup mAreaPopupWindow;
    private MyIdentityPopupWindow mIdentityPopupWindow;
    /**
     * keyWord, district and identityID are sent unchanged as the keyWord, district and userType
     * query parameters; each starts empty and goes back to empty when its filter is cleared.
     */
    private String keyWord="";//输入的搜索
    private String district = "";//全国，北京市；北京市；朝阳区
    private String identityID = "";
    private HomeCompanyAdapter adapter;
    /**
     * Page index sent to the server. At 0 the reply replaces the list, and at any higher value it
     * is appended; refresh resets page to 0, and load-more adds one before the request.
     */
    int page = 0;
    private StatusLayoutManager statusLayoutManager;


    @Override
    protected int initLayout() {
        return R.layout.activity_common_rlv;
    }

    @Override
    protected void initBundle() {


    }

    @Override
    protected void initView() {
        mEtSearch.setHint("请输入您需要搜索的内容");
        // Two columns per row.
        rlv.setLayoutManager(new GridLayoutManager(this,2));
        adapter=new HomeCompanyAdapter();
        rlv.setAdapter(adapter);
        // Opens the company page for the tapped item, passing that item's userId under the key
        // userId.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle =new Bundle();
            // this.adapter is needed because the lambda parameter named adapter hides the field.
            bundle.putString("userId", this.adapter.getData().get(position).getUserId() );
            UiManager.startActivity(mActivity, PopularCompanyActivity.class,bundle);
        });
        //身份小图标
        mIdentityIv.setBackgroundResource(R.mipmap.ic_arrow_white);
        //地区小图标
        mAreaIv.setBackgroundResource(R.mipmap.ic_arrow_white);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        //身份弹框
        mIdentityPopupWindow =new MyIdentityPopupWindow(mActivity,mIdentityIv);
    }

    @Override
    protected void initTitle() {
        titleBuilder = new TitleBuilderView(this);
        // The right-text listener clears the area and identity filters and their labels, then
        // refreshes, which reloads page 0 with the current search text.
        titleBuilder.setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("热门企业")
                .setRightText("申请加入").setLeftTextOrImageListener(view -> finish()).setRightTextListener(view -> {
                    district="";
                    mIdentityNameTv.setText("选择身份");
                    mAreaNameTv.setText("选择地区");
                    identityID="";
                    smart.autoRefresh();
                });
        //编辑企业信息
        titleBuilder.getRight_textview().setOnClickListener(v ->{
            //是否登录
            if (!CheckLoginDialog.againJudgeLogin(mActivity))return;

            UiManager.startActivity(mActivity, EditEnterpriseInformationActivity.class);

        });
    }

    /**
     * Last parsed reply, replaced on every successful response.
     */
    BusinessCardListBean listBean;
    @Override
    protected void initData() {
        // Runs the request with whatever page and filters are current, so callers set page first:
        // 0 to reload, or an incremented value to load more.
        getBusinessCardList();
    }
    /**
     * Builds the query from the shared filter fields and asks for 30 items per page; the page goes
     * out as a decimal string, so page 2 becomes "2".
     */
    private void getBusinessCardList() {
        Map<String, String> map = new HashMap<>();
        map.put("size", "30");
        map.put("page", page+"");
        map.put("keyWord", keyWord);
        map.put("district", district);
        map.put("userType", identityID);
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/card/getRecommendAllList"))
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("期货列表" + e.toString());
                        // statusLayoutManager is assigned only in initListener, so both callbacks
                        // rely on that having run before a response arrives. A failed first page
                        // shows the empty layout; a failed load-more keeps the items shown and
                        // gives its page back, so the next one asks for it again.
                        if (page == 0) {
                            statusLayoutManager.showEmptyLayout();
                        } else {
                            page--;
                        }
                        smart.finishRefresh();
                        smart.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("全部推荐厂家列表" + response);
                        // For any reply, the success layout is shown and both spinners are stopped
                        // before the code is checked; a reply whose code is not "000" changes
                        // nothing else, so the list keeps its old items.
                        statusLayoutManager.showSuccessLayout();
                        smart.finishRefresh();
                        smart.finishLoadMore();
                        listBean = JSON.parseObject(response,BusinessCardListBean.class);
                        if ("000".equals(listBean.getCode())) {
                            if (page==0){

                                // On the first page, the empty layout replaces the success layout
                                // shown above when the content is null or has no items; the
                                // adapter still receives that content.
                                if (listBean.getData().getContent()==null||listBean.getData().getContent().size()==0){
                                    statusLayoutManager.showEmptyLayout();
                                }
                                adapter.setNewInstance(listBean.getData().getContent());
                            }else {
                                // When the server marks this page as the last one, further
                                // load-more is turned off; the page's items are appended either
                                // way.
                                if (listBean.getData().getLast()){
                                    smart.finishLoadMoreWithNoMoreData();//下载全部加载完毕的数据
                                }
                                adapter.addData(listBean.getData().getContent());
                            }
                        }

                    }
                });
    }
    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mIdentityPopupWindow.setOnIdentityPopClickListener(this);

        // Built here, so the request callbacks depend on this having run. Tapping the empty view
        // reloads page 0 directly, without the refresh spinner.
        statusLayoutManager = new StatusLayoutManager.Builder(smart)
                .setOnStatusChildClickListener(new OnEmptyClick() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        page=0;
                        initData();
                    }
                })
                .build();
        // Both handlers reread and trim the search text, so every autoRefresh in this class sends
        // the field's current content, whatever keyWord the caller set just before.
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                keyWord=mEtSearch.getText().toString().trim();
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=0;
                keyWord=mEtSearch.getText().toString().trim();
                initData();
            }
        });
        //搜索监听
        mEtSearch.setOnKeyListener((v, keyCode, event) -> {
            // Enter hides the keyboard; a non-empty trimmed query then triggers a refresh, and an
            // empty one only shows a toast. Returning false leaves the key event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                // When NoDoubleClickUtils reports a repeated tap, the search is skipped.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return false;
                }
                keyWord = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort( mActivity,"请输入您要搜索的内容！");
                    return false;
                }
                if (TextUtils.isEmpty(keyWord)){
                    keyWord="";
                }
                smart.autoRefresh();

            }
            return false;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field while a search is active resets keyWord and refreshes,
                // bringing back the list without a keyword; clearing it with no active keyword
                // does nothing, which avoids a refresh on every empty edit.
                if (s.length() == 0) {
                    if (StringUtils.isNotEmpty(keyWord)){
                        keyWord="";
                        smart.autoRefresh();
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            RecommendCompanyActivity.this.finish();
        }
    }

    /**
     * Handles the area row, the identity row and the search button by id; any id without a case
     * falls to the default branch and does nothing.
     */
    @OnClick({2131231658, 2131231241, 2131231239, 2131231833})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_rl_select_area:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Each row toggles its popup: a tap shows the popup if it is hidden and dismisses
                // it if it is already showing.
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
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The search button stores the untrimmed text, but the refresh handler rereads and
                // trims the field, so the trimmed text is what is sent.
                keyWord = mEtSearch.getText().toString();
                if (TextUtils.isEmpty(keyWord)){
                    keyWord="";
                }
                smart.autoRefresh();
                break;
            default:
                break;
        }
    }

    //地址选择点击
    @Override
    public void OnLinkageMenuClickListener(String name, String resultName) {

        // The label shows the picked name; picking 全国 sends an empty district, the same value used
        // when no area has been chosen.
        mAreaNameTv.setText(resultName);
        district = resultName;
        if ("全国".equals(district)){
            district="";
        }
        smart.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    //身份选择点击
    @Override
    public void OnIdentityPopClickListener(String mName) {

        // An empty name is ignored, leaving the current filter and label unchanged. 全部 maps to an
        // empty userType, and any other name is sent unchanged.
        if (TextUtils.isEmpty(mName)) {
            return;
        }
        mIdentityNameTv.setText(mName);
        if ("全部".equals(mName)) {
            identityID = "";//全部
        }else {
            identityID = mName;

        }

        smart.autoRefresh();


        mIdentityPopupWindow.dismiss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The popups are dismissed so that they do not stay open once the activity is destroyed,
        // and then released.
        if (mAreaPopupWindow != null) {
            mAreaPopupWindow.dismiss();
            mAreaPopupWindow=null;
        }
        if (mIdentityPopupWindow != null) {
            mIdentityPopupWindow.dismiss();
            mIdentityPopupWindow=null;
        }

    }
}
