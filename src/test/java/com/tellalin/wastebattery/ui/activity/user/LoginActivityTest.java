/*
 * Robolectric tests of the login screen and the login check. Password login is refused in order
 * for a bad phone number, a wrong captcha and an unticked agreement, then for a wrong password. A
 * right login finishes the screen and stores the token, credentials, name, userId and district.
 * The password eye toggles masking, and the privacy clause opens a served web page.
 * CheckLoginDialog sends a user without a token to the login screen.
 */
package com.tellalin.wastebattery.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvaza.framelibrary.utils.SPUtils;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.ui.activity.other.MyWebActivity;
import com.tellalin.wastebattery.utlis.CheckLoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTestBase {

    /**
     * Writes straight into the screen's fields, then taps the password-login button. Every attempt
     * goes through the screen's own checks.
     */
    private static void fill(LoginActivity activity, String phone, String password, String code) {
        activity.mEtPhone.setText(phone);
        activity.mEtPsw.setText(password);
        activity.mEtCode.setText(code);
        tap(activity.findViewById(R.id.id_btn_login_psd));
    }

    @Test
    public void wrongInputIsRefusedAndRightLoginIsStored() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Takes the code the captcha view itself shows, so the captcha check passes.
        String code = activity.mCodeVc.getCode();

        // A ten-digit phone number is refused before anything else is checked.
        fill(activity, "1380000000", "123456", code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        fill(activity, "13800000001", "123456", "x");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Reads the current code again before the next attempt.
        code = activity.mCodeVc.getCode();
        fill(activity, "13800000001", "123456", code);
        // With the agreement box unticked, even right input is refused with the agreement toast.
        assertEquals("请阅读并同意《用户服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());

        // 点击文字勾选协议
        tap(activity.findViewById(R.id.id_tv_login_permission_setting));
        assertTrue(activity.mCbPermissionSetting.isChecked());
        fill(activity, "13800000001", "654321", code);
        // The wrong-password toast comes from the server's answer, so the test waits for it. The
        // screen stays open and the token stays empty.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", JGApplication.getAccess_token());

        fill(activity, "13800000001", "123456", code);
        waitFor(activity::isFinishing);
        String token = JGApplication.getAccess_token();
        assertFalse(token.isEmpty());
        // The token is kept both in JGApplication and in SharedPreferences, next to the username
        // and password.
        assertEquals(token, SPUtils.get(activity, "access_token", ""));
        assertEquals("13800000001", SPUtils.get(activity, "username", ""));
        assertEquals("123456", SPUtils.get(activity, "password", ""));
        assertEquals("张三", SPUtils.get(activity, "name", ""));
        assertFalse(((String) SPUtils.get(activity, "userId", "")).isEmpty());
        assertEquals("广东省/深圳市/南山区", JGApplication.getUserTypeBean().getData().getDistrict());
    }

    @Test
    public void seePasswordAndClauses() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mEtPsw.setText("secret");
        // Each tap flips the eye's selected state. Selected shows plain text, and a second tap
        // masks again.
        tap(activity.mSeePwdIv);
        assertTrue(activity.mSeePwdIv.isSelected());
        assertFalse(activity.mEtPsw.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(activity.mSeePwdIv);
        assertTrue(activity.mEtPsw.getTransformationMethod() instanceof PasswordTransformationMethod);

        tap(activity.findViewById(R.id.id_tv_login_privacy_clause));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("name"));
        // The clause links to the API server's privacyPolicy.html, and the served page carries the
        // same title.
        assertEquals(server.apiBase() + "/privacyPolicy.html", web.getStringExtra("url"));
        assertTrue(fetch(web.getStringExtra("url")).contains("<title>隐私政策</title>"));

        MyWebActivity page = Robolectric.buildActivity(MyWebActivity.class, web).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title_middle_textview)).getText().toString());
        // The web screen shows the name extra as its title and loads exactly the given url.
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        // Any plain Activity can host the check and its dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPUtils.remove(activity, "access_token");
        // Without a token the check returns false and shows a dialog. Its yes button starts the
        // login screen.
        assertFalse(CheckLoginDialog.againJudgeLogin(activity));
        tap(ShadowDialog.getLatestDialog().findViewById(com.elvaza.framelibrary.R.id.general_yes));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SPUtils.put(activity, "access_token", "t");
        // Any non-empty token, such as "t", counts as logged in.
        assertTrue(CheckLoginDialog.againJudgeLogin(activity));
    }
}
