/*
 * Shows the startup ads in a banner and then moves on to MainActivity. initBundle takes the ad
 * list from the "content" extra. initView builds the banner from each ad's picture and schedules
 * goMain after one scroll period per picture. Tapping an ad, tapping close and the scheduled timer
 * all end in goMain, which returns early once the activity is finishing, so only the first of them
 * starts MainActivity. Closing also writes a flag and the current time to SharedPreferences.
 */
package com.tellalin.wastebattery.ui.activity.other;

import android.content.Intent;
import android.view.View;

import com.elvaza.framelibrary.banner.ActiveBannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.wastebattery.MainActivity;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.advertisement.AdvertisementBean;
import com.tellalin.wastebattery.utlis.AdClickUitls;
import com.tellalin.wastebattery.utlis.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动广告：轮播启动页带来的广告（content），每张显示一遍后进入首页；点击广告进入首页并打开广告，
 * 关闭广告则在 adBlockDays 天内不再显示
 */
public class ActiveAdActivity extends MyBaseActivity {

    /**
     * Milliseconds each banner page is shown. It is also multiplied by the picture count to get
     * the auto-exit delay.
     */
    private static final int SCROLL_DURATION = 3000;

    private BannerView mBannerView;
    /**
     * Defaults to an empty list, so a missing extra produces zero pictures rather than a null
     * list.
     */
    private List<AdvertisementBean> content = new ArrayList<>();
    /**
     * Held in a field so that removeCallbacks receives the same Runnable instance that postDelayed
     * scheduled. A fresh method reference would be a different object and would not be removed.
     */
    private final Runnable goMain = this::goMain;

    @Override
    protected int initLayout() {
        return R.layout.activity_active_ad;
    }

    @Override
    protected void initTitle() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initBundle() {
        List<AdvertisementBean> list = (List<AdvertisementBean>) getIntent().getSerializableExtra("content");
        if (list != null) {
            content = list;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mBannerView = findView(R.id.id_banner_active);
        Object[] pics = new Object[content.size()];
        for (int i = 0; i < pics.length; i++) {
            pics[i] = content.get(i).getPic();
        }
        mBannerView.setAdapter(new ActiveBannerAdapter(this, pics));
        mBannerView.setScrollDuration(SCROLL_DURATION);
        // The close button is shown only when the system config has loaded and its ad-block switch
        // is on.
        boolean adBlockSwitch = JGApplication.getConfigSystem() != null && JGApplication.getConfigSystem().getData().getAdBlockSwitch();
        mBannerView.seClosetVisibility(adBlockSwitch ? View.VISIBLE : View.GONE);
        mBannerView.start();
        // The delay is the period times the picture count, for example 3000 × 4 = 12000 ms for
        // four ads. Math.max keeps a 3000 ms exit when the list is empty.
        mBannerView.postDelayed(goMain, (long) SCROLL_DURATION * Math.max(pics.length, 1));
    }

    @Override
    protected void initListener() {
        mBannerView.setOnItemClickListener((parent, position) -> {
            // Repeated rapid taps are ignored so that the navigation and ad opening run once.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // MainActivity is started and this screen finished first. The ad is then opened with
            // mActivity, which is still usable because finish() does not destroy it immediately.
            goMain();
            AdClickUitls.openAd(mActivity, content.get(position));
        });
        mBannerView.setOnCloseClickListener(v -> {
            // Stores a closed flag and the close time in milliseconds under the "ActivePosition"
            // and "ActiveTime" keys.
            SharedPreferencesHelper.saveBannerView("ActivePosition", true);
            SharedPreferencesHelper.saveBannerViewTime("ActiveTime", System.currentTimeMillis());
            goMain();
        });
    }

    private void goMain() {
        // This guard turns any call after the first into a no-op, for example when the timer fires
        // after a click.
        if (isFinishing()) {
            return;
        }
        // Cancels the pending timer so that it does not fire after the user has already left.
        mBannerView.removeCallbacks(goMain);
        startActivity(new Intent(mActivity, MainActivity.class));
        finish();
    }
}
