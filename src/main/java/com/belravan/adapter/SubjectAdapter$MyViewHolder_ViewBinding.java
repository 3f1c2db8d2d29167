/*
 * Wires a SubjectAdapter row holder to its subject text, its floating button and its
 * subject_holder LinearLayout. Each is looked up as a required view of the stated type. unbind
 * nulls the three fields and drops the holder reference.
 */
package com.belravan.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SubjectAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SubjectAdapter.MyViewHolder target;

  public SubjectAdapter$MyViewHolder_ViewBinding(SubjectAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txtSubject'", TextView.class);
    target.fabSubject = Utils.findRequiredViewAsType(source, R.id.img_fab_subject, "field 'fabSubject'", FloatingActionButton.class);
    target.subjectHolder = Utils.findRequiredViewAsType(source, R.id.subject_holder, "field 'subjectHolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubjectAdapter.MyViewHolder target = this.target;
    // Each binding can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubject = null;
    target.fabSubject = null;
    target.subjectHolder = null;
  }
}
