/*
 * Checks the backdate report list for class c6. It stores two reports, one synced yesterday and
 * one failed today, plus an earlier schedule row dated yesterday. The list must show them newest
 * first, with a retry button or a sync icon. Opening a row shows that day's earlier rows or an
 * empty notice, and retry must upload the failed report so its status turns to 1 and the server
 * holds one report.
 */
package com.belravan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravan.BackendTest;
import com.belravan.R;
import com.belravan.realm.RealmBulkPreviousModel;
import com.belravan.realm.RealmJobReportSubmitSuccessModel;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BackDateListActivityTest extends BackendTest {

    /**
     * Measures and lays the list out at a fixed 1080x1920 first, so that the view holder at the
     * requested position is bound before its view is read.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * In the assertions below, status 1 is the synced state, shown with the sync icon, and status
     * 2 is the failed state, shown with a retry button. submitted is a time in milliseconds.
     */
    static RealmJobReportSubmitSuccessModel report(Realm realm, int day, long submitted, int status) {
        // As SubmitReportActivity stores a report (class not held, so no image).
        RealmJobReportSubmitSuccessModel r = realm.createObject(RealmJobReportSubmitSuccessModel.class);
        r.setSubmitJSON("{\"class_id\":\"c6\",\"day\":" + day + ",\"class_held\":false,\"reason\":\"Holiday\"}");
        r.setClassId("c6");
        r.setDay(day);
        r.setSubmittedUnixDate(submitted);
        r.setStatus(status);
        return r;
    }

    @Test
    public void listsReportsWithStatesOpensTheirDayAndRetriesTheFailedOne() throws Exception {
        signIn();
        Realm realm = Realm.getDefaultInstance();
        // Exactly 24 hours back, so its date string is yesterday's in the default time zone,
        // matching the date given to the earlier schedule row below.
        long yesterday = System.currentTimeMillis() - 86_400_000L;
        report(realm, 1, yesterday, 1);
        RealmJobReportSubmitSuccessModel failed = report(realm, 2, System.currentTimeMillis(), 2);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(yesterday));
        realm.createObjectFromJson(RealmBulkPreviousModel.class,
                "{\"class_id\":\"c6\",\"date\":\"" + date + "T10:15:00\",\"type\":1,\"topic_name\":\"Fractions\"}");

        // The extras ClassesAdapter sends for visit type 222.
        Intent intent = new Intent(context(), BackDateListActivity.class)
                .putExtra("class_id", "c6").putExtra("class_name", "6").putExtra("class_type", 1);
        BackDateListActivity activity = Robolectric.buildActivity(BackDateListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: the failed report offers a retry, the synced one shows its icon.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btnRetry).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btnRetry).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.img_syc_state).getVisibility());
        // The row shows the date as dd-MM-yyyy. For 2024-03-04, the substrings from 8, from 5 to 7
        // and from 0 to 4 give 04-03-2024.
        assertEquals(date.substring(8) + "-" + date.substring(5, 7) + "-" + date.substring(0, 4),
                ((TextView) row(list, 1).findViewById(R.id.txt_date)).getText().toString());

        row(list, 1).performClick();
        // Clicking a row only records the intent it starts; the view screen is built from that
        // intent.
        BackDateViewActivity view = Robolectric.buildActivity(BackDateViewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = view.findViewById(R.id.recycler_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Fractions", ((TextView) row(rows, 0).findViewById(R.id.table_topic)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.txt_empty).getVisibility());
        // Today has no earlier rows: the view says so.
        row(list, 0).performClick();
        // The same activity instance records a second started intent, this time for today's failed
        // report.
        view = Robolectric.buildActivity(BackDateViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.recycler_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.txt_empty).getVisibility());

        // Retry re-queues the upload (JobSubmitReport); the row shows the new state when it ends.
        row(list, 0).findViewById(R.id.btnRetry).performClick();
        // Fetches the row again on every check because the list is laid out anew. The syncing
        // spinner turning GONE marks the end of the retried upload.
        waitFor(() -> row(list, 0).findViewById(R.id.progressbar_syncing).getVisibility() == View.GONE);
        assertEquals(1, failed.getStatus());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_syc_state).getVisibility());
        // Only the retried report reached the server; the already synced one was never uploaded.
        assertEquals(1, server.reports().size());
    }
}
