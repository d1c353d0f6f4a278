/*
 * Connects ServiceAuthenticationActivity to its layout. It looks up the explanation text view and
 * the two certification rows in a given root view and routes row clicks to onViewClicked. unbind
 * later drops those references and listeners.
 */
package com.tellalin.wastebattery.ui.activity.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.wastebattery.R;

public class ServiceAuthenticationActivity_ViewBinding implements Unbinder {
  private ServiceAuthenticationActivity target;

  private View view7f0801c9;

  private View view7f0801b9;

  public ServiceAuthenticationActivity_ViewBinding(ServiceAuthenticationActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceAuthenticationActivity_ViewBinding(final ServiceAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field or method when an id is missing
    // from the root.
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.id_tv_explain, "field 'mTvExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_personal_certification, "method 'onViewClicked'");
    view7f0801c9 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_enterprise_certification, "method 'onViewClicked'");
    view7f0801b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceAuthenticationActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExplain = null;

    view7f0801c9.setOnClickListener(null);
    view7f0801c9 = null;
    view7f0801b9.setOnClickListener(null);
    view7f0801b9 = null;
  }
}
