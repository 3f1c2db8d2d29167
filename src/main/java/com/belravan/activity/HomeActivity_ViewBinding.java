/*
 * ButterKnife binding for HomeActivity: the constructor finds the three bound views in the given
 * root, by default the window's decor view, and assigns them to the activity's fields, failing if
 * one is missing or of the wrong type; unbind sets them back to null.
 */
package com.belravan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
    target.layoutProgressBar = Utils.findRequiredViewAsType(source, R.id.layout_progress_bar, "field 'layoutProgressBar'", RelativeLayout.class);
    target.txtBottomInfo = Utils.findRequiredViewAsType(source, R.id.txtBottomInfo, "field 'txtBottomInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.layoutProgressBar = null;
    target.txtBottomInfo = null;
  }
}
