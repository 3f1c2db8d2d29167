/*
 * Wires a StepViewAdapter row holder to its views. The constructor looks up the step text, the
 * floating button and the two connector views and stores them in the holder's fields; unbind
 * clears those fields again. Each lookup is required, so a row layout missing any of these ids
 * fails while binding.
 */
package com.belravan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class StepViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StepViewAdapter.MyViewHolder target;

  public StepViewAdapter$MyViewHolder_ViewBinding(StepViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txt_item_step, "field 'txtStep'", TextView.class);
    target.fabStep = Utils.findRequiredViewAsType(source, R.id.fab_step, "field 'fabStep'", FloatingActionButton.class);
    target.stepBefore = Utils.findRequiredView(source, R.id.view_step_before, "field 'stepBefore'");
    target.stepAfter = Utils.findRequiredView(source, R.id.view_step_after, "field 'stepAfter'");
  }

  @Override
  public void unbind() {
    StepViewAdapter.MyViewHolder target = this.target;
    // A binding can be cleared only once: a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStep = null;
    target.fabStep = null;
    target.stepBefore = null;
    target.stepAfter = null;
  }
}
