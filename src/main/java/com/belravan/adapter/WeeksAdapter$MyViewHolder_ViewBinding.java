/*
 * Connects a WeeksAdapter row holder to its views: the constructor finds the card, the clickable
 * layout and the two labels by id and casts each one, and unbind sets all four fields back to
 * null.
 */
package com.belravan.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;

public class WeeksAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WeeksAdapter.MyViewHolder target;

  @UiThread
  public WeeksAdapter$MyViewHolder_ViewBinding(WeeksAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view is of another type, so a
    // layout change must keep these ids and types.
    target.cardHolder = Utils.findRequiredViewAsType(source, R.id.card_holder, "field 'cardHolder'", CardView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_cons_layout, "field 'itemLayout'", ConstraintLayout.class);
    target.txtWeek = Utils.findRequiredViewAsType(source, R.id.txt_week, "field 'txtWeek'", TextView.class);
    target.txtSuperScript = Utils.findRequiredViewAsType(source, R.id.txt_super, "field 'txtSuperScript'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeksAdapter.MyViewHolder target = this.target;
    // A repeat unbind throws since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardHolder = null;
    target.itemLayout = null;
    target.txtWeek = null;
    target.txtSuperScript = null;
  }
}
