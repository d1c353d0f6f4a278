/*
 * Ties the views of the business card details screen to fields of the activity, then clears them
 * again. Construction looks up each view by resource id inside a root view and casts it to the
 * field's type. When only the activity is given, the root is the window's decor view. A missing or
 * wrongly typed view throws while the binding is built. unbind nulls every bound field and may run
 * only once.
 */
package com.tellalin.wastebattery.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.wastebattery.R;

public class BusinessCardDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null to mark the bindings as cleared.
   */
  private BusinessCardDetailsActivity target;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public BusinessCardDetailsActivity_ViewBinding(BusinessCardDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessCardDetailsActivity_ViewBinding(BusinessCardDetailsActivity target, View source) {
    this.target = target;

    // The quoted description only appears in the exception raised when the view is absent or has
    // another type.
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.id_tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // This id is bound as a RecyclerView, so the activity field must accept that type.
    target.mSmartRefreshLayoutCircle = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayoutCircle, "field 'mSmartRefreshLayoutCircle'", RecyclerView.class);
    // This id is bound as a TextView, and tvSupply, tvDemand and tvCircle follow the same pattern.
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", TextView.class);
    target.tvSupply = Utils.findRequiredViewAsType(source, R.id.tvSupply, "field 'tvSupply'", TextView.class);
    target.tvDemand = Utils.findRequiredViewAsType(source, R.id.tvDemand, "field 'tvDemand'", TextView.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tvCircle, "field 'tvCircle'", TextView.class);
    // The ids rlCircle and rlSupply are cast to RelativeLayout.
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rlCircle, "field 'rlCircle'", RelativeLayout.class);
    target.rlSupply = Utils.findRequiredViewAsType(source, R.id.rlSupply, "field 'rlSupply'", RelativeLayout.class);
    target.tvCompanyBusiness = Utils.findRequiredViewAsType(source, R.id.tvCompanyBusiness, "field 'tvCompanyBusiness'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing it, so the nulling below still reaches the
    // activity.
    BusinessCardDetailsActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of these fields by the activity gives a
    // NullPointerException. This binding sets no listeners, so there is nothing else to detach.
    target.mIvHeadPortrait = null;
    target.mTvName = null;
    target.mTvCompanyName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mSmartRefreshLayout = null;
    target.mSmartRefreshLayoutCircle = null;
    target.rlPhone = null;
    target.tvSupply = null;
    target.tvDemand = null;
    target.tvCircle = null;
    target.rlCircle = null;
    target.rlSupply = null;
    target.tvCompanyBusiness = null;
    target.tvPosition = null;
    target.mRecyclerView = null;
  }
}
