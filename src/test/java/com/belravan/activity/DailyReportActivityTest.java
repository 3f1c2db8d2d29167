/*
 * Runs the daily-report flows from a tap on a class in Home, using the schedule synced from the
 * backend. The first test submits two reports through the Api. It then checks today's and earlier
 * rows, and that a tick lands in TableTodayAdapter's static checkedSelectedReport map, keyed by
 * row position and holding the topic id. The second test picks a week on a first visit, and the
 * third walks content type, subject, chapters and topics in SCTActivty. The helpers build each
 * next screen from the intent the previous one started, and they force layout before reading rows.
 */
package com.belravan.activity;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.belravan.BackendTest;
import com.belravan.R;
import com.belravan.adapter.TableTodayAdapter;
import com.belravan.adapter.TopicAdapter;
import com.belravan.helper.SharedPref;
import com.belravan.network.Api;
import com.belravan.network.RetrofitClientInstance;
import com.belravan.realm.RealmClassModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Jobs 7 (daily report), 8 (first-visit week pick) and 9 (adding content), from a class tap. */
public class DailyReportActivityTest extends BackendTest {

    @Test
    public void dailyReportListsTodaysAndEarlierRowsAndRecordsTicks() throws Exception {
        signIn();
        Api api = RetrofitClientInstance.getRetrofitInstance().create(Api.class);
        // Two days of reports for class c8. The date is built as "2024-01-0" plus the day, so day
        // 1 gives 2024-01-01 and day 2 gives 2024-01-02.
        for (int day = 1; day <= 2; day++) {
            String topics = day == 1 ? "\"t6\"" : "\"t7\",\"t1\""; // t1: content added from the catalogue
            String json = "{\"class_id\":\"c8\",\"day\":" + day + ",\"date\":\"2024-01-0" + day + "T10:00:00\",\"topics\":[" + topics + "]}";
            api.submitReport(SharedPref.getToken(context()), RequestBody.create(MediaType.get("application/json"), json), null).execute();
        }
        TableTodayAdapter.checkedSelectedReport.put(7, "t1"); // ticked on an earlier visit
        ActivityController<DailyReportActivity> daily = open(tapClass(2), DailyReportActivity.class);
        RecyclerView today = daily.get().findViewById(R.id.recycler_today);
        // Each entry is the row's type text and topic text joined by a space, as rows() builds
        // them.
        assertEquals(List.of("Revision Echo Drill"), rows(today));
        assertEquals(List.of("Video Lecture Square of a Sum", "Video Lecture Difference of Squares", "Video Lecture Variables"),
                rows(daily.get().findViewById(R.id.recycler_previous)));
        row(today, 0).findViewById(R.id.table_check_box).performClick();
        // The tick leaves only position 0 mapped to its topic id t18; the stale key 7 planted
        // above is gone.
        assertEquals(Map.of(0, "t18"), TableTodayAdapter.checkedSelectedReport);
        // Pausing and resuming rebinds the rows, so the checkbox state has to come back from the
        // static map, not from the old view.
        daily.pause().resume(); // rebinds: the row still shows ticked
        assertTrue(((CheckBox) row(today, 0).findViewById(R.id.table_check_box)).isChecked());
        TableTodayAdapter.checkedSelectedReport.clear(); // as picking a content type does
        today.getAdapter().notifyDataSetChanged(); // the ticked holder is rebound: now unticked
        assertFalse(((CheckBox) row(today, 0).findViewById(R.id.table_check_box)).isChecked());
    }

    @Test
    public void firstVisitPicksAWeekThenOpensThatDaysReport() throws Exception {
        // Position 0 is class 6, which is on its first visit, so the tap starts the week pick
        // instead of the daily report.
        JustOnceActivity once = open(tapClass(0), JustOnceActivity.class).get();
        RecyclerView weeks = once.findViewById(R.id.recycler_weeks);
        assertEquals(3, weeks.getAdapter().getItemCount());
        assertEquals("Week 2", ((TextView) row(weeks, 1).findViewById(R.id.txt_week)).getText().toString());
        // Three weeks are offered, and the first week's spinner holds two entries.
        assertEquals(2, ((Spinner) row(weeks, 0).findViewById(R.id.drop_spinner)).getCount());
        once.findViewById(R.id.btn_confirm).performClick();
        // Confirming with no week ticked is refused with a toast.
        assertEquals("Please pick a week", ShadowToast.getTextOfLatestToast());
        row(weeks, 0).findViewById(R.id.check_box).performClick();
        row(weeks, 1).findViewById(R.id.check_box).performClick();
        // Ticking week 2 unticks week 1, so at most one week is chosen.
        assertFalse(((CheckBox) row(weeks, 0).findViewById(R.id.check_box)).isChecked());
        once.findViewById(R.id.btn_confirm).performClick();
        // Confirming week 2 stores day 2 as the current day, clears class c6's first-time flag in
        // the database and finishes the pick.
        assertEquals(Integer.valueOf(2), SharedPref.getCurrentDay(once));
        assertFalse(Realm.getDefaultInstance().where(RealmClassModel.class).equalTo("_id", "c6").findFirst().getIs_first_time());
        assertTrue(once.isFinishing());
        // The finished pick had started the daily report, which now shows one row for today.
        DailyReportActivity daily = open(once, DailyReportActivity.class).get();
        assertEquals(List.of("Video Lecture Linear Equations"), rows(daily.findViewById(R.id.recycler_today)));
    }

    @Test
    public void addingContentWritesTheChosenTopicsAsTodaysRows() throws Exception {
        // Class position 1 opens the daily report directly. Add content shows a dialog of content
        // types whose first row is Video Lecture, and picking it starts SCTActivty.
        ActivityController<DailyReportActivity> daily = open(tapClass(home(), 1), DailyReportActivity.class);
        daily.get().findViewById(R.id.btn_add_content).performClick();
        idle();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_radio), 0).performClick(); // Video Lecture
        SCTActivty sct = open(daily.get(), SCTActivty.class).get();
        row(sct.findViewById(R.id.recycler_radio), 0).performClick(); // Mathematics
        idle();
        RecyclerView chapters = sct.findViewById(R.id.recycler_radio);
        int shown = chapters.getAdapter().getItemCount();
        // On a device this half of the filter runs on a worker thread: it must leave the shown list alone.
        ReflectionHelpers.callInstanceMethod(((Filterable) chapters.getAdapter()).getFilter(), "performFiltering", ClassParameter.from(CharSequence.class, "alg"));
        // Comparing the counts shows that running the worker-thread half alone did not change what
        // the adapter reports.
        assertEquals(shown, chapters.getAdapter().getItemCount());
        ((SearchView) sct.findViewById(R.id.search_view)).setQuery("alg", false);
        // The query "alg" narrows the chapters to two. waitFor runs the main looper until the
        // filter's results are published.
        waitFor(() -> chapters.getAdapter().getItemCount() == 2); // Algebra, Algebraic Identities
        row(chapters, 1).performClick();
        idle();
        row(sct.findViewById(R.id.recycler_radio), 0).performClick(); // a topic, then back to pick another chapter
        sct.getOnBackPressedDispatcher().onBackPressed();
        idle();
        row(sct.findViewById(R.id.recycler_radio), 0).performClick(); // Algebra
        idle();
        RecyclerView topics = sct.findViewById(R.id.recycler_radio);
        row(topics, 0).performClick();
        row(topics, 0).performClick(); // unticked: no topic step, and the other chapter's was dropped
        sct.findViewById(R.id.fab_submit).performClick();
        assertEquals("Please Select", ShadowToast.getTextOfLatestToast());
        // With no topic ticked, submit is refused and the step list holds three entries; ticking
        // two topics adds a fourth.
        assertEquals(3, ((RecyclerView) sct.findViewById(R.id.recycler_steps)).getAdapter().getItemCount());
        row(topics, 0).performClick();
        row(topics, 2).performClick();
        assertEquals(4, ((RecyclerView) sct.findViewById(R.id.recycler_steps)).getAdapter().getItemCount());
        RecyclerView.ViewHolder ticked = topics.findViewHolderForAdapterPosition(0);
        ((TopicAdapter) topics.getAdapter()).onBindViewHolder((TopicAdapter.MyViewHolder) ticked, 1); // recycled for an unticked topic
        // The recycled holder must show the tick state of its new topic, not the tick it carried
        // from position 0.
        assertFalse(((CheckBox) ticked.itemView.findViewById(R.id.check_topic)).isChecked());
        idle();
        sct.findViewById(R.id.fab_submit).performClick();
        assertTrue(sct.isFinishing());
        // Resuming reloads today's rows from the database. Only the set of three rows is asserted,
        // not their order.
        List<String> today = rows(daily.pause().resume().get().findViewById(R.id.recycler_today));
        assertEquals(3, today.size());
        assertTrue(today.containsAll(List.of("Video Lecture Triangles", "Video Lecture Variables", "Video Lecture Polynomials")));
        RecyclerView todayList = daily.get().findViewById(R.id.recycler_today);
        row(todayList, 0).findViewById(R.id.table_check_box).performClick();
        Map<Integer, String> ticks = Map.copyOf(TableTodayAdapter.checkedSelectedReport);
        RecyclerView.ViewHolder first = todayList.findViewHolderForAdapterPosition(0);
        ((TableTodayAdapter) todayList.getAdapter()).onBindViewHolder((TableTodayAdapter.MyViewHolder) first, 1); // recycled for row 1
        // Rebinding the ticked holder to another row must leave the shared tick map exactly as it
        // was.
        assertEquals(ticks, TableTodayAdapter.checkedSelectedReport);
    }

    /**
     * Signs in, syncs and resumes Home so its list reads the database, then waits until all three
     * classes are listed.
     */
    private static HomeActivity home() throws Exception {
        HomeActivity home = signInAndSync().pause().resume().get();
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.recycler_classes)).getAdapter().getItemCount() == 3);
        return home;
    }

    private static HomeActivity tapClass(int position) throws Exception {
        return tapClass(home(), position);
    }

    /** Taps a class (0 = class 6) in Home's list. */
    private static HomeActivity tapClass(HomeActivity home, int position) {
        row(home.findViewById(R.id.recycler_classes), position).findViewById(R.id.item_cons_layout).performClick();
        return home;
    }

    /**
     * startActivity here only records the intent. This takes the last one, checks it names the
     * expected screen and builds that screen from it.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup();
    }

    /**
     * Forces a 1000x3000 layout, so that the holder at the position is bound before its view is
     * read.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(3000, EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's type and topic. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.add(((TextView) row.findViewById(R.id.table_type)).getText() + " " + ((TextView) row.findViewById(R.id.table_topic)).getText());
        }
        return rows;
    }

    /**
     * Runs the main looper's pending tasks once, with no retry or timeout, unlike waitFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
