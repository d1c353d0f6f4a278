/*
 * Ties the release form's views to fields of the activity and sends clicks on seven views to its
 * single onViewClicked method. Six of those clicked views are also stored in activity fields.
 * These are the classification, unit, province, city and district text views and the video image.
 * The release button only gets a listener. Each clicked view is also kept in a field of this
 * binding, so unbind can detach its listener after nulling the activity's fields. A second unbind
 * throws.
 */
package com.tellalin.wastebattery.ui.activity.demand;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.wastebattery.R;

public class DemandReleaseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It becomes null once unbind runs.
   */
  private DemandReleaseActivity target;

  /**
   * Each view* field mirrors one clicked view, so unbind can still reach it after target is
   * cleared.
   */
  private View viewTvClassification;

  private View viewTvReleaseNumberUnit;

  private View viewTvProvince;

  private View viewTvCity;

  private View viewTvDistrict;

  private View viewIvVideoUrl;

  private View viewBtnRelease;

  public DemandReleaseActivity_ViewBinding(DemandReleaseActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DemandReleaseActivity_ViewBinding(final DemandReleaseActivity target, View source) {
    this.target = target;

    // Holds each clicked view in turn between its lookup and its listener setup.
    View view;
    // The group and its two buttons are bound separately, so the activity can read either button
    // directly.
    target.mRgSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_rg_supply_demand, "field 'mRgSupplyDemand'", RadioGroup.class);
    target.mRbSupply = Utils.findRequiredViewAsType(source, R.id.id_rb_supply, "field 'mRbSupply'", RadioButton.class);
    target.mRbDemand = Utils.findRequiredViewAsType(source, R.id.id_rb_demand, "field 'mRbDemand'", RadioButton.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    // The view is looked up once and then cast, because the same view serves both the field and
    // the listener. The description names both uses, so a lookup error points at each.
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    // Throws if the view found under this id is not a TextView.
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    viewTvClassification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.id_et_number, "field 'mEtNumber'", EditText.class);
    // The unit view is bound to mNumUnitTv and shares the common click handler.
    view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mNumUnitTv' and method 'onViewClicked'");
    target.mNumUnitTv = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mNumUnitTv'", TextView.class);
    viewTvReleaseNumberUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Province, city and district follow the same look-up, cast and listen steps.
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    viewTvProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id id_tv_district is stored in the field mSelectCountyTv.
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mSelectCountyTv' and method 'onViewClicked'");
    target.mSelectCountyTv = Utils.castView(view, R.id.id_tv_district, "field 'mSelectCountyTv'", TextView.class);
    viewTvDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSupplyDemandDetails = Utils.findRequiredViewAsType(source, R.id.id_et_supply_demand_details, "field 'mEtSupplyDemandDetails'", EditText.class);
    // The list gets no listener here, so its item clicks must be wired elsewhere.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The video view is cast to ImageView rather than TextView.
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    viewIvVideoUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.id_et_contacts, "field 'mEtContacts'", EditText.class);
    target.mEtContactNumber = Utils.findRequiredViewAsType(source, R.id.id_et_contact_number, "field 'mEtContactNumber'", EditText.class);
    // The release button is never stored in the activity, so its lookup skips the cast.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    viewBtnRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method, so the activity must tell the sources apart by the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local so the nulling below still reaches the activity.
    DemandReleaseActivity target = this.target;
    // Calling unbind twice throws here, so it must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the activity's form fields are null and must not be used.
    target.mRgSupplyDemand = null;
    target.mRbSupply = null;
    target.mRbDemand = null;
    target.mEtTitle = null;
    target.mTvClassification = null;
    target.mEtNumber = null;
    target.mNumUnitTv = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mSelectCountyTv = null;
    target.mEtSupplyDemandDetails = null;
    target.recyclerView = null;
    target.mIvVideoUrl = null;
    target.mEtContacts = null;
    target.mEtContactNumber = null;

    // Removing each listener before dropping the reference stops the view from holding a listener
    // that references the activity.
    viewTvClassification.setOnClickListener(null);
    viewTvClassification = null;
    viewTvReleaseNumberUnit.setOnClickListener(null);
    viewTvReleaseNumberUnit = null;
    viewTvProvince.setOnClickListener(null);
    viewTvProvince = null;
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewTvDistrict.setOnClickListener(null);
    viewTvDistrict = null;
    viewIvVideoUrl.setOnClickListener(null);
    viewIvVideoUrl = null;
    viewBtnRelease.setOnClickListener(null);
    viewBtnRelease = null;
  }
}
