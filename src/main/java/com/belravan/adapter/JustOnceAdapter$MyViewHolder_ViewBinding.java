package com.belravan.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public class JustOnceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private JustOnceAdapter.MyViewHolder target;

  @UiThread
  public JustOnceAdapter$MyViewHolder_ViewBinding(JustOnceAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is missing from source or the
    // view found there is of another type.
    target.itemHolder = Utils.findRequiredViewAsType(source, R.id.item_holder, "field 'itemHolder'", RelativeLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", MaterialCheckBox.class);
    target.txtWeek = Utils.findRequiredViewAsType(source, R.id.txt_week, "field 'txtWeek'", TextView.class);
    target.dropSpinner = Utils.findRequiredViewAsType(source, R.id.drop_spinner, "field 'dropSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JustOnceAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHolder = null;
    target.checkBox = null;
    target.txtWeek = null;
    target.dropSpinner = null;
  }
}
