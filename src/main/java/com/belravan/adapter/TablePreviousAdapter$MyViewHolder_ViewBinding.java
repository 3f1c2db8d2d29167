/*
 * Wires a TablePreviousAdapter row holder to the seven cells of a table row: serial number, date,
 * type, subject, chapter, topic and the taught check box. Every lookup is optional, so an id
 * absent from the layout leaves that field null instead of failing. unbind nulls all seven fields.
 */
package com.belravan.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;

public class TablePreviousAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TablePreviousAdapter.MyViewHolder target;

  public TablePreviousAdapter$MyViewHolder_ViewBinding(TablePreviousAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // An optional lookup returns null when the id is absent, which matches the @Nullable
    // annotation on each holder field.
    target.txtSno = Utils.findOptionalViewAsType(source, R.id.table_sno, "field 'txtSno'", TextView.class);
    target.txtDate = Utils.findOptionalViewAsType(source, R.id.table_date, "field 'txtDate'", TextView.class);
    target.txtType = Utils.findOptionalViewAsType(source, R.id.table_type, "field 'txtType'", TextView.class);
    target.txtSubject = Utils.findOptionalViewAsType(source, R.id.table_subject, "field 'txtSubject'", TextView.class);
    target.txtChapter = Utils.findOptionalViewAsType(source, R.id.table_chapter, "field 'txtChapter'", TextView.class);
    target.txtTopic = Utils.findOptionalViewAsType(source, R.id.table_topic, "field 'txtTopic'", TextView.class);
    target.checkTaught = Utils.findOptionalViewAsType(source, R.id.table_check_box, "field 'checkTaught'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TablePreviousAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSno = null;
    target.txtDate = null;
    target.txtType = null;
    target.txtSubject = null;
    target.txtChapter = null;
    target.txtTopic = null;
    target.checkTaught = null;
  }
}
