/*
 * Connects FragmentClasses to its layout by looking up the refresh layout, recycler, menu icon and
 * title by id and casting them into the fragment's fields. Clicks on the menu icon go through a
 * debouncing listener to onNavMenuClicked. unbind reverses this, clearing those fields and the
 * click listener, and it can run only once per binding.
 */
package com.belravan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravan.R;

public class FragmentClasses_ViewBinding implements Unbinder {
  private FragmentClasses target;

  /**
   * Keeps the menu icon so unbind can remove the click listener set on it.
   */
  private View view7f0a0189;

  public FragmentClasses_ViewBinding(final FragmentClasses target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_classes, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.nav_menu, "field 'nav_menu' and method 'onNavMenuClicked'");
    target.nav_menu = Utils.castView(view, R.id.nav_menu, "field 'nav_menu'", ImageView.class);
    view7f0a0189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavMenuClicked();
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'headTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentClasses target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.nav_menu = null;
    target.headTitle = null;

    view7f0a0189.setOnClickListener(null);
    view7f0a0189 = null;
  }
}
