/*
 * Relays connectivity changes inside the app. Each broadcast this receiver gets is answered with a
 * local broadcast whose boolean extra says whether a network is available, as UnnayanHelper
 * computes it from the ConnectivityManager.
 */
package com.belravan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belravan.helper.UnnayanHelper;

/**
 * Turns connectivity changes into the local "NetworkAvailable" broadcast that HomeActivity shows
 * in its status bar.
 */
public class NetworkStateChangeReceiver extends BroadcastReceiver {

    public static final String NETWORK_AVAILABLE_ACTION = "com.gdm.retailalfageek.NetworkAvailable";
    public static final String IS_NETWORK_AVAILABLE = "isNetworkAvailable";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent networkStateIntent = new Intent(NETWORK_AVAILABLE_ACTION);
        // The extra is keyed by IS_NETWORK_AVAILABLE. Sending through LocalBroadcastManager limits
        // delivery to receivers registered with that manager in this process.
        networkStateIntent.putExtra(IS_NETWORK_AVAILABLE, UnnayanHelper.isNetworkAvailable(connectivityManager));
        LocalBroadcastManager.getInstance(context).sendBroadcast(networkStateIntent);
    }
}
