/*
 * Binds the activity's progress bar and web view fields by looking up their view ids in a view
 * tree, and clears both fields on unbind.
 */
package com.tellalin.wastebattery.ui.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.wastebattery.R;

public class MyWebActivity_ViewBinding implements Unbinder {
  private MyWebActivity target;

  public MyWebActivity_ViewBinding(MyWebActivity target) {
    // With no root given, views are searched from the window's decor view, so the content view
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MyWebActivity_ViewBinding(MyWebActivity target, View source) {
    this.target = target;

    target.mClausePb = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mClausePb'", ProgressBar.class);
    target.mClauseWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mClauseWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    MyWebActivity target = this.target;
    // The binder can be cleared only once; a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClausePb = null;
    target.mClauseWebview = null;
  }
}
