/*
 * Binds OptionsBottomSheet's delete button and sends its clicks to onDeleteClick; unbind clears
 * the field and detaches the listener.
 */
package com.belravan.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravan.R;
import com.google.android.material.button.MaterialButton;

public class OptionsBottomSheet_ViewBinding implements Unbinder {
  private OptionsBottomSheet target;

  private View optionDeleteView;

  @UiThread
  public OptionsBottomSheet_ViewBinding(final OptionsBottomSheet target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view produces an
    // error that mentions both.
    view = Utils.findRequiredView(source, R.id.feed_options_delete, "field 'optionDelete' and method 'onDeleteClick'");
    target.optionDelete = Utils.castView(view, R.id.feed_options_delete, "field 'optionDelete'", MaterialButton.class);
    // The raw view is kept so unbind can remove the click listener even after the target's field
    // is nulled.
    optionDeleteView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onDeleteClick will not run twice
    // from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionsBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionDelete = null;

    optionDeleteView.setOnClickListener(null);
    optionDeleteView = null;
  }
}
