/*
 * Ties seven views of the recommended-company screen to fields of the activity. It also routes
 * clicks on the views with ids id_rl_select_area, id_rl_select_identity and rlSearch to the
 * activity's single onViewClicked method. Those three clicked views are kept in fields of this
 * binding and never in the activity. This lets unbind detach their listeners after it has nulled
 * the activity's fields. A second unbind throws.
 */
package com.tellalin.wastebattery.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.view.ClearWriteEditText;

public class RecommendCompanyActivity_ViewBinding implements Unbinder {
  private RecommendCompanyActivity target;

  /**
   * Held only so unbind can remove the click listener it set. The same holds for the next two
   * fields.
   */
  private View viewSelectArea;

  private View viewSelectIdentity;

  private View viewSearch;

  public RecommendCompanyActivity_ViewBinding(RecommendCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendCompanyActivity_ViewBinding(final RecommendCompanyActivity target, View source) {
    this.target = target;

    // Reused for each click-only view. These views are never stored in the activity, so no cast is
    // needed.
    View view;
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mIdentityIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mIdentityIv'", ImageView.class);
    target.mIdentityNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_identity, "field 'mIdentityNameTv'", TextView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    // The description names only the method, because this view is found for its click alone.
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    viewSelectArea = view;
    // ButterKnife's debouncing listener ignores a click that arrives before it has re-enabled
    // itself on the main thread. This keeps a double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share one handler, so the activity has to tell them apart by the view p0
        // it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_identity, "method 'onViewClicked'");
    viewSelectIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSearch, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendCompanyActivity target = this.target;
    // Guards against a second unbind, which would otherwise run on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.mEtSearch = null;
    target.mAreaIv = null;
    target.mAreaNameTv = null;
    target.mIdentityIv = null;
    target.mIdentityNameTv = null;
    target.smart = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the activity.
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewSelectIdentity.setOnClickListener(null);
    viewSelectIdentity = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
