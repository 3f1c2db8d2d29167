/*
 * Fills ImagePreviewActivity's view fields from a source view and removes them again. The
 * constructor must run before unbind, and unbind may run only once. The back click calls back into
 * the activity through a listener that holds the activity until unbind removes it.
 */
package com.belravan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravan.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the preview image, the toolbar title and the back button, whose clicks go to
 * onToolbarBackPressed.
 */
public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  private View toolbarBackView;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // With no source given, views are looked up under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view has another type.
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_img_holder, "field 'previewImage'", PhotoView.class);
    target.toolarHead = Utils.findRequiredViewAsType(source, R.id.toolbar_head, "field 'toolarHead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onToolbarBackPressed'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", FloatingActionButton.class);
    toolbarBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread handles its next
    // posted message, so a quick double tap calls onToolbarBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // A second unbind throws rather than passing silently, because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImage = null;
    target.toolarHead = null;
    target.toolbarBack = null;

    // Clearing the listener drops the anonymous class that captured the activity, so the view no
    // longer keeps it reachable.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
