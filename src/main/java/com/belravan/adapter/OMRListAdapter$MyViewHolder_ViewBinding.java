package com.belravan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;
import com.google.android.material.button.MaterialButton;

public class OMRListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OMRListAdapter.MyViewHolder target;

  @UiThread
  public OMRListAdapter$MyViewHolder_ViewBinding(OMRListAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.itemHolder = Utils.findRequiredViewAsType(source, R.id.item_holder, "field 'itemHolder'", RelativeLayout.class);
    target.txtSerial = Utils.findRequiredViewAsType(source, R.id.txt_serial, "field 'txtSerial'", TextView.class);
    target.txtOMRName = Utils.findRequiredViewAsType(source, R.id.txt_omr_name, "field 'txtOMRName'", TextView.class);
    // The holder field imgSyncState is filled from id img_synced, and progressBarSync below is
    // filled from progressbar_syncing, so field names and id names differ here.
    target.imgSyncState = Utils.findRequiredViewAsType(source, R.id.img_synced, "field 'imgSyncState'", ImageView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", MaterialButton.class);
    target.progressBarSync = Utils.findRequiredViewAsType(source, R.id.progressbar_syncing, "field 'progressBarSync'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OMRListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHolder = null;
    target.txtSerial = null;
    target.txtOMRName = null;
    target.imgSyncState = null;
    target.btnRetry = null;
    target.progressBarSync = null;
  }
}
