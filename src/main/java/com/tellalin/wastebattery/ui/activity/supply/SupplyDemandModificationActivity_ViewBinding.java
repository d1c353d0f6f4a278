/*
 * Binds the supply/demand editing screen's widgets to fields of its activity and sends clicks from
 * six views to the activity's one onViewClicked handler. The constructor finds each required view
 * by id under a root view, casts it to the expected widget type and assigns it to the activity.
 * Each clickable view is also kept in this object's own fields, so that unbind can remove its
 * listener. unbind clears the activity's fields and those listeners, and it may run only once per
 * binding.
 */
package com.tellalin.wastebattery.ui.activity.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.wastebattery.R;

public class SupplyDemandModificationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, which marks the binding as
   * cleared.
   */
  private SupplyDemandModificationActivity target;

  /**
   * Click sources are kept here as well as in the activity, because the release button has no
   * activity field and every listener must still be removed in unbind.
   */
  private View mProvinceView;

  private View mCityView;

  private View mClassificationView;

  private View mNumUnitView;

  private View mVideoUrlView;

  private View mReleaseView;

  public SupplyDemandModificationActivity_ViewBinding(SupplyDemandModificationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SupplyDemandModificationActivity_ViewBinding(SupplyDemandModificationActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has another type; the quoted text
    // names the field or method in that error.
    target.mRbSupply = Utils.findRequiredViewAsType(source, R.id.id_rb_supply, "field 'mRbSupply'", TextView.class);
    target.mRbDemand = Utils.findRequiredViewAsType(source, R.id.id_rb_demand, "field 'mRbDemand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    mProvinceView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call this same method, so the activity has to tell the sources apart
        // by the id of the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    mCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    target.mEtGrade = Utils.findRequiredViewAsType(source, R.id.id_et_grade, "field 'mEtGrade'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    mClassificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.id_et_number, "field 'mEtNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mTvNumUnit' and method 'onViewClicked'");
    target.mTvNumUnit = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mTvNumUnit'", TextView.class);
    mNumUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list widget is only assigned here; its adapter and layout are left to the activity.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mEtSupplyDemandDetails = Utils.findRequiredViewAsType(source, R.id.id_et_supply_demand_details, "field 'mEtSupplyDemandDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    mVideoUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.id_et_contacts, "field 'mEtContacts'", EditText.class);
    target.mEtContactNumber = Utils.findRequiredViewAsType(source, R.id.id_et_contact_number, "field 'mEtContactNumber'", EditText.class);
    // The release button is looked up only for its click handler, so no activity field refers to
    // it.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    mReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupplyDemandModificationActivity target = this.target;
    // A second unbind call fails here, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbSupply = null;
    target.mRbDemand = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mEtTitle = null;
    target.mEtGrade = null;
    target.mTvClassification = null;
    target.mEtNumber = null;
    target.mTvNumUnit = null;
    target.recyclerView = null;
    target.mEtSupplyDemandDetails = null;
    target.mIvVideoUrl = null;
    target.mEtContacts = null;
    target.mEtContactNumber = null;

    // Removing each listener drops the view's reference to a listener that holds the activity, so
    // the views no longer keep it reachable after unbinding.
    mProvinceView.setOnClickListener(null);
    mProvinceView = null;
    mCityView.setOnClickListener(null);
    mCityView = null;
    mClassificationView.setOnClickListener(null);
    mClassificationView = null;
    mNumUnitView.setOnClickListener(null);
    mNumUnitView = null;
    mVideoUrlView.setOnClickListener(null);
    mVideoUrlView = null;
    mReleaseView.setOnClickListener(null);
    mReleaseView = null;
  }
}
