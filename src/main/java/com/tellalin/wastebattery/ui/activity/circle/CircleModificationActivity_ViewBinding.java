/*
 * Binds the activity's views and click handlers: the constructor looks up the text field, grid and
 * video image under the given root view. It wires the video image and the release button to
 * onViewClicked through debounced listeners, and unbind reverses all of this.
 */
package com.tellalin.wastebattery.ui.activity.circle;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.view.CusNumEditText;

public class CircleModificationActivity_ViewBinding implements Unbinder {
  /**
   * Keeps the target and the two clickable views so that unbind can detach their listeners.
   */
  private CircleModificationActivity target;

  private View idIvVideoUrlView;
  private View idBtnReleaseView;

  public CircleModificationActivity_ViewBinding(CircleModificationActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CircleModificationActivity_ViewBinding(final CircleModificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mContentEt'", CusNumEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    idIvVideoUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    idBtnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CircleModificationActivity target = this.target;
    // A second unbind call throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEt = null;
    target.recyclerView = null;
    target.mIvVideoUrl = null;

    // Removing the listeners stops the views from calling back into the activity.
    idIvVideoUrlView.setOnClickListener(null);
    idIvVideoUrlView = null;
    idBtnReleaseView.setOnClickListener(null);
    idBtnReleaseView = null;
  }
}
