/*
 * Binds SheetContentType's RecyclerView to the recycler_radio view of a layout and releases it on
 * unbind.
 */
package com.belravan.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;

public class SheetContentType_ViewBinding implements Unbinder {
  private SheetContentType target;

  @UiThread
  public SheetContentType_ViewBinding(SheetContentType target, View source) {
    this.target = target;

    target.mSubRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_radio, "field 'mSubRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before nulling the field lets it be cleared while a second
    // unbind call throws.
    SheetContentType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubRecycler = null;
  }
}
