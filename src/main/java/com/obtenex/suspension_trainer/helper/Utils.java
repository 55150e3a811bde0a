package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class Utils {

    /**
     * Check the device to make sure it has the Google Play Services APK.
     */
    public static boolean checkPlayServicesAvailable(Activity activity) {
        // Only SUCCESS counts; any other status, including a recoverable one, gives false.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    public static boolean isConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network yields false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns the last path segment of the URL, e.g. the id
     */
    public static String getIdFromUrl(String url) {

        String delims = "[/]+";
        String[] tokens = url.split(delims);

        return tokens[tokens.length-1];
    }



}
