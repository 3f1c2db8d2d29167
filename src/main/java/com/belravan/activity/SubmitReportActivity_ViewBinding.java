package com.belravan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravan.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds every SubmitReportActivity field to its view and routes the clicks of the seven clickable
 * views to their methods. Unbind clears the fields and detaches those listeners.
 */
public class SubmitReportActivity_ViewBinding implements Unbinder {
  private SubmitReportActivity target;

  private View[] clickViews;

  @UiThread
  public SubmitReportActivity_ViewBinding(SubmitReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitReportActivity_ViewBinding(final SubmitReportActivity target, View source) {
    this.target = target;

    View view;
    target.inputLayoutReason = Utils.findRequiredViewAsType(source, R.id.input_layout_reason, "field 'inputLayoutReason'", TextInputLayout.class);
    target.inputLayoutAttendance = Utils.findRequiredViewAsType(source, R.id.input_layout_attendance, "field 'inputLayoutAttendance'", TextInputLayout.class);
    target.layoutMarks = Utils.findRequiredViewAsType(source, R.id.layout_marks, "field 'layoutMarks'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_marks, "field 'btnAddMarks' and method 'onAddMarksClick'");
    target.btnAddMarks = Utils.castView(view, R.id.btn_add_marks, "field 'btnAddMarks'", Button.class);
    View addMarksView = view;
    view = Utils.findRequiredView(source, R.id.fab_submit_report, "field 'fabSubmitReport' and method 'onSubmitReportFABClick'");
    target.fabSubmitReport = Utils.castView(view, R.id.fab_submit_report, "field 'fabSubmitReport'", ExtendedFloatingActionButton.class);
    View submitView = view;
    target.classHeldLayout = Utils.findRequiredViewAsType(source, R.id.layout_class_held, "field 'classHeldLayout'", RelativeLayout.class);
    target.classNotHeldLayout = Utils.findRequiredViewAsType(source, R.id.layout_reason, "field 'classNotHeldLayout'", LinearLayout.class);
    target.rootCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.rootCoorLayout, "field 'rootCoordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.add_img, "field 'addImage' and method 'onAddImageClick'");
    target.addImage = Utils.castView(view, R.id.add_img, "field 'addImage'", ImageView.class);
    View addImageView = view;
    view = Utils.findRequiredView(source, R.id.preview_img, "field 'imgPreview' and method 'onPreviewImgClick'");
    target.imgPreview = Utils.castView(view, R.id.preview_img, "field 'imgPreview'", ImageView.class);
    View previewView = view;
    view = Utils.findRequiredView(source, R.id.img_marks_reload, "field 'imgMarksReload' and method 'onReloadMarksClick'");
    target.imgMarksReload = Utils.castView(view, R.id.img_marks_reload, "field 'imgMarksReload'", ImageView.class);
    View reloadView = view;
    target.imgMarksAdded = Utils.findRequiredViewAsType(source, R.id.img_marks_added, "field 'imgMarksAdded'", ImageView.class);
    target.txtOutOf = Utils.findRequiredViewAsType(source, R.id.txt_out_of, "field 'txtOutOf'", TextView.class);
    target.scrollReport = Utils.findRequiredViewAsType(source, R.id.scroll_report, "field 'scrollReport'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'fabToolbarBack' and method 'onToolbarBackPressed'");
    target.fabToolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'fabToolbarBack'", FloatingActionButton.class);
    View backView = view;
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", RelativeLayout.class);
    target.imgPrevTick = Utils.findRequiredViewAsType(source, R.id.img_prev_tick, "field 'imgPrevTick'", ImageView.class);
    target.toolbarHolder = Utils.findRequiredViewAsType(source, R.id.toobarHolder, "field 'toolbarHolder'", LinearLayout.class);
    View addOmrView = Utils.findRequiredView(source, R.id.btn_add_omr, "method 'onAddOMRClick'");

    clickViews = new View[] {addMarksView, submitView, addImageView, previewView, reloadView, backView, addOmrView};
    // One debounced listener serves every clickable view and dispatches on the view's id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        int id = p0.getId();
        if (id == R.id.btn_add_marks) target.onAddMarksClick();
        else if (id == R.id.fab_submit_report) target.onSubmitReportFABClick();
        else if (id == R.id.add_img) target.onAddImageClick();
        else if (id == R.id.preview_img) target.onPreviewImgClick();
        else if (id == R.id.img_marks_reload) target.onReloadMarksClick();
        else if (id == R.id.toolbar_back) target.onToolbarBackPressed();
        else if (id == R.id.btn_add_omr) target.onAddOMRClick();
      }
    };
    for (View clickView : clickViews) {
      clickView.setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputLayoutReason = null;
    target.inputLayoutAttendance = null;
    target.layoutMarks = null;
    target.btnAddMarks = null;
    target.fabSubmitReport = null;
    target.classHeldLayout = null;
    target.classNotHeldLayout = null;
    target.rootCoordinatorLayout = null;
    target.addImage = null;
    target.imgPreview = null;
    target.imgMarksReload = null;
    target.imgMarksAdded = null;
    target.txtOutOf = null;
    target.scrollReport = null;
    target.fabToolbarBack = null;
    target.layoutProgress = null;
    target.imgPrevTick = null;
    target.toolbarHolder = null;

    for (View clickView : clickViews) {
      clickView.setOnClickListener(null);
    }
    clickViews = null;
  }
}
