package com.tellalin.wastebattery.ui.fragment.mine;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.wastebattery.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Assigns the FrameLayout; findRequiredViewAsType throws at construction if R.id.fly is
    // missing or has another type.
    target.fly = Utils.findRequiredViewAsType(source, R.id.fly, "field 'fly'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fly = null;
  }
}
