/*
 * Binds the personal-info layout to PersonalInfoActivity's fields and sends clicks on five views
 * to the activity's onViewClicked, then undoes that binding in unbind. The constructor looks up
 * each view by id in a source view, casts it to the field's type and stores it on the target. The
 * four clickable fields and the save button, which has no field, are also kept here so unbind can
 * remove their listeners. unbind clears everything once, and a second call throws.
 */
package com.tellalin.wastebattery.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.view.ClearWriteEditText;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  private PersonalInfoActivity target;

  /**
   * Views that received click listeners from this object, kept only so unbind can remove those
   * listeners.
   */
  private View headPortraitLlClickView;
  private View identityTvClickView;
  private View identityLlClickView;
  private View headPortraitIvClickView;
  private View preservationClickView;

  /**
   * Binds against the activity's window decor view, so every id is searched across the activity's
   * whole window hierarchy.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the layout holding every listed id is inflated. findRequiredView throws
   * IllegalStateException naming the field when an id is absent, and castView throws when the view
   * has the wrong type.
   */
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait' and method 'onViewClicked'");
    target.mLlHeadPortrait = Utils.castView(view, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait'", LinearLayout.class);
    headPortraitLlClickView = view;
    // The anonymous listener captures the final target parameter, which is why unbind has to
    // detach it. All five listeners pass the clicked view p0 to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A field-only view: one lookup-and-cast call and no listener.
    target.mEtMemberName = Utils.findRequiredViewAsType(source, R.id.id_et_member_name, "field 'mEtMemberName'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_identity, "field 'mTvIdentity' and method 'onViewClicked'");
    target.mTvIdentity = Utils.castView(view, R.id.id_tv_identity, "field 'mTvIdentity'", TextView.class);
    identityTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_identity, "field 'mLlIdentity' and method 'onViewClicked'");
    target.mLlIdentity = Utils.castView(view, R.id.id_ll_identity, "field 'mLlIdentity'", LinearLayout.class);
    identityLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCorporateName = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_name, "field 'mEtCorporateName'", ClearWriteEditText.class);
    target.mEtDemandInformation = Utils.findRequiredViewAsType(source, R.id.id_et_demand_information, "field 'mEtDemandInformation'", ClearWriteEditText.class);
    target.mEtSupplyInformation = Utils.findRequiredViewAsType(source, R.id.id_et_supply_information, "field 'mEtSupplyInformation'", ClearWriteEditText.class);
    target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
    target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    headPortraitIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtTelephone = Utils.findRequiredViewAsType(source, R.id.id_et_telephone, "field 'mEtTelephone'", ClearWriteEditText.class);
    target.etProduct = Utils.findRequiredViewAsType(source, R.id.etProduct, "field 'etProduct'", ClearWriteEditText.class);
    // The save button is required and clickable but has no field on the activity, so only this
    // binding holds a reference to it.
    view = Utils.findRequiredView(source, R.id.id_btn_preservation, "method 'onViewClicked'");
    preservationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target before anything else, so a second unbind call hits the null check
    // and throws instead of running twice.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once its layout is gone.
    target.mLlHeadPortrait = null;
    target.mEtMemberName = null;
    target.mTvIdentity = null;
    target.mLlIdentity = null;
    target.mEtCorporateName = null;
    target.mEtDemandInformation = null;
    target.mEtSupplyInformation = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDistrict = null;
    target.mIvHeadPortrait = null;
    target.mEtTelephone = null;
    target.etProduct = null;

    // Each listener is removed before its reference is dropped, so the views stop pointing back at
    // the activity through the anonymous listeners.
    headPortraitLlClickView.setOnClickListener(null);
    headPortraitLlClickView = null;
    identityTvClickView.setOnClickListener(null);
    identityTvClickView = null;
    identityLlClickView.setOnClickListener(null);
    identityLlClickView = null;
    headPortraitIvClickView.setOnClickListener(null);
    headPortraitIvClickView = null;
    preservationClickView.setOnClickListener(null);
    preservationClickView = null;
  }
}
