/*
 * Connects a ContentTypeAdapter.MyViewHolder to the views of one inflated item: the constructor
 * fills its label and icon fields from the item view, and unbind sets them back to null. Binding
 * must happen before the fields are read, and each binding can be unbound only once.
 */
package com.belravan.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ContentTypeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the bindings as already cleared.
   */
  private ContentTypeAdapter.MyViewHolder target;

  @UiThread
  public ContentTypeAdapter$MyViewHolder_ViewBinding(ContentTypeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.fabType = Utils.findRequiredViewAsType(source, R.id.img_fab_type, "field 'fabType'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentTypeAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtType = null;
    target.fabType = null;
  }
}
