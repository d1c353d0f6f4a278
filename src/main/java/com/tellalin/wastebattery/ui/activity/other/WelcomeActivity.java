/*
 * Runs the launch screen. It fetches the system configuration, decides whether the privacy
 * agreement must be shown again, then starts the app once, asks for a random ad list and routes to
 * either the ad screen or the main screen. Control moves through callbacks: the config request (or
 * a tap on the background) calls setBootSpring, agreement leads to startApp, startApp reaches
 * isCheckAd through checkUpdate, and the ad response calls loginIn. With saved credentials,
 * loginIn logs in and the screen waits for a LoginInBus event on the main thread before leaving.
 * The fields isCheckAd and content carry the ad decision from the network callback to whichever
 * path finishes the activity.
 */
package com.tellalin.wastebattery.ui.activity.other;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.permissionx.guolindev.PermissionX;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.MainActivity;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.bus.IsUpdateBus;
import com.tellalin.wastebattery.bus.LoginInBus;
import com.tellalin.wastebattery.config.AccessRecord;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.ConfigSystem;
import com.tellalin.wastebattery.entity.advertisement.AdvertisementBean;
import com.tellalin.wastebattery.entity.advertisement.RandomAdvertisementListBean;
import com.tellalin.wastebattery.utlis.GetNetype;
import com.tellalin.wastebattery.utlis.LogInUtils;
import com.tellalin.wastebattery.utlis.SharedPreferencesHelper;
import com.tellalin.wastebattery.view.dialog.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends MyBaseActivity {
    @Override
    protected int initLayout() {
        // The flag is added before the layout id is returned, so the status bar is already
        // translucent when the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_welcome;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        // The request is asynchronous, and both its success and error callbacks call
        // setBootSpring, so the boot flow starts even when the config fetch fails.
        getConfigSystem();
        mWelcomeBg = findView(R.id.id_welcome_bg);
        // A tap on the background re-runs the same check; startApp's appStarted guard keeps the
        // launch steps from running twice.
        mWelcomeBg.setOnClickListener(view -> setBootSpring());
    }

    // 隐私协议版本变化或未同意时弹出协议对话框，否则直接启动
    private void setBootSpring() {
        ConfigSystem configSystem = JGApplication.getConfigSystem();
        // The locally stored agreement code defaults to 0 when none has been saved yet.
        int privacyAgreementCode = (int) SPUtils.get(mActivity, "privacyAgreementCode", 0);
        // The server code is saved now, but the comparison below still uses the old local value.
        // Example: stored 0 and server 2 saves 2 and shows the dialog this time; on the next
        // launch both are 2 and it matches.
        if (configSystem != null && configSystem.getData().getPrivacyAgreementCode() != privacyAgreementCode) {
            SPUtils.put(mActivity, "privacyAgreementCode", configSystem.getData().getPrivacyAgreementCode());
        }
        // Launch goes straight on only if the user agreed before and the agreement code is
        // unchanged; with no config, a previous agreement alone is enough.
        if (SharedPreferencesHelper.getPrivacyAgreed() && (configSystem == null || configSystem.getData().getPrivacyAgreementCode() == privacyAgreementCode)) {
            startApp();
        } else {
            // Clearing the agreed flag means a version change forces a new agreement even for
            // users who had accepted an older one.
            SharedPreferencesHelper.savePrivacyAgreed(false);
            showTipsDialog();
        }
    }

    private void showTipsDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_show_protocol, null);
        final MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        TextView textView = view.findViewById(R.id.tvMsg);
        TextView tv_cancel = view.findViewById(R.id.btn_neg);
        TextView tv_ok = view.findViewById(R.id.btn_pos);
        // Accepting stores agreement and continues to startApp through permissionOkDialog.
        tv_ok.setOnClickListener(v -> {
            SharedPreferencesHelper.savePrivacyAgreed(true);
            dialog.dismiss();
            permissionOkDialog();
        });
        // Declining does not quit at once; it opens a second protocol dialog whose cancel button
        // finishes the activity.
        tv_cancel.setOnClickListener(v -> {
            showOKPrivacyDialog();
            dialog.dismiss();
        });
        // 声明一个SpannableStringBuilder对象
        SpannableStringBuilder builder = new SpannableStringBuilder("你可通过阅读完整版《用户服务协议》和《隐私政策》了解全部的条款内容。");
        TextAgreementClick textAgreementClick = new TextAgreementClick(mActivity);
        // The offsets are character positions in the message: the nine characters before the first
        // title bracket make it start at 9, and that eight-character bracketed title ends before
        // 17.
        builder.setSpan(textAgreementClick, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 实例化ClickableSpan接口的实现类
        TextPrivacyClick textClick = new TextPrivacyClick(this);
        // The second bracketed title starts after the connecting character at 17, so it spans 18
        // up to 24, which covers six characters.
        builder.setSpan(textClick, 18, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the clickable spans receive taps; without it, onClick
        // would not fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(R.color.transparent));
        textView.setText(builder);
        dialog.setCancelable(true);
        dialog.show();
    }
    private void showOKPrivacyDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_show_protocol1, null);
        final MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        TextView textView = view.findViewById(R.id.tvMsg);
        TextView tv_cancel = view.findViewById(R.id.btn_neg);
        TextView tv_ok = view.findViewById(R.id.btn_pos);
        tv_ok.setOnClickListener(v -> {
            SharedPreferencesHelper.savePrivacyAgreed(true);
            dialog.dismiss();
            permissionOkDialog();
        });
        // This is the final refusal: closing the welcome screen ends the launch without starting
        // the app.
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        // 声明一个SpannableStringBuilder对象
        SpannableStringBuilder builder = new SpannableStringBuilder("你可通过阅读完整版《用户服务协议》和《隐私政策》了解全部的条款内容。");
        TextAgreementClick textAgreementClick = new TextAgreementClick(mActivity);
        builder.setSpan(textAgreementClick, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 实例化ClickableSpan接口的实现类
        TextPrivacyClick textClick = new TextPrivacyClick(this);
        builder.setSpan(textClick, 18, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(R.color.transparent));
        textView.setText(builder);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Styles the user-agreement link in orange without an underline and opens it in MyWebActivity,
     * passing a title and an address built by InterfaceUrl.
     */
    private class TextAgreementClick extends ClickableSpan {
        Activity mActivity;
        public TextAgreementClick(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FE6735"));
            // 去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "用户服务协议").putExtra("url", InterfaceUrl.getInterfaceUrl("//userConsentTerms.html")));
        }
    }

    /**
     * Same as TextAgreementClick, but opens the privacy policy page.
     */
    private class TextPrivacyClick extends ClickableSpan {
        Activity mActivity;

        public TextPrivacyClick(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FE6735"));
            // 去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "隐私政策").putExtra("url", InterfaceUrl.getInterfaceUrl("//privacyPolicy.html")));
        }
    }

    private void permissionOkDialog() {
        SharedPreferencesHelper.savePrivacyAgreed(true);
        startApp();
    }
    View mWelcomeBg;
    /**
     * Set on the first startApp call, so later calls from the config callback or background taps
     * return early.
     */
    private boolean appStarted;
    /**
     * 权限申请
     */
    private void permission() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // All three callback results are ignored; startApp runs whether or not the storage
        // permissions were granted.
        PermissionX.init(this).permissions(permissionList).request((allGranted, grantedList, deniedList) -> startApp());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    private void startApp() {
        //启动流程只走一次
        if (appStarted) {
            return;
        }
        appStarted = true;
        ((JGApplication) JGApplication.getInstance()).init();
        // Both branches run getParameter and checkUpdate; the stored flag only decides whether it
        // is cleared first, so this path is taken once.
        if (SharedPreferencesHelper.getPowerPermission()) {
            SharedPreferencesHelper.savePowerPermission(false);
            getPermissions();
        } else {
            getParameter();
            checkUpdate();
        }
    }
    private void getConfigSystem() {
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/config/system/get")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("开机系统配置"+e.getMessage());
                setBootSpring();
            }
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                ConfigSystem configSystem = JSON.parseObject(response, ConfigSystem.class);
                // Only a response code of "000" replaces the application-wide config; otherwise
                // setBootSpring sees the previous value or null.
                if ("000".equals(configSystem.getCode())){
                    JGApplication.setConfigSystem(configSystem);
                }
                setBootSpring();
            }
        });
    }
    /**
     * Holds "1" when the ad screen should be shown and the empty string otherwise; loginIn and the
     * LoginInBus handler read it after this request returns.
     */
    private String isCheckAd  = "";
    private List<AdvertisementBean> content;
    private void isCheckAd() {
        HashMap<String, String> map = new HashMap<>();
        // The ad position and the page size of three are sent as query parameters to the random-ad
        // endpoint.
        map.put("adPosition","8");
        map.put("size","3");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/ad/getRandomAd")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("广告列表"+e.toString());
                // A failed ad request still moves on to login, with isCheckAd left empty, so the
                // main screen opens.
                loginIn();
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtils.i("广告列表"+response);
                    RandomAdvertisementListBean bean = JSON.parseObject(response, RandomAdvertisementListBean.class);
                    if ("000".equals(bean.getCode())){
                        content = bean.getData();
                        // A non-empty ad list alone marks the ad screen to be shown; the nested
                        // checks below can only turn that off.
                        if (content != null && content.size() > 0){
                            isCheckAd = "1";
                            if (JGApplication.getConfigSystem() != null && JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
                                // Blocking applies only when the config enables it and a stored
                                // ActivePosition flag is set.
                                if (SharedPreferencesHelper.getBannerView("ActivePosition")){
                                    long saveTime = SharedPreferencesHelper.getBannerViewTime("ActiveTime");
                                    long newTime = System.currentTimeMillis();
                                    // Milliseconds since the saved ActiveTime are turned into
                                    // fractional days. Example: 345,600,000 ms gives 345,600 s,
                                    // 5,760 min, 96 h and 4.0 days.
                                    float time = (newTime - saveTime) / 1000.0F;
                                    float minute = time / 60.0F;
                                    float hour = minute / 60.0F;
                                    float day = hour / 24.0F;
                                    int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                                    // A configured value of 0 falls back to 3 days. Example: 4.0
                                    // days with adBlockDays 0 exceeds 3, so the ad is shown again;
                                    // 2.5 days keeps it hidden.
                                    if (day > (adBlockDays == 0 ? 3 : adBlockDays)) {
                                        isCheckAd = "1";
                                    }else {
                                        isCheckAd = "";
                                    }
                                }
                            }
                        }
                    }
                    // Login runs after a parsed response whatever its code, so a non-"000" reply
                    // still reaches the next screen.
                    loginIn();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 权限问题
     */
    private void getPermissions() {
        getParameter();
        checkUpdate();
    }

    private void checkUpdate() {
        LogUtils.i("checkUpdate");
        isCheckAd();
    }
    /**
     * 获取手机的信息
     */
    private void getParameter() {
        // 网络类型
        AccessRecord.networkType = GetNetype.getNetype(this);
        // 获取当前手机系统版本号
        AccessRecord.systemVersion = Build.VERSION.SDK_INT + "";
        // 获取手机型号
        AccessRecord.phonemodel = Build.BRAND + Build.MODEL;
    }

    private void loginIn() {
        String userPwd = (String) SPUtils.get(WelcomeActivity.this, "password", "");
        String userCodeS = (String) SPUtils.get(WelcomeActivity.this, "username", "");
        // If either stored credential is missing, the screen is left right away without a login
        // request.
        if ("".equals(userPwd) || "".equals(userCodeS)) {
            if ("1".equals(isCheckAd)){
                ArrayList<AdvertisementBean> ads = new ArrayList<>();
                // The ads are copied into an ArrayList because the intent extra needs a
                // Serializable list type.
                ads.addAll(content);
                startActivity(new Intent(this, ActiveAdActivity.class).putExtra("content",ads));
            }else {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            }
            finish();
        } else {
            // With saved credentials the screen stays open; navigation waits for the LoginInBus
            // event that the login result posts.
            LogInUtils.login(WelcomeActivity.this, userCodeS, userPwd, 1);
        }
    }
    /**
     * 请求成功回调事件
     *
     * @param bus LoginInBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus bus) {
        // Only a login value of 1 moves on; any other value leaves the welcome screen showing.
        if (bus != null && bus.getLogin() == 1) {
            if ("1".equals(isCheckAd)){
                ArrayList<AdvertisementBean> ads = new ArrayList<>();
                ads.addAll(content);
                startActivity(new Intent(this, ActiveAdActivity.class).putExtra("content",ads));
            }else {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            }
            finish();
        }
    }
    /**
     * 版本更新
     * @param isUpdateBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IsUpdateBus isUpdateBus) {
        try {
            // Type 0 means no update blocks launch, so login continues; an exception while reading
            // the event also falls through to login.
            if (isUpdateBus.getType() == 0) {
                loginIn();
            }
        } catch (Exception e) {
            loginIn();
        }
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true subscribes the activity to EventBus, which the two Event handlers need in
        // order to receive the login and update results.
        return true;
    }
}
