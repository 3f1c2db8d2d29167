/*
 * Connects a TopicAdapter row holder to its views: the constructor finds the tick box and topic
 * label in the row by id and casts them, and unbind clears both fields.
 */
package com.belravan.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public class TopicAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TopicAdapter.MyViewHolder target;

  @UiThread
  public TopicAdapter$MyViewHolder_ViewBinding(TopicAdapter.MyViewHolder target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is absent or the view has another type.
    target.checkTopic = Utils.findRequiredViewAsType(source, R.id.check_topic, "field 'checkTopic'", MaterialCheckBox.class);
    target.txtTopic = Utils.findRequiredViewAsType(source, R.id.txt_topic, "field 'txtTopic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.MyViewHolder target = this.target;
    // Unbinding twice finds target already null and throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkTopic = null;
    target.txtTopic = null;
  }
}
