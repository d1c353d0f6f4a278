/*
 * Two checks run before actions that need a logged-in user or a complete profile. againJudgeLogin
 * treats a non-empty token from JGApplication as logged in; otherwise it shows a confirm dialog
 * leading to LoginActivity. isTheDataPerfect reads the district and userType values that
 * LogInUtils saves through SPUtils on a successful login.
 */
package com.tellalin.wastebattery.utlis;

import android.app.Activity;
import android.content.Intent;

import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.ui.activity.user.LoginActivity;

/**
 * 登录与资料检查
 */
public class CheckLoginDialog {

    /**
     * 已登录返回 true；未登录时弹框询问，确定后打开登录页，返回 false
     */
    public static boolean againJudgeLogin(Activity activity) {
        // Only the token's presence is checked; an expired token still passes here until a server
        // call returns the expired-login code.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            return true;
        }
        GeneralDialog dialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("您还未登录，是否去登录？");
        dialog.setYesTxt("去登录");
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(d -> {
            d.dismiss();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        });
        dialog.setOnCureButtonClickListener(d -> d.dismiss());
        dialog.show();
        // false is returned at once, before the user answers the dialog, so callers must stop and
        // not wait for the login result.
        return false;
    }

    /**
     * 保存的用户资料（所在地区、身份）完整返回 true，否则提示先完善资料
     */
    public static boolean isTheDataPerfect(Activity activity) {
        // Both values must be non-empty, and the "" default makes a value that was never saved
        // count as incomplete.
        if (StringUtils.isNotEmpty((String) SPUtils.get(activity, "district", ""))
                && StringUtils.isNotEmpty((String) SPUtils.get(activity, "userType", ""))) {
            return true;
        }
        ToastUtil.showShort(activity, "请先在个人资料中完善所在地区和身份");
        return false;
    }
}
