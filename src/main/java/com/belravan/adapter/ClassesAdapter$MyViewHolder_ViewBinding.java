/*
 * Connects the five views of a class card (card, inner layout, class name, suffix and crash-course
 * label) to the holder's fields by id, failing with an exception when any is missing or of another
 * type. unbind clears them and may be called only once.
 */
package com.belravan.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;

public class ClassesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ClassesAdapter.MyViewHolder target;

  public ClassesAdapter$MyViewHolder_ViewBinding(ClassesAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.cardHolder = Utils.findRequiredViewAsType(source, R.id.card_holder, "field 'cardHolder'", CardView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_cons_layout, "field 'itemLayout'", ConstraintLayout.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'txtClass'", TextView.class);
    target.txtSuperScript = Utils.findRequiredViewAsType(source, R.id.txt_super, "field 'txtSuperScript'", TextView.class);
    target.txtCrashCourse = Utils.findRequiredViewAsType(source, R.id.txtCrashCourse, "field 'txtCrashCourse'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassesAdapter.MyViewHolder target = this.target;
    // The target is nulled before the views, so any later unbind call is rejected with this
    // exception instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardHolder = null;
    target.itemLayout = null;
    target.txtClass = null;
    target.txtSuperScript = null;
    target.txtCrashCourse = null;
  }
}
