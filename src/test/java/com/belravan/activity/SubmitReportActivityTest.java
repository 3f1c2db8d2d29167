/*
 * Two Robolectric tests on the report form. The first sends a held day-1 report for class 6 and
 * follows it through the queued row, the body received for c6, and the Realm tables refilled after
 * the 201, then waits for the screen to close. The second checks the form's refusals: a missing
 * photo gives a snackbar, and attendance above class 8's strength of 32 gives a field error and no
 * confirmation sheet.
 */
package com.belravan.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.belravan.R;
import com.belravan.realm.RealmBulkPreviousModel;
import com.belravan.realm.RealmJobReportSubmitSuccessModel;
import com.belravan.realm.RealmUpcomingScheduleDataModel;
import com.belravan.utils.TimestampUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SubmitReportActivityTest extends ReportTestSupport {

    @Test
    public void heldReportIsQueuedUploadedAndSynced() throws Exception {
        home();
        SubmitReportActivity report = openReport("c6", 1); // day 1: t1 ticked, t8 not
        addPhoto(report);
        field(report, R.id.input_layout_attendance).setText("25");
        RealmJobReportSubmitSuccessModel row = confirm(report);
        assertTrue(row.isClassHeld());
        assertEquals(Integer.valueOf(1), row.getDay());
        waitFor(() -> row.getStatus() == 1);
        JsonObject sent = sent("c6");
        assertEquals("25", sent.get("attendance").getAsString());
        // Only t1 is sent, as day 1 had t1 ticked and t8 not. Calling toString on the array gives
        // its JSON text.
        assertEquals("[\"t1\"]", sent.get("topics").toString());
        // The 201 makes Home sync: the ticked topic comes back among the earlier rows, dated today,
        // and the coming rows start after day 1.
        Realm realm = Realm.getDefaultInstance();
        // The sync runs after the upload returns, so the table fills asynchronously and is polled
        // before it is read.
        waitFor(() -> realm.where(RealmBulkPreviousModel.class).equalTo("class_id", "c6").findFirst() != null);
        List<RealmBulkPreviousModel> earlier = realm.where(RealmBulkPreviousModel.class).equalTo("class_id", "c6").findAll();
        assertEquals(1, earlier.size());
        assertEquals("Variables", earlier.get(0).getTopic_name());
        // Only the first 10 characters, yyyy-MM-dd, are compared, so the time of day cannot fail
        // the check.
        assertTrue(earlier.get(0).getDate().startsWith(TimestampUtils.getCurrentISO8601Date().substring(0, 10)));
        List<RealmUpcomingScheduleDataModel> coming = realm.where(RealmUpcomingScheduleDataModel.class).equalTo("class_id", "c6").findAll();
        // Day 1 is now the last one reported, so the first coming row is day 2.
        assertEquals(Integer.valueOf(2), coming.get(0).getDay());
        assertEquals(2, coming.size()); // days 2 and 3
        // The screen closes after a delay, so the looper is advanced 3600 ms before checking that
        // it finished.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertTrue(report.isFinishing());
    }

    @Test
    public void heldFormRefusesMissingPhotoAndAttendanceAboveStrength() throws Exception {
        home();
        SubmitReportActivity report = openReport("c8", 1); // 32 students
        EditText attendance = field(report, R.id.input_layout_attendance);
        attendance.setText("20");
        clickSubmit(report);
        TextView snack = report.findViewById(com.google.android.material.R.id.snackbar_text);
        // With no photo the form stops at the snackbar, even though the attendance of 20 is within
        // range.
        assertEquals("Please Upload an image!", snack.getText().toString());

        addPhoto(report);
        // 33 is one above the strength of 32, the smallest value the "can't be greater" rule
        // refuses.
        attendance.setText("33");
        clickSubmit(report);
        assertEquals("Error : Exceeding limit.\n\nYou entered : 33\nMax Strength : 32\n\n"
                + "Note : Entered Attendance can't be greater than the Max Strength.", attendance.getError().toString());
        // A refused form never opens the confirmation bottom sheet, so the latest dialog must be
        // of some other kind or null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }
}
