package com.belravan.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;

public class MarksDynamicHeadAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MarksDynamicHeadAdapter.MyViewHolder target;

  @UiThread
  public MarksDynamicHeadAdapter$MyViewHolder_ViewBinding(
      MarksDynamicHeadAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is absent from source, so the item layout must contain
    // txt_marks_dynamic_head.
    target.txtMarksDynamicHead = Utils.findRequiredViewAsType(source, R.id.txt_marks_dynamic_head, "field 'txtMarksDynamicHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarksDynamicHeadAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMarksDynamicHead = null;
  }
}
