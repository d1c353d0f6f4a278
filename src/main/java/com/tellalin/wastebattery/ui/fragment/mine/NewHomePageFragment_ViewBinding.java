/*
 * Binds NewHomePageFragment to its layout and removes that binding in unbind. Sixteen fields
 * receive views looked up by id and cast to their types, and eleven views get click listeners that
 * all forward to the fragment's onClick. Only llVideo is both a field and a click source. The
 * other ten clickable views are held only by this object so that unbind can detach them. The
 * constructor searches an explicitly supplied root view, and unbind reverses the binding once,
 * throwing if called again.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.wastebattery.R;
import com.youth.banner.Banner;

public class NewHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings are already
   * cleared.
   */
  private NewHomePageFragment target;

  /**
   * Clickable views kept only for unbind; each one was found by id in the constructor.
   */
  private View viewOffer;

  private View viewSupply;

  private View viewDemand;

  private View viewCustomerService;

  private View viewYellow;

  private View viewOfferMore;

  private View viewSupplyMore;

  private View viewDemandMore;

  private View viewCompanyMore;

  private View viewMoreMarket;

  /**
   * Holds the same view as the fragment's llVideo field.
   */
  private View viewVideo;

  /**
   * The caller supplies the root view to search, which must already contain every id below.
   * Otherwise findRequiredView or castView throws IllegalStateException naming the field or
   * method.
   */
  public NewHomePageFragment_ViewBinding(final NewHomePageFragment target, View source) {
    this.target = target;

    View view;
    // Field-only views: one lookup-and-cast each, with no listener.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.mTvExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_express_news, "field 'mTvExpressNews'", TextView.class);
    target.id_tv_close = Utils.findRequiredViewAsType(source, R.id.id_tv_close, "field 'id_tv_close'", TextView.class);
    target.mSmartRefreshLayoutHomePage = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_home_page, "field 'mSmartRefreshLayoutHomePage'", SmartRefreshLayout.class);
    target.mRecyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_offer, "field 'mRecyclerViewOffer'", RecyclerView.class);
    target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewSupply'", RecyclerView.class);
    target.mRecyclerViewDemand = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_demand, "field 'mRecyclerViewDemand'", RecyclerView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.mConstraintLayout, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.clMoreMarket = Utils.findRequiredViewAsType(source, R.id.clMoreMarket, "field 'clMoreMarket'", LinearLayout.class);
    target.llOffer = Utils.findRequiredViewAsType(source, R.id.llOffer, "field 'llOffer'", LinearLayout.class);
    target.llSupply = Utils.findRequiredViewAsType(source, R.id.llSupply, "field 'llSupply'", LinearLayout.class);
    target.llDemand = Utils.findRequiredViewAsType(source, R.id.llDemand, "field 'llDemand'", LinearLayout.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.llCompany, "field 'llCompany'", LinearLayout.class);
    target.rlvCompany = Utils.findRequiredViewAsType(source, R.id.rlv_company, "field 'rlvCompany'", RecyclerView.class);
    target.rlvMarket = Utils.findRequiredViewAsType(source, R.id.rlv_market, "field 'rlvMarket'", RecyclerView.class);
    // From here on, the views have no field: the description names only the method, and the view
    // is stored on this object instead of the fragment.
    view = Utils.findRequiredView(source, R.id.id_ll_offer, "method 'onClick'");
    this.viewOffer = view;
    // Each listener passes the clicked view p0 to the single onClick. The debouncing base class
    // filters rapid repeat clicks. Because the listener captures target, unbind has to clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply, "method 'onClick'");
    this.viewSupply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply1, "method 'onClick'");
    this.viewDemand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_customer_service, "method 'onClick'");
    this.viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_yellow, "method 'onClick'");
    this.viewYellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_offer_more, "method 'onClick'");
    this.viewOfferMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_supply_more, "method 'onClick'");
    this.viewSupplyMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_demand_more, "method 'onClick'");
    this.viewDemandMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_more, "method 'onClick'");
    this.viewCompanyMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_market, "method 'onClick'");
    this.viewMoreMarket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llVideo is found once and used twice: it is cast into the fragment's field and stored for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.llVideo, "field 'llVideo' and method 'onClick'");
    target.llVideo = Utils.castView(view, R.id.llVideo, "field 'llVideo'", LinearLayout.class);
    this.viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and nulled first, so a repeat call fails the null check instead of touching
    // fields that are already cleared.
    NewHomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fields, llVideo included, are nulled so the fragment keeps no view references
    // after unbind.
    target.mBanner = null;
    target.mTvExpressNews = null;
    target.id_tv_close = null;
    target.mSmartRefreshLayoutHomePage = null;
    target.mRecyclerViewOffer = null;
    target.mRecyclerViewSupply = null;
    target.mRecyclerViewDemand = null;
    target.mConstraintLayout = null;
    target.clMoreMarket = null;
    target.llOffer = null;
    target.llSupply = null;
    target.llDemand = null;
    target.llCompany = null;
    target.rlvCompany = null;
    target.rlvMarket = null;
    target.llVideo = null;

    // Each listener is detached before its reference is dropped. Once the reference is null, the
    // listener could no longer be removed.
    viewOffer.setOnClickListener(null);
    viewOffer = null;
    viewSupply.setOnClickListener(null);
    viewSupply = null;
    viewDemand.setOnClickListener(null);
    viewDemand = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
    viewYellow.setOnClickListener(null);
    viewYellow = null;
    viewOfferMore.setOnClickListener(null);
    viewOfferMore = null;
    viewSupplyMore.setOnClickListener(null);
    viewSupplyMore = null;
    viewDemandMore.setOnClickListener(null);
    viewDemandMore = null;
    viewCompanyMore.setOnClickListener(null);
    viewCompanyMore = null;
    viewMoreMarket.setOnClickListener(null);
    viewMoreMarket = null;
    // The video view's listener is cleared here even though its field was nulled above, because
    // this object keeps its own reference to the view.
    viewVideo.setOnClickListener(null);
    viewVideo = null;
  }
}
