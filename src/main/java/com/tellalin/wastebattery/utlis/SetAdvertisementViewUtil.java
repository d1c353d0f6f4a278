/*
 * Sizes a BannerView to the screen, fills it with advertisements fetched from the ad list
 * endpoint, and lets the user hide it for a number of days. The constructor fixes the banner's
 * size and wires its close button to a confirm dialog. loadSupplyDemandAdvertisement is then
 * called with a position, which sets the SharedPreferences keys that the close handler writes and
 * decides whether a hidden banner stays hidden. A successful reply stores the ad list in content,
 * in the same order as the image list handed to the banner, so a clicked index maps straight back
 * to its AdvertisementBean.
 */
package com.tellalin.wastebattery.utlis;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.banner.BannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.DensityUtil;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.advertisement.AdvertisementBean;
import com.tellalin.wastebattery.entity.advertisement.AdvertisementListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SetAdvertisementViewUtil {

    private final BannerView bannerView;
    private final Activity mActivity;
    private List<AdvertisementBean> content;
    /**
     * These are preference keys for the hidden flag and the hide time, built as position +
     * "Position" and position + "Time". They stay null until loadSupplyDemandAdvertisement runs
     * with the ad block switch on.
     */
    String keyPosition;
    String keyTime;

    public SetAdvertisementViewUtil(Activity activity, BannerView bannerView, int widthRatio, int heightRatio) {
        this.mActivity = activity;
        this.bannerView = bannerView;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        //获取宽度
        int width = getScreenWidth(activity);
        LogUtils.e("width" + DensityUtil.px2dp(activity, width));
        // Height keeps the widthRatio:heightRatio shape for the width minus 30dp, and the integer
        // division happens before the multiply. At 1080 px wide and density 3, 30dp is 90 px, so
        // 990 / 16 * 9 = 61 * 9 = 549 px rather than 556. A widthRatio of 0 throws
        // ArithmeticException.
        int height = (width - DensityUtil.dp2px(activity, 30)) / widthRatio * heightRatio;
        LogUtils.e("height" + DensityUtil.px2dp(activity, height));

        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();

        layoutParams.width = width;
        layoutParams.height = height;

        bannerView.setLayoutParams(layoutParams);

        // The close button is shown only when the server config's ad block switch is on.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            bannerView.seClosetVisibility(View.VISIBLE);
        } else {
            bannerView.seClosetVisibility(View.GONE);
        }

        bannerView.setOnCloseClickListener(v -> {


            GeneralDialog generalDialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
            generalDialog.setContentTxt("是否关闭广告。");
            generalDialog.setYesTxt("确定");
            generalDialog.setCureTxt("取消");

            // Confirming records the hidden flag and the current time under the keys set by the
            // last load, then hides the banner on this screen.
            generalDialog.setOnSureButtonClickListener(d -> {
                d.dismiss();
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                bannerView.setVisibility(View.GONE);
            });

            generalDialog.setOnCureButtonClickListener(d -> {
                d.dismiss();
            });

            generalDialog.show();


        });

    }

    /**
     * 获取屏幕宽度值
     *
     * @param context context
     * @return int
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dms = context.getApplicationContext().getResources().getDisplayMetrics();
        return dms.widthPixels;
    }

    /**
     * 供需广告
     */
    public void loadSupplyDemandAdvertisement(String position, String size) {

        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {

            keyPosition = position + "Position";
            keyTime = position + "Time";


            if (SharedPreferencesHelper.getBannerView(keyPosition)) {
                long timeMillis = SharedPreferencesHelper.getBannerViewTime(keyTime);
                // This is the time elapsed since the user closed the banner, in days as a float;
                // closing it 36 hours ago gives 1.5.
                float days = (System.currentTimeMillis() - timeMillis) / 1000f / 60f / 60f / 24f;
                int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                // A config value of 0 means 3 days. Once the period has passed, the flag is
                // cleared and loading goes on; otherwise the banner stays hidden and no request is
                // made. For example, closed 2.5 days ago with adBlockDays 0, 2.5 > 3 is false, so
                // it stays hidden.
                if (days > (adBlockDays == 0 ? 3 : adBlockDays)) {
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                } else {
                    bannerView.setVisibility(View.GONE);
                    return;
                }

            } else {
                bannerView.setVisibility(View.VISIBLE);
            }

        }

        // Reached when the switch is off or the banner is not currently hidden. page "0" and type
        // "2" are fixed, while position and size come from the caller.
        Map<String, String> params = new HashMap<>();
        params.put("position", position);
        params.put("size", size);
        params.put("page", "0");
        params.put("type", "2");
        LogUtils.i(params.toString());
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("广告列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("广告列表" + response);
                AdvertisementListBean bean = JSON.parseObject(response, AdvertisementListBean.class);
                // Only code "000" replaces content and rebuilds the banner; any other code, or an
                // error, leaves the banner as it was.
                if ("000".equals(bean.getCode())) {
                    content = bean.getData().getContent();
                    setHeaderView();
                }
            }
        });
    }

    private void setHeaderView() {
        ArrayList<String> list = new ArrayList<>();
        for (AdvertisementBean advertisementBean : content) {
            list.add(advertisementBean.getPic());
        }
        // An empty list hides the banner instead of starting an adapter with no pages.
        if (list.size() > 0) {
            setBannerAdapter(bannerView, list);
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    private void setBannerAdapter(BannerView bannerView, ArrayList<String> imgUrls) {
        // Any exception while setting up the banner is printed and swallowed here, so it does not
        // propagate out of the response callback.
        try {
            BannerAdapter bannerAdapter = new BannerAdapter(mActivity, imgUrls.toArray());
            bannerView.setScrollDuration(3000);
            bannerView.setAdapter(bannerAdapter);
            bannerView.setOnItemClickListener((parent, position) -> onBannerClick(position));
            bannerView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBannerClick(int position) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // position indexes content directly. This holds because setHeaderView built the image list
        // from content in the same order.
        AdvertisementBean advertisementBean = content.get(position);
        AdClickUitls.openAd(mActivity, advertisementBean);


    }

}
