/*
 * Checks that a server minimum version above the app's own sends Home to ForceUpdateActivity. This
 * happens first online, then offline using the answer stored earlier. It also checks that back on
 * the update screen finishes it.
 */
package com.belravan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belravan.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ForceUpdateActivityTest extends BackendTest {

    @Test
    public void versionBelowMinimumOpensForceUpdateAlsoOffline() throws Exception {
        // Raises the minimum version code the server reports before Home's sync asks for it.
        server.setMinVersionCode(2);
        signIn();
        ActivityController<HomeActivity> online = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity h = online.get();
        // Home finishes itself once the answer is handled. The intent it started is kept, so the
        // update screen can be built from it later.
        waitFor(h::isFinishing);
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(ForceUpdateActivity.class.getName(), next.getComponent().getClassName());

        // Offline, the stored answer still blocks the app.
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // With the active network disconnected, Home still routes to the update screen, using what
        // the online run stored.
        ActivityController<HomeActivity> offline = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(ForceUpdateActivity.class.getName(), shadowOf(offline.get()).getNextStartedActivity().getComponent().getClassName());

        // The end of the road: back leaves the app.
        ForceUpdateActivity f = Robolectric.buildActivity(ForceUpdateActivity.class, next).setup().get();
        f.onBackPressed();
        assertTrue(f.isFinishing());
        // Closing both controllers destroys the Home instances before the per-test reset runs.
        online.close();
        offline.close();
    }
}
