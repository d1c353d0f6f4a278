/*
 * Binds PersonalCertificationActivity's views through ButterKnife and sends taps on both identity
 * pictures and the button to onViewClicked, which tells them apart by view ID. The constructor
 * fills the activity's fields from the views under source. unbind clears those six fields and
 * detaches the three click listeners, and it can run only once.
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

public class PersonalCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PersonalCertificationActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View faceClickView;
  private View backClickView;
  private View determineClickView;

  public PersonalCertificationActivity_ViewBinding(PersonalCertificationActivity target) {
    // With no explicit root, the IDs are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCertificationActivity_ViewBinding(final PersonalCertificationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view is of another type, naming the
    // field in the message.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_status, "field 'mTvStatus'", TextView.class);
    View view;
    // findRequiredView and castView are split so the same view can both fill the field and get a
    // click listener.
    view = Utils.findRequiredView(source, R.id.id_iv_identity_face, "field 'mIvIdentityFace' and method 'onViewClicked'");
    target.mIvIdentityFace = Utils.castView(view, R.id.id_iv_identity_face, "field 'mIvIdentityFace'", ImageView.class);
    faceClickView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The shared local view is reassigned here, so faceClickView above keeps the face image's
    // reference.
    view = Utils.findRequiredView(source, R.id.id_iv_identity_back, "field 'mIvIdentityBack' and method 'onViewClicked'");
    target.mIvIdentityBack = Utils.castView(view, R.id.id_iv_identity_back, "field 'mIvIdentityBack'", ImageView.class);
    backClickView = view;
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
    PersonalCertificationActivity target = this.target;
    // Throwing here stops a second call from working on fields and views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mIvIdentityFace = null;
    target.mIvIdentityBack = null;
    target.mTvReasonsRejection = null;
    target.mLlReasonsRejection = null;
    target.mBtnDetermine = null;

    // Listeners are removed after the fields are cleared so the views stop calling into the
    // activity.
    faceClickView.setOnClickListener(null);
    faceClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    determineClickView.setOnClickListener(null);
    determineClickView = null;
  }
}
