/*
 * Wires a CircleFragment to its inflated layout. The constructor looks up nine required views by
 * id and assigns them to the fragment's fields. It also attaches debounced click listeners to
 * three rows: the area selector, the identity selector and search. All three forward the clicked
 * view to the fragment's single onViewClicked, which must tell them apart by that view. The
 * clickable views are kept in fields so unbind can detach their listeners, and unbind may run only
 * once per binding.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaza.framelibrary.banner.BannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.view.ClearWriteEditText;

public class CircleFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the binding as cleared.
   */
  private CircleFragment target;

  private View viewSelectArea;

  private View viewSelectIdentity;

  private View viewSearch;

  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change fails here at construction; the quoted description names the field in that error.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    target.mRecyclerViewCircleList = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_circle_list, "field 'mRecyclerViewCircleList'", RecyclerView.class);
    target.mRecyclerViewCircleAdvertisementList = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_circle_advertisement_list, "field 'mRecyclerViewCircleAdvertisementList'", RecyclerView.class);
    target.mSmartRefreshLayoutCircleList = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_circle_list, "field 'mSmartRefreshLayoutCircleList'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
    target.mIdentityNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_identity, "field 'mIdentityNameTv'", TextView.class);
    target.mIdentityIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mIdentityIv'", ImageView.class);
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    // The local view is reused for each clickable row, and each row is also stored in its own
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    this.viewSelectArea = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows share this handler, so the view passed in is the only way onViewClicked
        // can know which row was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_identity, "method 'onViewClicked'");
    this.viewSelectIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSearch, "method 'onViewClicked'");
    this.viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // A second unbind call fails fast instead of silently clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRecyclerViewCircleList = null;
    target.mRecyclerViewCircleAdvertisementList = null;
    target.mSmartRefreshLayoutCircleList = null;
    target.banner = null;
    target.mIdentityNameTv = null;
    target.mIdentityIv = null;
    target.mAreaNameTv = null;
    target.mAreaIv = null;

    // The anonymous listeners capture the fragment, so detaching them stops these views from
    // keeping it reachable after unbind.
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewSelectIdentity.setOnClickListener(null);
    viewSelectIdentity = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
