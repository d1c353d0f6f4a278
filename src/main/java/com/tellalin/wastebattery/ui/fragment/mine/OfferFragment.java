/*
 * Shows the newest price quotes in a list and opens a quote's detail page when one is tapped.
 * setData loads the list once from /price/getNewPriceList and refills offerList in place; the
 * adapter built in initView holds that same list. A tap first passes a login check and a
 * double-click guard. getOfferDetails then asks the server for the detail URL, sending the stored
 * access token. On success the URL opens in MyWebActivity, and any other code is handed to
 * SetViewPermissionDialogUtils.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.offer.HomeOfferRecyclerAdapter;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.offer.LikeOfferBean;
import com.tellalin.wastebattery.entity.offer.OfferBean;
import com.tellalin.wastebattery.ui.activity.other.MyWebActivity;
import com.tellalin.wastebattery.utlis.CheckLoginDialog;
import com.tellalin.wastebattery.utlis.SetViewPermissionDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 主页报价页：最新报价列表，点击查看报价详情（需登录）
 */
public class OfferFragment extends BaseFragment {

    /**
     * The adapter holds this list by reference, so every update clears and refills it, then calls
     * notifyDataSetChanged, rather than replacing it.
     */
    private final List<OfferBean> offerList = new ArrayList<>();
    private HomeOfferRecyclerAdapter offerRecyclerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_offer;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = requireView().findViewById(R.id.id_recycler_view_offer);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // initListener dereferences this adapter, so it must run after initView or the listener
        // setup throws a NullPointerException.
        offerRecyclerAdapter = new HomeOfferRecyclerAdapter(mActivity, offerList);
        recyclerView.setAdapter(offerRecyclerAdapter);
    }

    @Override
    protected void initListener() {
        offerRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // When no token is present, againJudgeLogin has already shown its own login prompt and
            // returns false, so the tap ends here.
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // position indexes offerList directly, which stays in step with the rows because the
            // adapter shares this list.
            getOfferDetails(offerList.get(position));
        });
    }

    @Override
    protected void setData() {
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/price/getNewPriceList"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("报价列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("报价列表" + response);
                        LikeOfferBean likeOfferBean = JSON.parseObject(response, LikeOfferBean.class);
                        // Only code "000" replaces the list. Any other code, or a network error in
                        // onError, leaves the items already shown untouched.
                        if ("000".equals(likeOfferBean.getCode())) {
                            offerList.clear();
                            offerList.addAll(likeOfferBean.getData());
                            offerRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void getOfferDetails(OfferBean offerBean) {
        HashMap<String, String> params = new HashMap<>();
        // The id is turned into a string by concatenation because the params map holds only
        // strings.
        params.put("priceId", offerBean.getId() + "");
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
                        if ("000".equals(baseBean.getCode())) {
                            // On success, data carries the detail page URL, which MyWebActivity
                            // receives as "url" with the quote title as "name".
                            startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", offerBean.getTitle()).putExtra("url", baseBean.getData()));
                        } else {
                            // Every non-"000" code goes to the dialog helper, including the
                            // expired-login code, which clears the token and prompts a new login.
                            new SetViewPermissionDialogUtils(mActivity).setOfferViewPermissionDialog(baseBean, offerBean);
                        }
                    }
                });
    }
}
