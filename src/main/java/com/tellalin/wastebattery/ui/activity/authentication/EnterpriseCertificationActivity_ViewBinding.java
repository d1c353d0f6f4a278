/*
 * Binds EnterpriseCertificationActivity's views through ButterKnife and sends taps on the picture
 * and the button to onViewClicked. The constructor fills the activity's fields from the views
 * under source. unbind later clears those fields and removes the listeners, and it can run only
 * once.
 */
package com.tellalin.wastebattery.ui.activity.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.wastebattery.R;

public class EnterpriseCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EnterpriseCertificationActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View picClickView;
  private View determineClickView;

  public EnterpriseCertificationActivity_ViewBinding(EnterpriseCertificationActivity target) {
    // With no explicit root, the IDs are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseCertificationActivity_ViewBinding(final EnterpriseCertificationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view is of another type, naming the
    // field in the message.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_status, "field 'mTvStatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_iv_pic, "field 'mIvPic' and method 'onViewClicked'");
    target.mIvPic = Utils.castView(view, R.id.id_iv_pic, "field 'mIvPic'", ImageView.class);
    picClickView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvReasonsRejection = Utils.findRequiredViewAsType(source, R.id.id_tv_reasons_rejection, "field 'mTvReasonsRejection'", TextView.class);
    target.mLlReasonsRejection = Utils.findRequiredViewAsType(source, R.id.id_ll_reasons_rejection, "field 'mLlReasonsRejection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_btn_determine, "field 'mBtnDetermine' and method 'onViewClicked'");
    target.mBtnDetermine = Utils.castView(view, R.id.id_btn_determine, "field 'mBtnDetermine'", Button.class);
    determineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnterpriseCertificationActivity target = this.target;
    // Throwing here stops a second call from working on fields and views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mIvPic = null;
    target.mTvReasonsRejection = null;
    target.mLlReasonsRejection = null;
    target.mBtnDetermine = null;

    // Listeners are removed after the fields are cleared so the views stop calling into the
    // activity.
    picClickView.setOnClickListener(null);
    picClickView = null;
    determineClickView.setOnClickListener(null);
    determineClickView = null;
  }
}
