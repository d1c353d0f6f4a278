/*
 * Connects HomePageFragment to its layout. Four views are assigned to its fields, and the
 * customer-service row both fills a field and forwards debounced clicks to onViewClicked. The
 * switch-version text forwards clicks to switchVersion. unbind nulls the fields, detaches both
 * listeners, and throws if called twice.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.view.ArcMenu;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  private View viewCustomerService;

  private View viewSwitchVersion;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.mTvExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_express_news, "field 'mTvExpressNews'", TextView.class);
    target.mLlExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_express_news, "field 'mLlExpressNews'", LinearLayout.class);
    target.mArcMenu = Utils.findRequiredViewAsType(source, R.id.arc_menu, "field 'mArcMenu'", ArcMenu.class);
    // One lookup serves both the field and the listener; castView then checks the type, and the
    // description names both uses in any error.
    view = Utils.findRequiredView(source, R.id.id_ll_customer_service, "field 'mLlCustomerService' and method 'onViewClicked'");
    target.mLlCustomerService = Utils.castView(view, R.id.id_ll_customer_service, "field 'mLlCustomerService'", LinearLayout.class);
    this.viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // This view has no field in the fragment, so it is only kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_switch_version, "method 'switchVersion'");
    this.viewSwitchVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVersion();
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind call throws instead of clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExpressNews = null;
    target.mLlExpressNews = null;
    target.mArcMenu = null;
    target.mLlCustomerService = null;

    // The listeners capture the fragment, so detaching them stops these views from keeping it
    // reachable after unbind.
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
    viewSwitchVersion.setOnClickListener(null);
    viewSwitchVersion = null;
  }
}
