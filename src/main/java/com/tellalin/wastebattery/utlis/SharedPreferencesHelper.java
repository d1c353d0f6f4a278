/*
 * Small flags and times kept in one private preferences file named "app_state", opened through
 * JGApplication.context on each call. Each setter uses apply, so later reads see the new value at
 * once while the disk write happens in the background.
 */
package com.tellalin.wastebattery.utlis;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellalin.wastebattery.config.JGApplication;

/**
 * 应用状态的本地保存：隐私协议是否同意、首次权限申请、各广告位的关闭状态与时间
 */
public class SharedPreferencesHelper {

    private static SharedPreferences sp() {
        return JGApplication.context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    }

    /**
     * 是否已同意隐私协议
     */
    public static boolean getPrivacyAgreed() {
        // Privacy consent is stored under the key "registrationId"; changing that key would make
        // existing installs read false again.
        return sp().getBoolean("registrationId", false);
    }

    public static void savePrivacyAgreed(boolean agreed) {
        sp().edit().putBoolean("registrationId", agreed).apply();
    }

    /**
     * 是否还需申请权限（首次启动为 true）
     */
    public static boolean getPowerPermission() {
        return sp().getBoolean("powerPermission", true);
    }

    public static void savePowerPermission(boolean need) {
        sp().edit().putBoolean("powerPermission", need).apply();
    }

    /**
     * 广告位是否被用户关闭
     */
    public static boolean getBannerView(String key) {
        // The caller supplies one key per ad slot. A key used here must not also be used with
        // saveBannerViewTime, since one preference key holds only one type.
        return sp().getBoolean(key, false);
    }

    public static void saveBannerView(String key, boolean closed) {
        sp().edit().putBoolean(key, closed).apply();
    }

    /**
     * 广告位关闭的时间（毫秒）
     */
    public static long getBannerViewTime(String key) {
        // 0 is returned when no close time was ever saved.
        return sp().getLong(key, 0);
    }

    public static void saveBannerViewTime(String key, long time) {
        sp().edit().putLong(key, time).apply();
    }
}
