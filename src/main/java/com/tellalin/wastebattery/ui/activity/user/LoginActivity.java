/*
 * Phone-and-password login screen. ButterKnife binds the views and routes clicks to onViewClicked,
 * which toggles password visibility or the agreement checkbox, opens the service agreement or
 * privacy policy in MyWebActivity, or calls login. login checks the phone, the password, the image
 * code and the agreement in that order, showing the first failure as a toast. When all checks pass
 * it hands off to LogInUtils.login with the value 2. The screen closes only when a LoginInBus
 * event whose getLogin() is 2 arrives on the main thread.
 */
package com.tellalin.wastebattery.ui.activity.user;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.widget.VerifyCodeView;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.bus.LoginInBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.ui.activity.other.MyWebActivity;
import com.tellalin.wastebattery.utlis.LogInUtils;
import com.tellalin.wastebattery.view.ClearWriteEditText;
import com.tellalin.wastebattery.view.TitleBuilderView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号密码登录：手机号、密码与图形验证码校验通过且同意协议后登录，成功后关闭页面
 */
public class LoginActivity extends MyBaseActivity {
    @BindView(R.id.id_et_login_psd_phone)
    ClearWriteEditText mEtPhone;
    @BindView(R.id.id_iv_login_psd_password_see)
    ImageView mSeePwdIv;
    @BindView(R.id.id_et_login_psd_password)
    ClearWriteEditText mEtPsw;
    @BindView(R.id.id_et_login_psd_code)
    ClearWriteEditText mEtCode;
    @BindView(R.id.id_vc_login_psd_code)
    VerifyCodeView mCodeVc;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("登录")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @OnClick({R.id.id_iv_login_psd_password_see, R.id.tv_register, R.id.id_tv_login_permission_setting, R.id.id_tv_login_quick_clause,
            R.id.id_tv_login_privacy_clause, R.id.id_btn_login_psd, R.id.id_tv_psd_forget_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_login_psd_password_see:
                // 显示 / 隐藏密码
                mSeePwdIv.setSelected(!mSeePwdIv.isSelected());
                // A selected icon means the password is shown. HideReturnsTransformationMethod
                // shows plain text, and PasswordTransformationMethod masks it.
                mEtPsw.setTransformationMethod(mSeePwdIv.isSelected()
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end of the text after the transformation change.
                mEtPsw.setSelection(mEtPsw.getText().length());
                break;
            case R.id.id_tv_login_permission_setting:
                // Tapping the agreement text toggles the checkbox just as tapping the box does.
                mCbPermissionSetting.setChecked(!mCbPermissionSetting.isChecked());
                break;
            case R.id.id_tv_login_quick_clause:
                // The "name" extra becomes the web page title, and the URL is built from the
                // server base path.
                startActivity(new Intent(this, MyWebActivity.class).putExtra("name", "用户服务协议")
                        .putExtra("url", InterfaceUrl.getInterfaceUrl("/userConsentTerms.html")));
                break;
            case R.id.id_tv_login_privacy_clause:
                startActivity(new Intent(this, MyWebActivity.class).putExtra("name", "隐私政策")
                        .putExtra("url", InterfaceUrl.getInterfaceUrl("/privacyPolicy.html")));
                break;
            case R.id.id_btn_login_psd:
                login();
                break;
        }
    }

    private void login() {
        // Both inputs are trimmed, so a password made only of spaces counts as empty.
        String phone = mEtPhone.getText().toString().trim();
        String password = mEtPsw.getText().toString().trim();
        // Requires exactly 11 digits starting with 1. For example, "12345678901" passes, while a
        // 10-digit number or one starting with 2 fails.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.showShort(this, "请输入正确的手机号");
        } else if (password.isEmpty()) {
            ToastUtil.showShort(this, "请输入密码");
        } else if (!mEtCode.getText().toString().trim().equals(mCodeVc.getCode())) {
            ToastUtil.showShort(this, "验证码错误");
            mCodeVc.refreshCode();
        } else if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(this, "请阅读并同意《用户服务协议》和《隐私政策》");
        } else {
            // The value 2 marks this screen as the login source. Event below closes the screen
            // only for that value.
            LogInUtils.login(this, phone, password, 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus bus) {
        // Events carrying any other login value leave this screen open.
        if (bus.getLogin() == 2) {
            finish();
        }
    }
}
