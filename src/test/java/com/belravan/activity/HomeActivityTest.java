/*
 * Exercises Home after sign-in and sync. The tests cover the drawer's teacher header, the menu
 * items that retitle the list and set the visit type, and logout. They also cover the bottom
 * status text following connectivity changes, and the progress dialog closing on an error status
 * or a non-JSON page from a local HttpServer. The sorted class list, where a class tap leads for
 * each visit type, and an options bottom sheet that survives recreation are checked too.
 */
package com.belravan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravan.BackendTest;
import com.belravan.R;
import com.belravan.dialogs.OptionsBottomSheet;
import com.belravan.events.OnAppResumeEvent;
import com.belravan.helper.SharedPref;
import com.belravan.network.RetrofitClientInstance;
import com.belravan.receiver.NetworkStateChangeReceiver;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class HomeActivityTest extends BackendTest {

    /** Signs in, syncs, and resumes Home again: the list reads the database on resume. */
    private HomeActivity openHome() throws Exception {
        HomeActivity home = signInAndSync().pause().resume().get();
        RecyclerView list = home.findViewById(R.id.recycler_classes);
        // Waits for adapter items and laid-out children both, so that the tests can read view
        // holders by position at once.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerShowsTeacherSwitchesListsAndLogsOut() throws Exception {
        HomeActivity home = openHome();
        DrawerLayout drawer = home.findViewById(R.id.activity_main);
        // Opens the drawer without animation, so the header views can be read right away.
        drawer.openDrawer(GravityCompat.START, false);
        View header = ((NavigationView) home.findViewById(R.id.nv)).getHeaderView(0);
        assertEquals("Asha Verma", text(header, R.id.nav_user_name));
        assertEquals("9000000001", text(header, R.id.nav_user_mob));
        assertEquals("Belravan Public School", text(header, R.id.nav_user_school));

        NavigationView nav = home.findViewById(R.id.nv);
        // Parallel arrays: the same index gives a menu item, its expected title and its visit
        // type, for example Backdate Reports with 222.
        int[] items = {R.id.back_stage_report, R.id.nav_omr, R.id.todays_checklist};
        String[] titles = {"Backdate Reports", "OMR Lists", "Today's Checklist"};
        int[] visitTypes = {222, 333, 111};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            // waitFor(() -> true) runs the main looper once, so the menu action's UI changes are
            // applied before the title is read.
            waitFor(() -> true);
            assertEquals(titles[i], text(home.getWindow().getDecorView(), R.id.txt_title));
            assertEquals(visitTypes[i], SharedPref.getVisitType(home));
        }

        // Logout must start SignInActivity, finish Home and clear the auth flag.
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals(SignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(!SharedPref.isAuth(home));
    }

    @Test
    public void networkBroadcastChangesBottomBar() throws Exception {
        ActivityController<HomeActivity> controller = signInAndSync();
        HomeActivity home = controller.get();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a disconnected Wi-Fi, then sends the system connectivity
        // broadcast and waits for the bottom text to switch to the no-connection string.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.txtBottomInfo).equals(home.getString(R.string.no_internet_connection)));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.txtBottomInfo).equals(home.getString(R.string.internet_online)));

        // A destroyed Home no longer follows the broadcast.
        controller.pause().stop().destroy();
        LocalBroadcastManager.getInstance(home).sendBroadcastSync(new Intent(NetworkStateChangeReceiver.NETWORK_AVAILABLE_ACTION));
        assertEquals(home.getString(R.string.internet_online), text(home.getWindow().getDecorView(), R.id.txtBottomInfo));
    }

    @Test
    public void scheduleErrorCodeOrFailureClosesProgressDialog() throws Exception {
        signIn();
        // A one-element array lets the handler lambda read a status that the test changes later.
        int[] status = {503};
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // Every path gets the current status and the six-byte "<html>" body. The declared
            // length matches the bytes written.
            exchange.sendResponseHeaders(status[0], 6);
            exchange.getResponseBody().write("<html>".getBytes());
            exchange.close();
        });
        failing.start();
        // Points the API base URL at this server before a new RetrofitClientInstance is built. The
        // finally block restores the shared server's URL and stops this one.
        System.setProperty("belravan.api.url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            new RetrofitClientInstance(context());
            Robolectric.buildActivity(HomeActivity.class).setup();
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            // The 503 answer must still end with the progress dialog closed.
            waitFor(() -> !dialog.isShowing());

            // A page that is not JSON fails the call with no cause.
            status[0] = 200;
            // Posting the resume event on the default bus makes Home sync again behind a second,
            // new dialog. Status 200 with an HTML body then drives the failure path.
            EventBus.getDefault().post(new OnAppResumeEvent("onResume"));
            ProgressDialog second = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertNotSame(dialog, second);
            waitFor(() -> !second.isShowing());
        } finally {
            System.setProperty("belravan.api.url", server.baseUrl());
            failing.stop(0);
        }
    }

    @Test
    public void classesListSortedAndTapRoutesByVisitType() throws Exception {
        HomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.recycler_classes);
        // Three classes, sorted so that class 6 comes first with the "th" suffix beside its
        // number.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("6", text(first, R.id.txt_class));
        assertEquals("th", text(first, R.id.txt_super));
        assertEquals("7", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.txt_class));

        // Class 6 is on its first visit with upcoming rows: the week pick; class 7 goes to the daily report.
        first.findViewById(R.id.item_cons_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(JustOnceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c6", started.getStringExtra("class_id"));
        // Before starting the week pick, the tap stores the class id, strength 30 and current day
        // 1.
        assertEquals("c6", SharedPref.getCurrentClassID(home));
        assertEquals("30", SharedPref.getCurrentClassStrength(home));
        assertEquals(Integer.valueOf(1), SharedPref.getCurrentDay(home));

        View second = list.findViewHolderForAdapterPosition(1).itemView;
        List<String> targets = new ArrayList<>();
        // Class 7 is tapped once for each visit type: 111, 222 and 333 must open the daily report,
        // the backdate list and the OMR list, in that order.
        for (int visitType : new int[] {111, 222, 333}) {
            SharedPref.setVisitType(home, visitType);
            second.findViewById(R.id.item_cons_layout).performClick();
            targets.add(shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(List.of(".activity.DailyReportActivity", ".activity.BackDateListActivity", ".activity.OMRListActivity"), targets);
        SharedPref.setVisitType(home, 0); // no screen for any other visit type
        second.findViewById(R.id.item_cons_layout).performClick();
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void optionsSheetShowsDeleteAndReportsIt() throws Exception {
        ActivityController<HomeActivity> controller = signInAndSync();
        int[] chosen = {0};
        // The listener writes the chosen option into a one-element array, which is read after the
        // click.
        OptionsBottomSheet.openSheet(controller.get().getSupportFragmentManager(), OptionsBottomSheet.OPTIONS_DELETE, option -> chosen[0] = option);
        waitFor(() -> true);
        // recreate() rebuilds Home from its saved state, so the sheet is looked up among the
        // restored fragments.
        HomeActivity home = controller.recreate().get(); // rotated: the restored sheet still reports
        waitFor(() -> true);
        OptionsBottomSheet sheet = (OptionsBottomSheet) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OptionsBottomSheet).findFirst().get();
        View delete = sheet.getDialog().findViewById(R.id.feed_options_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The restored sheet must still reach the listener passed to openSheet.
        assertEquals(OptionsBottomSheet.OPTION_DELETE, chosen[0]);
    }
}
