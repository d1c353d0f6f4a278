/*
 * Connects LoginActivity to its layout by looking up the phone, password and code inputs, the code
 * view, the permission checkbox and the password-visibility icon into the activity's fields. It
 * also attaches a debouncing click listener to seven views, and every listener forwards to
 * target.onViewClicked. The views that got listeners are kept in fields so unbind can detach them
 * later. unbind may run once: it clears the activity's view fields, removes each listener and
 * drops the stored views.
 */
package com.tellalin.wastebattery.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaza.framelibrary.widget.VerifyCodeView;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.view.ClearWriteEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private LoginActivity target;

  /**
   * Views that received a click listener, kept only so unbind can remove each listener. This first
   * one is also stored in the mSeePwdIv field.
   */
  private View seePwdClickView;
  private View registerClickView;
  private View permissionClickView;
  private View quickClauseClickView;
  private View privacyClauseClickView;
  private View loginBtnClickView;
  private View forgetPswClickView;

  /**
   * Uses the window's decor view as the root, so every id below is searched across the whole
   * activity content.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.id_et_login_psd_phone, "field 'mEtPhone'", ClearWriteEditText.class);
    // One lookup serves both the field and the click listener. The description string is only used
    // in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.id_iv_login_psd_password_see, "field 'mSeePwdIv' and method 'onViewClicked'");
    target.mSeePwdIv = Utils.castView(view, R.id.id_iv_login_psd_password_see, "field 'mSeePwdIv'", ImageView.class);
    seePwdClickView = view;
    // The debouncing listener drops rapid repeat clicks. Every listener here passes the clicked
    // view to the same target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.id_et_login_psd_password, "field 'mEtPsw'", ClearWriteEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.id_et_login_psd_code, "field 'mEtCode'", ClearWriteEditText.class);
    target.mCodeVc = Utils.findRequiredViewAsType(source, R.id.id_vc_login_psd_code, "field 'mCodeVc'", VerifyCodeView.class);
    target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.id_cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
    // Views bound only for clicks get no activity field. The local view variable is reused for
    // each lookup.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_login_permission_setting, "method 'onViewClicked'");
    permissionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_login_quick_clause, "method 'onViewClicked'");
    quickClauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_login_privacy_clause, "method 'onViewClicked'");
    privacyClauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_login_psd, "method 'onViewClicked'");
    loginBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_psd_forget_psw, "method 'onViewClicked'");
    forgetPswClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mSeePwdIv = null;
    target.mEtPsw = null;
    target.mEtCode = null;
    target.mCodeVc = null;
    target.mCbPermissionSetting = null;

    // Each listener is removed so the view stops holding a listener object that refers to the
    // activity.
    seePwdClickView.setOnClickListener(null);
    seePwdClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    permissionClickView.setOnClickListener(null);
    permissionClickView = null;
    quickClauseClickView.setOnClickListener(null);
    quickClauseClickView = null;
    privacyClauseClickView.setOnClickListener(null);
    privacyClauseClickView = null;
    loginBtnClickView.setOnClickListener(null);
    loginBtnClickView = null;
    forgetPswClickView.setOnClickListener(null);
    forgetPswClickView = null;
  }
}
