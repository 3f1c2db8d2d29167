package com.belravan.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.belravan.BackendTest;
import com.belravan.R;
import com.belravan.adapter.MarksDynamicAdapter;
import com.belravan.adapter.TableTodayAdapter;
import com.belravan.helper.ImagePickerActivity;
import com.belravan.helper.SharedPref;
import com.belravan.realm.RealmClassModel;
import com.belravan.realm.RealmJobReportSubmitSuccessModel;
import com.belravan.realm.RealmUpcomingScheduleDataModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Opens the report screen as the class list and daily report leave it, and drives it. */
public abstract class ReportTestSupport extends BackendTest {
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // A stopped Home leaves the process-wide EventBus.
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
    }

    /** Signs in and opens Home, which syncs the schedule as the app comes to the foreground. */
    protected HomeActivity home() throws Exception {
        signIn();
        HomeActivity home = open(HomeActivity.class, null);
        waitFor(() -> Realm.getDefaultInstance().where(RealmClassModel.class).findFirst() != null);
        return home;
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Stores the class as ClassesAdapter does (current day = lowest upcoming day), ticks that day's first rows. */
    protected SubmitReportActivity openReport(String classId, int ticks) {
        Realm realm = Realm.getDefaultInstance();
        RealmClassModel c = realm.where(RealmClassModel.class).equalTo("_id", classId).findFirst();
        SharedPref.setCurrentClass(context(), String.valueOf(c.getName()), classId);
        SharedPref.setCurrentClassStrength(context(), String.valueOf(c.getStudentCount()));
        List<RealmUpcomingScheduleDataModel> rows = realm.where(RealmUpcomingScheduleDataModel.class).equalTo("class_id", classId).findAll();
        int day = rows.get(0).getDay(); // the stand-in sends the rows in day order
        SharedPref.setCurrentDay(context(), day);
        TableTodayAdapter.checkedSelectedReport.clear();
        MarksDynamicAdapter.studentListOfMarks.clear();
        for (int i = 0; i < ticks && rows.get(i).getDay() == day; i++) TableTodayAdapter.checkedSelectedReport.put(i, rows.get(i).getTopic_id());
        return open(SubmitReportActivity.class, null);
    }

    /** Hands the screen a picked photo the way the image picker returns it (face detection off). */
    protected static void addPhoto(SubmitReportActivity report) throws Exception {
        File jpeg = new File(context().getCacheDir(), "class.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri uri = Uri.fromFile(jpeg);
        SharedPref.setUseFaceDetectionCamera(context(), false);
        // What the watermark helper stores for the watermarked copy.
        SharedPref.setEmbededImage(context(), uri.toString(), jpeg.getName());
        // Started as launchCameraIntent starts it (the picker's option sheet is not driven here).
        Intent picker = new Intent(report, ImagePickerActivity.class).putExtra("image_picker_option", 0);
        report.startActivityForResult(picker, SubmitReportActivity.REQUEST_IMAGE);
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", uri));
        waitFor(() -> report.findViewById(R.id.preview_img).getVisibility() == View.VISIBLE);
    }

    protected static EditText field(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getEditText();
    }

    protected static void clickSubmit(SubmitReportActivity report) {
        report.findViewById(R.id.fab_submit_report).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Submits and continues on the confirmation sheet; returns the queued Realm row. */
    protected static RealmJobReportSubmitSuccessModel confirm(SubmitReportActivity report) {
        clickSubmit(report);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue).performClick();
        shadowOf(getMainLooper()).idle();
        RealmJobReportSubmitSuccessModel row = Realm.getDefaultInstance().where(RealmJobReportSubmitSuccessModel.class).findFirst();
        assertNotNull(row);
        return row;
    }

    /** The last report the stand-in stored for this class. */
    protected static JsonObject sent(String classId) {
        JsonObject last = null;
        for (String json : server.reports()) {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            if (o.get("class_id").getAsString().equals(classId)) last = o;
        }
        return last;
    }
}
