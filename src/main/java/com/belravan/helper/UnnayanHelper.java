/*
 * Provides a connectivity check and long-duration snackbars for activities. The error variant
 * paints the snackbar red and anchors it to the activity's content view.
 */
package com.belravan.helper;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belravan.R;
import com.google.android.material.snackbar.Snackbar;

public class UnnayanHelper {

    public static boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
        // A missing manager is treated as offline rather than failing.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, which also counts as
        // offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Red snackbar at the bottom of the activity's content view.
     */
    public static void showErrorSnackBarBottom(Activity activity, String message) {
        // android.R.id.content is the root content view of every activity, so this works without a
        // view from a particular layout.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.color_red));
        snackbar.show();
    }

    public static void showSnackBar(Activity activity, String message, View view) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
