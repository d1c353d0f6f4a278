/*
 * Binds the enterprise-editing activity's view fields to the views under a given layout root, and
 * routes clicks from eleven of those views to the activity's onViewClicked. The constructor finds
 * each view by id, casts it to its field's type and stores it on the target. For clickable views
 * it also keeps the view in a view7f... field and attaches a debouncing listener. unbind reverses
 * all of this: it clears the twenty-two target fields, detaches every listener and releases the
 * kept views, and it may run only once per instance.
 */
package com.tellalin.wastebattery.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.view.ClearWriteEditText;

public class EditEnterpriseInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is what marks the
   * bindings as already cleared.
   */
  private EditEnterpriseInformationActivity target;

  /**
   * Each view7f... field holds one clickable view only so that unbind can later remove its
   * listener; the constructor sets all eleven, and all must be non-null when unbind runs.
   */
  private View view7f080192;

  private View view7f0801be;

  private View view7f080245;

  private View view7f0801c0;

  private View view7f08025c;

  private View view7f08022b;

  private View view7f080241;

  private View view7f080190;

  private View view7f08018f;

  private View view7f0801a7;

  private View view7f08015d;

  /**
   * Searches the activity's whole window by starting from its decor view, so this must run after
   * the content view is set, or the required lookups below fail.
   */
  public EditEnterpriseInformationActivity_ViewBinding(EditEnterpriseInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class makes Utils throw,
   * and the quoted description names the field or method in that error. Binding stops at the first
   * failure, so the fields after it stay unset.
   */
  public EditEnterpriseInformationActivity_ViewBinding(final EditEnterpriseInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Clickable views follow one pattern: find the view, cast it into its field, keep it for
    // unbind, then attach a listener that passes the clicked view to onViewClicked, which tells
    // the views apart by id.
    view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
    target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    view7f080192 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled and clicks are enabled again, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait' and method 'onViewClicked'");
    target.mLlHeadPortrait = Utils.castView(view, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait'", LinearLayout.class);
    view7f0801be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Text fields that need no click handling are found and cast in one call and are not kept for
    // unbind.
    target.mEtMemberName = Utils.findRequiredViewAsType(source, R.id.id_et_member_name, "field 'mEtMemberName'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_identity, "field 'mTvIdentity' and method 'onViewClicked'");
    target.mTvIdentity = Utils.castView(view, R.id.id_tv_identity, "field 'mTvIdentity'", TextView.class);
    view7f080245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_identity, "field 'mLlIdentity' and method 'onViewClicked'");
    target.mLlIdentity = Utils.castView(view, R.id.id_ll_identity, "field 'mLlIdentity'", LinearLayout.class);
    view7f0801c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtCorporateName = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_name, "field 'mEtCorporateName'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    view7f08025c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    view7f08022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
    target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    view7f080241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These inputs, like the member-name and company-name fields above, only receive a reference;
    // no listener is attached to them.
    target.mEtDemandInformation = Utils.findRequiredViewAsType(source, R.id.id_et_demand_information, "field 'mEtDemandInformation'", ClearWriteEditText.class);
    target.mEtSupplyInformation = Utils.findRequiredViewAsType(source, R.id.id_et_supply_information, "field 'mEtSupplyInformation'", ClearWriteEditText.class);
    target.mEtRawMaterial = Utils.findRequiredViewAsType(source, R.id.id_et_raw_material, "field 'mEtRawMaterial'", ClearWriteEditText.class);
    target.mEtEnterpriseIntroduction = Utils.findRequiredViewAsType(source, R.id.id_et_enterprise_introduction, "field 'mEtEnterpriseIntroduction'", ClearWriteEditText.class);
    target.mEtMainBusiness = Utils.findRequiredViewAsType(source, R.id.id_et_main_business, "field 'mEtMainBusiness'", ClearWriteEditText.class);
    target.mEtProductPicIntroduce = Utils.findRequiredViewAsType(source, R.id.id_et_product_pic_introduce, "field 'mEtProductPicIntroduce'", ClearWriteEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_factory_logo, "field 'mIvFactoryLogo' and method 'onViewClicked'");
    target.mIvFactoryLogo = Utils.castView(view, R.id.id_iv_factory_logo, "field 'mIvFactoryLogo'", ImageView.class);
    view7f080190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_company_map, "field 'mIvCompanyMap' and method 'onViewClicked'");
    target.mIvCompanyMap = Utils.castView(view, R.id.id_iv_company_map, "field 'mIvCompanyMap'", ImageView.class);
    view7f08018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_top_poster, "field 'mIvTopPoster' and method 'onViewClicked'");
    target.mIvTopPoster = Utils.castView(view, R.id.id_iv_top_poster, "field 'mIvTopPoster'", ImageView.class);
    view7f0801a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three lists are bound as plain references; their layout managers and adapters are not
    // set here.
    target.mRecyclerViewMainPublicityMap = Utils.findRequiredViewAsType(source, R.id.recyclerView_main_publicity_map, "field 'mRecyclerViewMainPublicityMap'", RecyclerView.class);
    target.mRecyclerViewCompanyProductDiagram = Utils.findRequiredViewAsType(source, R.id.recyclerView_company_product_diagram, "field 'mRecyclerViewCompanyProductDiagram'", RecyclerView.class);
    target.mRecyclerViewRawMaterial = Utils.findRequiredViewAsType(source, R.id.recyclerView_raw_material, "field 'mRecyclerViewRawMaterial'", RecyclerView.class);
    // The save button is wired only for clicks and has no activity field, so the activity sees it
    // only as the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_btn_preservation, "method 'onViewClicked'");
    view7f08015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local so that the instance field can be cleared first, marking the
    // bindings as cleared before any field is touched.
    EditEnterpriseInformationActivity target = this.target;
    // A second unbind on the same instance throws here instead of clearing the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, including the plain ones that have no
    // kept copy.
    target.mIvHeadPortrait = null;
    target.mLlHeadPortrait = null;
    target.mEtMemberName = null;
    target.mTvIdentity = null;
    target.mLlIdentity = null;
    target.mEtCorporateName = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDistrict = null;
    target.mEtDemandInformation = null;
    target.mEtSupplyInformation = null;
    target.mEtRawMaterial = null;
    target.mEtEnterpriseIntroduction = null;
    target.mEtMainBusiness = null;
    target.mEtProductPicIntroduce = null;
    target.etPhone = null;
    target.mIvFactoryLogo = null;
    target.mIvCompanyMap = null;
    target.mIvTopPoster = null;
    target.mRecyclerViewMainPublicityMap = null;
    target.mRecyclerViewCompanyProductDiagram = null;
    target.mRecyclerViewRawMaterial = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener holds, and then the kept view is released.
    view7f080192.setOnClickListener(null);
    view7f080192 = null;
    view7f0801be.setOnClickListener(null);
    view7f0801be = null;
    view7f080245.setOnClickListener(null);
    view7f080245 = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
    view7f08025c.setOnClickListener(null);
    view7f08025c = null;
    view7f08022b.setOnClickListener(null);
    view7f08022b = null;
    view7f080241.setOnClickListener(null);
    view7f080241 = null;
    view7f080190.setOnClickListener(null);
    view7f080190 = null;
    view7f08018f.setOnClickListener(null);
    view7f08018f = null;
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
    view7f08015d.setOnClickListener(null);
    view7f08015d = null;
  }
}
