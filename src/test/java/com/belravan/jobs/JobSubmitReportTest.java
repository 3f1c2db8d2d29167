/*
 * Checks a report for a class not held, c8. Submitting needs a reason, and the upload survives a
 * server outage. With the server stopped, the queued row goes from status 0 to 2 and Home's drawer
 * counts one pending job. After a restart on the same port, a new sign-in and a press of retry,
 * the row reaches status 1. The test then checks the body sent and the Realm tables the later sync
 * refills.
 */
package com.belravan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.belravan.R;
import com.belravan.activity.HomeActivity;
import com.belravan.activity.ReportTestSupport;
import com.belravan.activity.SubmitReportActivity;
import com.belravan.realm.RealmBulkPreviousModel;
import com.belravan.realm.RealmJobReportSubmitSuccessModel;
import com.belravan.realm.RealmUpcomingScheduleDataModel;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import io.realm.Realm;

import org.junit.Test;

public class JobSubmitReportTest extends ReportTestSupport {

    @Test
    public void failedUploadIsCountedAndRetriedFromHome() throws Exception {
        HomeActivity home = home();
        SubmitReportActivity report = openReport("c8", 0); // class not held
        View submit = report.findViewById(R.id.fab_submit_report);
        EditText reason = field(report, R.id.input_layout_reason);
        // The submit button follows the reason field: it is disabled while the field is empty,
        // enabled once it has text, and disabled again when it is cleared.
        assertFalse(submit.isEnabled());
        reason.setText("Sports day");
        assertTrue(submit.isEnabled());
        reason.setText("");
        assertFalse(submit.isEnabled());
        reason.setText("Sports day");

        // The port is kept so the restarted server listens at the address the app already uses.
        int port = server.port();
        server.stop();
        RealmJobReportSubmitSuccessModel row = confirm(report);
        // 0 is the freshly queued status. 2 is awaited as the failed one while the server is down.
        assertEquals(0, row.getStatus());
        waitFor(() -> row.getStatus() == 2);
        View header = ((NavigationView) home.findViewById(R.id.nv)).getHeaderView(0);
        TextView count = header.findViewById(R.id.pendingJobsCount);
        // The header count is updated asynchronously, so the wait polls until the single failed
        // row shows as "1".
        waitFor(() -> "1".equals(count.getText().toString()));

        server = BackendServer.start(port);
        signIn(); // the restarted stand-in has forgotten the old session
        header.findViewById(R.id.btnPendingRetry).performClick();
        waitFor(() -> row.getStatus() == 1);
        JsonObject sent = sent("c8");
        assertFalse(sent.get("class_held").getAsBoolean());
        assertEquals("Sports day", sent.get("reason").getAsString());
        // A day not held sends an empty topics array rather than leaving the key out.
        assertEquals(0, sent.getAsJsonArray("topics").size());
        // The 201 makes Home sync: the day not held moves the coming rows on and adds no earlier rows.
        Realm realm = Realm.getDefaultInstance();
        // The sync after the 201 replaces the rows asynchronously. A first row of day 2 shows that
        // day 1 now counts as reported.
        waitFor(() -> {
            RealmUpcomingScheduleDataModel next = realm.where(RealmUpcomingScheduleDataModel.class).equalTo("class_id", "c8").findFirst();
            return next != null && next.getDay() == 2;
        });
        // A report with class_held false contributes no topics, so c8 has no earlier rows.
        assertNull(realm.where(RealmBulkPreviousModel.class).equalTo("class_id", "c8").findFirst());
    }
}
