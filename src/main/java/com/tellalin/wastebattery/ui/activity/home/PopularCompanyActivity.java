/*
 * Acts as a pass-through screen that fetches a user's business card and then opens the card detail
 * screen. initBundle reads userId from the intent, and initData requests the card detail for that
 * id. On success it forwards both the userId and the parsed CardDetailBean to
 * BusinessCardDetailsActivity. Every path through the callback finishes this activity, whether it
 * hits a network error, a non-success code or success, so it never stays visible after the
 * response. Sending the bean as an extra requires CardDetailBean to be Parcelable or Serializable.
 */
package com.tellalin.wastebattery.ui.activity.home;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.entity.businesscard.CardDetailBean;
import com.tellalin.wastebattery.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.tellalin.wastebattery.view.TitleBuilderView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 热门企业：按 userId 取企业名片，再打开名片详情
 */
public class PopularCompanyActivity extends MyBaseActivity {

    /**
     * Set once in initBundle and used both as the request parameter and as the extra passed on to
     * the detail screen.
     */
    private String userId;

    @Override
    protected int initLayout() {
        return R.layout.activity_popular_company;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("企业名片")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initBundle() {
        // This is null when the caller did not put a "userId" extra, and it is sent to the server
        // unchanged.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/card/getDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("企业名片" + e.toString());
                        ToastUtil.showShort(mActivity, "网络异常，请稍后再试");
                        // After the toast, the screen closes so that the user returns to the
                        // previous page instead of an empty one.
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("企业名片" + response);
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        // Both conditions are required. A "000" response with null data falls to
                        // the else branch and shows the server's message.
                        if ("000".equals(cardDetailBean.getCode()) && cardDetailBean.getData() != null) {
                            Intent intent = new Intent(mActivity, BusinessCardDetailsActivity.class);
                            intent.putExtra("userId", userId);
                            intent.putExtra("cardDetailBean", cardDetailBean);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(mActivity, cardDetailBean.getMessage());
                        }
                        // Finishing after startActivity removes this empty screen from the back
                        // stack, so pressing back on the detail screen skips it.
                        finish();
                    }
                });
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }
}
