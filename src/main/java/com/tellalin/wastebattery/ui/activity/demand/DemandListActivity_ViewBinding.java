/*
 * Binds the views of DemandListActivity in the ButterKnife style. The constructor finds eight
 * views by resource id under a root view and assigns them to the activity's fields, and unbind
 * sets them back to null. The one-argument constructor uses the window's decor view as the root,
 * so the content view must already be set when it runs. Each lookup is required, so a missing id
 * or a wrong view type fails during binding.
 */
package com.tellalin.wastebattery.ui.activity.demand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.view.ClearWriteEditText;

public class DemandListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private DemandListActivity target;

  public DemandListActivity_ViewBinding(DemandListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemandListActivity_ViewBinding(DemandListActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error thrown when the view is missing or has another
    // type.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    target.mRecyclerViewFuelSupplyDemand = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerViewFuelSupplyDemand'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mClassifyNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_classify, "field 'mClassifyNameTv'", TextView.class);
    target.mClassifyIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mClassifyIv'", ImageView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mTvAdvertisement = Utils.findRequiredViewAsType(source, R.id.id_tv_advertisement, "field 'mTvAdvertisement'", TextView.class);
  }

  @Override
  public void unbind() {
    DemandListActivity target = this.target;
    // A second unbind throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRecyclerViewFuelSupplyDemand = null;
    target.mSmartRefreshLayout = null;
    target.mClassifyNameTv = null;
    target.mClassifyIv = null;
    target.mAreaIv = null;
    target.mAreaNameTv = null;
    target.mTvAdvertisement = null;
  }
}
