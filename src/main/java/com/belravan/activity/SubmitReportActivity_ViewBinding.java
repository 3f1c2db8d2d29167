/*
 * Connects a SubmitReportActivity to its layout views once, at construction: each id is looked up
 * under a root view, cast to the field's type and stored on the activity. Each clickable view gets
 * a debounced listener that forwards to one no-argument activity method. The clicked views are
 * also kept in this object's own fields, and those fields are the only state the constructor and
 * unbind share. Construction must come after the activity's content view is set, and unbind may
 * run only once; afterwards the activity's view fields are null.
 */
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
  /**
   * The activity whose fields are set here; it becomes null in unbind, which is how a second
   * unbind is detected.
   */
  private SubmitReportActivity target;

  /**
   * Each viewXxx field holds a clicked view only so that unbind can remove its listener; apart
   * from the OMR button, the same views also sit in the target's fields.
   */
  private View viewBtnAddMarks;

  private View viewFabSubmitReport;

  private View viewAddImg;

  private View viewPreviewImg;

  private View viewImgMarksReload;

  private View viewToolbarBack;

  private View viewBtnAddOmr;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's content, and the content must already be set.
   */
  @UiThread
  public SubmitReportActivity_ViewBinding(SubmitReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id is looked up under source; findRequiredView and findRequiredViewAsType throw when the
   * id is absent, and the cast variants throw when the view has a different type, naming the field
   * from the description string.
   */
  @UiThread
  public SubmitReportActivity_ViewBinding(final SubmitReportActivity target, View source) {
    this.target = target;

    View view;
    target.inputLayoutReason = Utils.findRequiredViewAsType(source, R.id.input_layout_reason, "field 'inputLayoutReason'", TextInputLayout.class);
    target.inputLayoutAttendance = Utils.findRequiredViewAsType(source, R.id.input_layout_attendance, "field 'inputLayoutAttendance'", TextInputLayout.class);
    target.layoutMarks = Utils.findRequiredViewAsType(source, R.id.layout_marks, "field 'layoutMarks'", ConstraintLayout.class);
    // For each clickable view the steps are the same: fetch it as a plain View, cast it for the
    // field, keep it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_add_marks, "field 'btnAddMarks' and method 'onAddMarksClick'");
    target.btnAddMarks = Utils.castView(view, R.id.btn_add_marks, "field 'btnAddMarks'", Button.class);
    viewBtnAddMarks = view;
    // DebouncingOnClickListener drops a tap that comes right after another one, so a fast double
    // tap reaches onAddMarksClick once; the listeners below work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMarksClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_submit_report, "field 'fabSubmitReport' and method 'onSubmitReportFABClick'");
    target.fabSubmitReport = Utils.castView(view, R.id.fab_submit_report, "field 'fabSubmitReport'", ExtendedFloatingActionButton.class);
    viewFabSubmitReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitReportFABClick();
      }
    });
    target.classHeldLayout = Utils.findRequiredViewAsType(source, R.id.layout_class_held, "field 'classHeldLayout'", RelativeLayout.class);
    // The field classNotHeldLayout is bound to the layout_reason view, not to a view named after
    // the field.
    target.classNotHeldLayout = Utils.findRequiredViewAsType(source, R.id.layout_reason, "field 'classNotHeldLayout'", LinearLayout.class);
    target.rootCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.rootCoorLayout, "field 'rootCoordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.add_img, "field 'addImage' and method 'onAddImageClick'");
    target.addImage = Utils.castView(view, R.id.add_img, "field 'addImage'", ImageView.class);
    viewAddImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_img, "field 'imgPreview' and method 'onPreviewImgClick'");
    target.imgPreview = Utils.castView(view, R.id.preview_img, "field 'imgPreview'", ImageView.class);
    viewPreviewImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewImgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_marks_reload, "field 'imgMarksReload' and method 'onReloadMarksClick'");
    target.imgMarksReload = Utils.castView(view, R.id.img_marks_reload, "field 'imgMarksReload'", ImageView.class);
    viewImgMarksReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadMarksClick();
      }
    });
    target.imgMarksAdded = Utils.findRequiredViewAsType(source, R.id.img_marks_added, "field 'imgMarksAdded'", ImageView.class);
    target.txtOutOf = Utils.findRequiredViewAsType(source, R.id.txt_out_of, "field 'txtOutOf'", TextView.class);
    target.scrollReport = Utils.findRequiredViewAsType(source, R.id.scroll_report, "field 'scrollReport'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'fabToolbarBack' and method 'onToolbarBackPressed'");
    target.fabToolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'fabToolbarBack'", FloatingActionButton.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", RelativeLayout.class);
    target.imgPrevTick = Utils.findRequiredViewAsType(source, R.id.img_prev_tick, "field 'imgPrevTick'", ImageView.class);
    target.toolbarHolder = Utils.findRequiredViewAsType(source, R.id.toobarHolder, "field 'toolbarHolder'", LinearLayout.class);
    // The OMR button sets no activity field; only its click is wired, and its view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_add_omr, "method 'onAddOMRClick'");
    viewBtnAddOmr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddOMRClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitReportActivity target = this.target;
    // A second call finds target null and throws IllegalStateException instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds its views after unbind.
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

    // Each anonymous listener captures the target, so it is detached before the reference is
    // dropped; otherwise the view would keep the activity reachable.
    viewBtnAddMarks.setOnClickListener(null);
    viewBtnAddMarks = null;
    viewFabSubmitReport.setOnClickListener(null);
    viewFabSubmitReport = null;
    viewAddImg.setOnClickListener(null);
    viewAddImg = null;
    viewPreviewImg.setOnClickListener(null);
    viewPreviewImg = null;
    viewImgMarksReload.setOnClickListener(null);
    viewImgMarksReload = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewBtnAddOmr.setOnClickListener(null);
    viewBtnAddOmr = null;
  }
}
