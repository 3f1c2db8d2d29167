/*
 * Wires each view of a back-date list row to its field on the holder by view id, and nulls those
 * fields again when unbound. The constructor fills every field at once. unbind can succeed only
 * once per binding.
 */
package com.belravan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;
import com.google.android.material.button.MaterialButton;

public class BackDateListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BackDateListAdapter.MyViewHolder target;

  public BackDateListAdapter$MyViewHolder_ViewBinding(BackDateListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view is not of
    // the given class; the quoted string names the field in that error.
    target.itemHolder = Utils.findRequiredViewAsType(source, R.id.item_holder, "field 'itemHolder'", LinearLayout.class);
    target.txtSNo = Utils.findRequiredViewAsType(source, R.id.txt_s_no, "field 'txtSNo'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.imgSyncState = Utils.findRequiredViewAsType(source, R.id.img_syc_state, "field 'imgSyncState'", ImageView.class);
    target.progressBarSync = Utils.findRequiredViewAsType(source, R.id.progressbar_syncing, "field 'progressBarSync'", ProgressBar.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    BackDateListAdapter.MyViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHolder = null;
    target.txtSNo = null;
    target.txtDate = null;
    target.txtStatus = null;
    target.imgSyncState = null;
    target.progressBarSync = null;
    target.btnRetry = null;
  }
}
