/*
 * Opens an advertisement's link inside the app's web page activity, passing the ad title as the
 * page name.
 */
package com.tellalin.wastebattery.utlis;

import android.app.Activity;
import android.content.Intent;

import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.wastebattery.ui.activity.other.MyWebActivity;

/**
 * 广告点击：有链接的广告在 MyWebActivity 中打开，标题为广告标题
 */
public class AdClickUitls {

    public static void openAd(Activity activity, com.tellalin.wastebattery.entity.advertisement.AdvertisementBean advertisementBean) {
        // An ad without a link is ignored: nothing opens and nothing is shown.
        if (StringUtils.isNotEmpty(advertisementBean.getUrl())) {
            activity.startActivity(new Intent(activity, MyWebActivity.class)
                    .putExtra("name", advertisementBean.getTitle())
                    .putExtra("url", advertisementBean.getUrl()));
        }
    }
}
