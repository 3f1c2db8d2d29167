/*
 * Wires a TableTodayAdapter row holder to its seven table cells, with the check box typed as a
 * MaterialCheckBox, and to the row's LinearLayout. The cells are optional lookups that leave a
 * field null when the id is absent. The row layout is required and fails binding if missing.
 * unbind nulls all eight fields.
 */
package com.belravan.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public class TableTodayAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TableTodayAdapter.MyViewHolder target;

  public TableTodayAdapter$MyViewHolder_ViewBinding(TableTodayAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.txtSno = Utils.findOptionalViewAsType(source, R.id.table_sno, "field 'txtSno'", TextView.class);
    target.txtDate = Utils.findOptionalViewAsType(source, R.id.table_date, "field 'txtDate'", TextView.class);
    target.txtType = Utils.findOptionalViewAsType(source, R.id.table_type, "field 'txtType'", TextView.class);
    target.txtSubject = Utils.findOptionalViewAsType(source, R.id.table_subject, "field 'txtSubject'", TextView.class);
    target.txtChapter = Utils.findOptionalViewAsType(source, R.id.table_chapter, "field 'txtChapter'", TextView.class);
    target.txtTopic = Utils.findOptionalViewAsType(source, R.id.table_topic, "field 'txtTopic'", TextView.class);
    target.checkTaught = Utils.findOptionalViewAsType(source, R.id.table_check_box, "field 'checkTaught'", MaterialCheckBox.class);
    // Unlike the cells, this lookup is required; the adapter recolors this layout on every bind
    // and on every tick change.
    target.tableItemLayout = Utils.findRequiredViewAsType(source, R.id.table_item, "field 'tableItemLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TableTodayAdapter.MyViewHolder target = this.target;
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
    target.tableItemLayout = null;
  }
}
