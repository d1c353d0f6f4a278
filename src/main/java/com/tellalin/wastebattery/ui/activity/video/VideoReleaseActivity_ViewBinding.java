/*
 * ButterKnife binder for VideoReleaseActivity. The constructor finds each required view under the
 * given root and assigns the activity's three view fields. It wires the video image and the
 * release button to onViewClicked through debouncing listeners. Both clickable views are kept so
 * that unbind can remove their listeners. unbind also clears the fields and may run only once.
 */
package com.tellalin.wastebattery.ui.activity.video;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.wastebattery.R;

public class VideoReleaseActivity_ViewBinding implements Unbinder {
  private VideoReleaseActivity target;

  private View view7f0801a8;

  private View view7f080160;

  public VideoReleaseActivity_ViewBinding(VideoReleaseActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoReleaseActivity_ViewBinding(final VideoReleaseActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredView throw. The text names the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    view7f0801a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEditText'", EditText.class);
    target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.circle_release_input_num_tv, "field 'mControlInputTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    view7f080160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoReleaseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVideoUrl = null;
    target.mEditText = null;
    target.mControlInputTv = null;

    // The click listeners are removed so the views no longer call into the released activity.
    view7f0801a8.setOnClickListener(null);
    view7f0801a8 = null;
    view7f080160.setOnClickListener(null);
    view7f080160 = null;
  }
}
