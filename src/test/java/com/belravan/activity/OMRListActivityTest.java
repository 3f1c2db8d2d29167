/*
 * Tests the answer-sheet list screen against the local backend. Sheets are added through the
 * picker's result path and uploaded. While the server is stopped a sheet is marked failed and
 * offers a retry, which uploads it once the server is back. A class tap is replayed through
 * ClassesAdapter, and the intent it starts decides whether the sheet list opens directly or the
 * week cards open first. The preview test loads a sheet from its local file, then from the server
 * after the file is deleted, and checks that with no network a tap starts nothing and shows a
 * snackbar.
 */
package com.belravan.activity;

import static com.belravan.activity.BackDateListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.belravan.BackendTest;
import com.belravan.R;
import com.belravan.adapter.ClassesAdapter;
import com.belravan.helper.SharedPref;
import com.belravan.realm.RealmClassModel;
import com.belravan.realm.RealmOMRListModel;
import com.belravan.realm.RealmUpcomingScheduleDataModel;

import io.realm.Realm;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

public class OMRListActivityTest extends BackendTest {

    /**
     * Writes a black 40x30 JPEG into the cache dir; the width 40 is what the preview test checks
     * on the decoded bitmap.
     */
    static File jpeg(String name) throws Exception {
        File file = new File(context().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /**
     * Answers the picker the FAB starts with a "path" extra holding a file Uri, finds the stored
     * sheet by file_name and waits until its synced state leaves 0; the first test sees 1 after a
     * successful upload and 2 while the server is down.
     */
    static RealmOMRListModel addSheet(OMRListActivity list, String name) throws Exception {
        list.findViewById(R.id.fab_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(0, picker.intent.getIntExtra("image_picker_option", -1));
        // Robolectric records a start-for-result in both queues; draining the plain one keeps a
        // later getNextStartedActivity (a row tap, a class tap) from returning this picker intent.
        shadowOf(list).getNextStartedActivity(); // the same start, in the plain queue
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(jpeg(name))));
        RealmOMRListModel sheet = Realm.getDefaultInstance().where(RealmOMRListModel.class).equalTo("file_name", name).findFirst();
        // sheet is a managed Realm object, so each poll rereads its current state.
        waitFor(() -> sheet.getSyncedState() != 0);
        return sheet;
    }

    /** A tap on class 6 in the classes list, as Home's list routes it. */
    static Intent tapClass(Activity host) {
        // Binds position 0 of all stored classes, so the tapped class is the first RealmClassModel
        // in Realm; in the first test that is c6, the only one.
        ClassesAdapter adapter = new ClassesAdapter(Realm.getDefaultInstance().where(RealmClassModel.class).findAll(), host);
        ClassesAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.item_cons_layout).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void addsUploadsRetriesSheetsAndRoutesTheClassToItsWeeks() throws Exception {
        signIn();
        // Class c6 as the schedule sync stores it, with its upcoming day 2.
        Realm.getDefaultInstance().createObjectFromJson(RealmClassModel.class, "{\"_id\":\"c6\",\"name\":6,\"type\":1}");
        Realm.getDefaultInstance().createObjectFromJson(RealmUpcomingScheduleDataModel.class, "{\"class_id\":\"c6\",\"day\":2}");
        SharedPref.setVisitType(context(), 333);
        // A bare Activity gives the adapter a context whose started intents can be read back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent open = tapClass(host);
        // At this point no sheet exists for c6, and the tap opens the sheet list itself.
        assertEquals(OMRListActivity.class.getName(), open.getComponent().getClassName());
        OMRListActivity list = Robolectric.buildActivity(OMRListActivity.class, open).setup().get();

        RealmOMRListModel first = addSheet(list, "sheet1.jpg");
        assertEquals(1, first.getSyncedState());
        // The week comes from the upcoming day 2 stored above for c6.
        assertEquals(Integer.valueOf(2), first.getWeek()); // c6's current day
        assertTrue(server.omrKeys().contains(first.getS3key()));

        // Kept so the restarted server listens on the same port as before.
        int port = server.port();
        server.stop();
        RealmOMRListModel second = addSheet(list, "sheet2.jpg");
        // State 2 is the failed upload, shown by the visible retry button below.
        assertEquals(2, second.getSyncedState());
        RecyclerView rv = list.findViewById(R.id.recycler_list);
        // Row 0 holds the newest sheet, sheet2 here, not sheet1.
        assertEquals("sheet2.jpg", ((TextView) row(rv, 0).findViewById(R.id.txt_omr_name)).getText().toString());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.btnRetry).getVisibility());
        server = BackendServer.start(port);
        signIn();
        row(rv, 0).findViewById(R.id.btnRetry).performClick();
        waitFor(() -> second.getSyncedState() == 1);
        assertTrue(server.omrKeys().contains(second.getS3key()));
        // The synced tick shows only after the row rebinds, so it is polled rather than checked
        // once.
        waitFor(() -> row(rv, 0).findViewById(R.id.img_synced).getVisibility() == View.VISIBLE);

        // A sheet of another week gets its own card; a card lists only its week's sheets.
        RealmOMRListModel other = Realm.getDefaultInstance().createObject(RealmOMRListModel.class);
        // A sheet of week 1 for c6, beside the two of week 2, so the class now has sheets in two
        // weeks.
        other.setClass_id("c6");
        other.setWeek(1);
        Intent weeksIntent = tapClass(host);
        // With those sheets stored, the same class tap now opens the week cards.
        assertEquals(OMRWeekActivity.class.getName(), weeksIntent.getComponent().getClassName());
        OMRWeekActivity weeks = Robolectric.buildActivity(OMRWeekActivity.class, weeksIntent).setup().get();
        RecyclerView cards = weeks.findViewById(R.id.recycler_list);
        assertEquals(2, cards.getAdapter().getItemCount());
        // Card 0 is week 1, so here the cards run in ascending week order.
        assertEquals("1", ((TextView) row(cards, 0).findViewById(R.id.txt_week)).getText().toString());
        row(cards, 1).findViewById(R.id.item_cons_layout).performClick();
        OMRListActivity week = Robolectric.buildActivity(OMRListActivity.class, shadowOf(weeks).getNextStartedActivity()).setup().get();
        // The week 2 card lists sheet1 and sheet2 only; the week 1 sheet is left out.
        assertEquals(2, ((RecyclerView) week.findViewById(R.id.recycler_list)).getAdapter().getItemCount());
    }

    @Test
    public void previewShowsTheSheetFromFileElseFromServerAndNeedsNetwork() throws Exception {
        signIn();
        // Class c7 has no stored class or schedule; the list is opened with its id alone.
        Intent intent = new Intent(context(), OMRListActivity.class).putExtra("class_id", "c7");
        OMRListActivity list = Robolectric.buildActivity(OMRListActivity.class, intent).setup().get();
        RealmOMRListModel sheet = addSheet(list, "sheet.jpg");
        RecyclerView rv = list.findViewById(R.id.recycler_list);
        row(rv, 0).performClick();
        Intent preview = shadowOf(list).getNextStartedActivity();
        // Pass 0 loads the sheet from its local file; pass 1 deletes that file first, so the
        // preview must fetch it from the server, and both passes expect the 40-pixel width.
        for (int i = 0; i < 2; i++) {
            if (i == 1) assertTrue(new File(sheet.getFile_local_path()).delete());
            ImageView image = Robolectric.buildActivity(OMRImagePreviewActivity.class, preview).setup().get()
                    .findViewById(R.id.preview_img_holder);
            waitFor(() -> image.getDrawable() != null);
            assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        }

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network as the active one makes the next row tap take the
        // no-network path.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        row(rv, 0).performClick();
        // Offline, the tap starts no preview.
        assertNull(shadowOf(list).getNextStartedActivity());
        waitFor(() -> list.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(context().getString(R.string.no_internet_connection),
                ((TextView) list.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }
}
