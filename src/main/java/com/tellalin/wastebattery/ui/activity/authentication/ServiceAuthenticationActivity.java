/*
 * Shows the certification notes and, on every resume, posts the stored userId to fetch the user's
 * certification record, keeping the reply in three fields. The two certification rows read those
 * fields to decide whether to open the personal or enterprise form, with or without the fetched
 * record, or just show a toast. Because the fetch is asynchronous, taps that arrive before the
 * first accepted reply do nothing, and later taps use whatever the latest accepted reply stored.
 */
package com.tellalin.wastebattery.ui.activity.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtil;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.mine.AuthenticationBean;
import com.tellalin.wastebattery.view.TitleBuilderView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 认证
 */
public class ServiceAuthenticationActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Filled once in initView with the numbered certification notes, each point on its own line.
     */
    @BindView(R.id.id_tv_explain)
    TextView mTvExplain;

    /**
     * Set only by a reply with code "000". The other two fields come from its data and keep their
     * previous values when data is null, so dealStatus stays 0 until a record supplies one.
     */
    private AuthenticationBean authenticationBean;
    private String certificationModule;
    private int dealStatus;



    @Override
    protected int initLayout() {
        return R.layout.activity_service_authentication;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mTvExplain.setText("认证说明:\n" +
                "1.全新的认证体系提供更安全，更严格的真实性认证，也能够更好地保护企业及用户的合法权益。\n" +
                "2.认证全过程完成后，用户将在APP上看到认证会员特有标识\n" +
                "3.为了提高个人的信誉度，请谨慎填写，一次填写后将不可修改"
        );
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的认证");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Fetching in onResume rather than initData reloads the status each time the screen comes back
     * to the front, for example after a certification form closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // The userId is read from shared preferences and sent as a form field.
        String userId = (String) SPUtils.get(mActivity, "userId", "");
        map.put("userId", userId);
        PostFormBuilder builder = OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/authentica/get/authentica"));
        builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());

        builder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获取认证信息失败");
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i(response);
                // The reply is parsed twice: first as BaseBean only to check the code. A "999"
                // code returns with no toast and no change to the stored state.
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("999".equals(baseBean.getCode())) {
                    return;
                }
                AuthenticationBean bean = JSON.parseObject(response, AuthenticationBean.class);
                // Any code other than "000" or "999" is ignored too, so a record from an earlier
                // successful fetch stays in force.
                if ("000".equals(bean.getCode())) {
                    authenticationBean = bean;
                    if (bean.getData() != null) {
                        certificationModule = bean.getData().getCertificationModule();
                        dealStatus = bean.getData().getDealStatus();
                    }
                }
            }
        });

    }

    /**
     * Only the title's back control is registered with this listener, so any click here closes the
     * screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    @OnClick({R.id.id_ll_personal_certification, R.id.id_ll_enterprise_certification})
    public void onViewClicked(View view) {
        // Until a status has been fetched neither form opens, as it would show as uncertified.
        if (authenticationBean == null) {
            return;
        }
        switch (view.getId()) {
            //个人认证
            case R.id.id_ll_personal_certification:
                // The personal form gets the fetched bean when no module is recorded or the module
                // is "2". With another module, a dealStatus of -1 opens a blank form. Otherwise only
                // the toast shows.
                if (StringUtil.isEmpty(certificationModule) || "2".equals(certificationModule)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("authenticationBean", authenticationBean);
                    UiManager.startActivity(mActivity, PersonalCertificationActivity.class, bundle);
                } else if (dealStatus == -1) {
                    UiManager.startActivity(mActivity, PersonalCertificationActivity.class);
                } else {
                    ToastUtil.showShort(mActivity, "已认证企业");
                }
                break;
            //企业认证
            case R.id.id_ll_enterprise_certification:
                // Mirrors the personal branch, with module "1" in place of "2". For example,
                // module "1" opens the enterprise form with the record. Module "2" with dealStatus
                // 0 only shows the toast saying personal certification is done.
                if (StringUtil.isEmpty(certificationModule) || "1".equals(certificationModule)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("authenticationBean", authenticationBean);
                    UiManager.startActivity(mActivity, EnterpriseCertificationActivity.class, bundle);
                } else if (dealStatus == -1) {
                    UiManager.startActivity(mActivity, EnterpriseCertificationActivity.class);
                } else {
                    ToastUtil.showShort(mActivity, "已认证个人");
                }
                break;
        }
    }


}
