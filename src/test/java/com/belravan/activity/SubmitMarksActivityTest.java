/*
 * Drives one Robolectric run through the marks flow for class c7, whose first two days are posted
 * straight through the Api so that a later day is current. The report screen then shows the marks
 * section and the marks screen is filled. Saving is refused while the last of the 28 rows is blank
 * and accepted once it has a value. The report's upload then carries all 28 rows. After that,
 * class 6's report starts with no marks and sends an empty array, and the reload icon on the first
 * report clears the adapter's static marks list. Both helpers idle the main looper so that clicks
 * and layout passes have run before anything is asserted.
 */
package com.belravan.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravan.R;
import com.belravan.adapter.MarksDynamicAdapter;
import com.belravan.helper.SharedPref;
import com.belravan.network.Api;
import com.belravan.network.RetrofitClientInstance;
import com.belravan.realm.RealmJobReportSubmitSuccessModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The unprefixed helpers and fields used below, such as signIn, home, openReport, confirm, sent,
 * waitFor and opened, are inherited from ReportTestSupport.
 */
public class SubmitMarksActivityTest extends ReportTestSupport {

    /** Student row's marks field (one weekly-test column), scrolled into view. */
    static TextInputLayout cell(SubmitMarksActivity marks, int row) {
        RecyclerView rows = marks.findViewById(R.id.recycler_marks);
        // RecyclerView binds holders only for laid-out rows, so a null holder means the row is off
        // screen. Scrolling it to the top and idling the looper lets the layout pass bind it
        // before it is read.
        if (rows.findViewHolderForAdapterPosition(row) == null) {
            ((LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(row, 0);
            shadowOf(getMainLooper()).idle();
        }
        // Each student row holds its own nested list of fields, and only child 0 is taken. That
        // matches the single head column the test expects.
        RecyclerView cells = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.recycler_item_marks);
        return (TextInputLayout) cells.getChildAt(0);
    }

    /**
     * Idling after the click lets the save's validation, and the finish when it passes, run before
     * the caller checks the result.
     */
    static void save(SubmitMarksActivity marks) {
        marks.findViewById(R.id.btn_save_marks).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void weeklyTestMarksAreEnteredShownAndSubmitted() throws Exception {
        // Class 7's days 1 and 2 are reported, so its day 3 (t16 revision, t14 weekly test) is current.
        signIn();
        Api api = RetrofitClientInstance.getRetrofitInstance().create(Api.class);
        // execute() runs each call synchronously, so both days are stored on the server before
        // home() is reached.
        for (int day = 1; day <= 2; day++)
            api.submitReport(SharedPref.getToken(context()), RequestBody.create(MediaType.get("application/json"),
                    "{\"class_id\":\"c7\",\"day\":" + day + "}"), null).execute();
        home();
        SubmitReportActivity report = openReport("c7", 2);
        assertEquals(View.VISIBLE, report.findViewById(R.id.layout_marks).getVisibility());
        report.findViewById(R.id.btn_add_marks).performClick();
        shadowOf(getMainLooper()).idle();
        // The intent the add-marks click launched is read from the report's shadow and used to
        // open the marks screen.
        SubmitMarksActivity marks = open(SubmitMarksActivity.class, shadowOf(report).getNextStartedActivity());
        // Row i gets i + 5, so rows 0 to 26 get 5 to 31 and row 4 gets 9. Index 27, the 28th row,
        // stays blank so that the first save is refused.
        for (int i = 0; i < 27; i++) cell(marks, i).getEditText().setText(String.valueOf(i + 5)); // of 28
        RecyclerView heads = marks.findViewById(R.id.recycler_marks_head);
        assertEquals(1, heads.getAdapter().getItemCount());
        assertEquals("Newton Quiz", ((TextView) heads.getChildAt(0)).getText().toString());
        save(marks);
        // The screen stays open because row 27 is still empty, and that field carries the error.
        assertFalse(marks.isFinishing());
        assertNotNull(cell(marks, 27).getError());
        // Row 0 holds 0 + 5 from the loop, although it was scrolled off while the later rows were
        // typed in.
        assertEquals("5", cell(marks, 0).getEditText().getText().toString()); // kept while scrolled away
        cell(marks, 27).getEditText().setText("9");
        save(marks);
        assertTrue(marks.isFinishing());
        // The list is static, so it outlives the finished marks screen, and the end of this test
        // reads it again.
        assertEquals(28, MarksDynamicAdapter.studentListOfMarks.size());

        // Pausing and resuming makes the report screen refresh after the marks screen has closed,
        // so the tick and the disabled button can be asserted.
        opened.get(1).pause().resume(); // back on the report screen
        View added = report.findViewById(R.id.img_marks_added);
        assertEquals(View.VISIBLE, added.getVisibility());
        assertFalse(report.findViewById(R.id.btn_add_marks).isEnabled());
        addPhoto(report);
        field(report, R.id.input_layout_attendance).setText("26");
        RealmJobReportSubmitSuccessModel row = confirm(report);
        // The upload finishes off the main thread, so status 1 is polled for.
        waitFor(() -> row.getStatus() == 1);
        JsonArray sent = sent("c7").getAsJsonArray("marks");
        assertEquals(28, sent.size());
        // Rows are sent in order, so index 4 is s_no 5, whose field got 4 + 5 = 9 from the loop,
        // keyed by the weekly-test topic id t14.
        assertEquals("5", sent.get(4).getAsJsonObject().get("s_no").getAsString());
        assertEquals("9", sent.get(4).getAsJsonObject().get("t14").getAsString());

        // Class 6's daily report is opened next: its visit starts with no marks, and sends none.
        SharedPref.setCurrentClass(context(), "6", "c6");
        // The strength of 30 bounds the attendance of 20 entered below, since attendance above
        // strength is refused.
        SharedPref.setCurrentClassStrength(context(), "30");
        DailyReportActivity daily = open(DailyReportActivity.class, new Intent().putExtra("class_id", "c6").putExtra("class_name", "6"));
        daily.findViewById(R.id.btn_submit_report).performClick();
        SubmitReportActivity next = open(SubmitReportActivity.class, shadowOf(daily).getNextStartedActivity());
        // Class 7's saved marks must not show on class 6's visit: there is no tick and the add
        // button is enabled.
        assertEquals(View.GONE, next.findViewById(R.id.img_marks_added).getVisibility());
        assertTrue(next.findViewById(R.id.btn_add_marks).isEnabled());
        addPhoto(next);
        field(next, R.id.input_layout_attendance).setText("20");
        clickSubmit(next);
        // Continue on the confirmation sheet sends the report. The queued row is not captured
        // here, so the wait polls for c6's body instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue).performClick();
        waitFor(() -> sent("c6") != null);
        // A report without marks still sends the key, as an empty array.
        assertEquals(0, sent("c6").getAsJsonArray("marks").size());

        report.findViewById(R.id.img_marks_reload).performClick();
        // Advancing the looper 400 ms lets the reload's delayed work run before its effects are
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, added.getVisibility());
        assertTrue(report.findViewById(R.id.btn_add_marks).isEnabled());
        // After the reload the static list is empty, so class 7's 28 rows are gone.
        assertEquals(0, MarksDynamicAdapter.studentListOfMarks.size());
    }
}
