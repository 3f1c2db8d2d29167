/*
 * Binds TopicFragment's topic list, submit button and empty-state layout, routes submit clicks to
 * onFabSubmitClick, and undoes all of it on unbind.
 */
package com.belravan.dialogs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravan.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  private View fabSubmitView;

  @UiThread
  public TopicFragment_ViewBinding(final TopicFragment target, View source) {
    this.target = target;

    View view;
    // All three views must be in the layout with the stated types, or binding throws.
    target.mTopicRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_radio, "field 'mTopicRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_submit, "field 'fabSubmit' and method 'onFabSubmitClick'");
    target.fabSubmit = Utils.castView(view, R.id.fab_submit, "field 'fabSubmit'", ExtendedFloatingActionButton.class);
    // The button view is kept separately so unbind can still reach it and detach its listener.
    fabSubmitView = view;
    // Debouncing ignores a fast second tap, so a double tap cannot save the schedule rows twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabSubmitClick();
      }
    });
    // The empty-state layout is bound last, but it is required like the other views.
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicRecycler = null;
    target.fabSubmit = null;
    target.layoutEmpty = null;

    // Removing the listener stops a late click from calling into a fragment whose fields are now
    // null.
    fabSubmitView.setOnClickListener(null);
    fabSubmitView = null;
  }
}
