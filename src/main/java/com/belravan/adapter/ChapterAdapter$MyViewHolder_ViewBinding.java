/*
 * Binds the chapter row's single TextView to the holder's txtChapter field by id, throwing if it
 * is missing, and nulls it on unbind; a second unbind throws IllegalStateException.
 */
package com.belravan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravan.R;

public class ChapterAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChapterAdapter.MyViewHolder target;

  public ChapterAdapter$MyViewHolder_ViewBinding(ChapterAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.txtChapter = Utils.findRequiredViewAsType(source, R.id.txt_chapter, "field 'txtChapter'", TextView.class);
  }

  @Override
  public void unbind() {
    ChapterAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtChapter = null;
  }
}
