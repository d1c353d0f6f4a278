/*
 * Logs a user in with username and password. On success it stores the account, token and profile
 * fields through SPUtils and in JGApplication, then posts LoginInBus(type). Both types get that
 * event on success. On failure, only type 1 removes the saved token and still posts LoginInBus(1);
 * type 2 only shows a toast.
 */
package com.tellalin.wastebattery.utlis;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.bus.LoginInBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.user.UserTypeBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：成功后保存账号、令牌与用户资料，并发送 LoginInBus(type)
 */
public class LogInUtils {

    /**
     * @param type 1 启动页自动登录：失败时清除令牌，同样发送 LoginInBus(1)，以未登录状态继续启动；2 登录页登录
     */
    public static void login(Activity activity, String username, String password, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // The credentials go as POST form params; the callbacks run later, so this method returns
        // before the outcome is known.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/login"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("登录" + e.toString());
                        ToastUtil.showShort(activity, "登录失败，请检查网络");
                        loginFailed(activity, type);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserTypeBean bean = JSON.parseObject(response, UserTypeBean.class);
                        // Only "000" counts as success; any other code shows the server's message.
                        if ("000".equals(bean.getCode())) {
                            UserTypeBean.DataBean data = bean.getData();
                            SPUtils.put(activity, "username", username);
                            SPUtils.put(activity, "password", password);
                            SPUtils.put(activity, "userId", data.getUserId());
                            SPUtils.put(activity, "name", data.getName());
                            SPUtils.put(activity, "phone", data.getPhone());
                            // The district and userType saved here are exactly what
                            // CheckLoginDialog.isTheDataPerfect checks later.
                            SPUtils.put(activity, "district", data.getDistrict());
                            SPUtils.put(activity, "userType", data.getUserType());
                            // The token is stored under "access_token", the same key that failed
                            // auto login and the expired-login dialog remove.
                            SPUtils.put(activity, "access_token", data.getToken());
                            // The whole response bean is also handed to JGApplication.
                            JGApplication.setUserTypeBean(bean);
                            EventBus.getDefault().post(new LoginInBus(type));
                        } else {
                            ToastUtil.showShort(activity, bean.getMessage());
                            loginFailed(activity, type);
                        }
                    }
                });
    }

    /**
     * Any type other than 1 does nothing here, because both failure paths have already shown a
     * toast.
     */
    private static void loginFailed(Activity activity, int type) {
        if (type == 1) {
            SPUtils.remove(activity, "access_token");
            EventBus.getDefault().post(new LoginInBus(1));
        }
    }
}
