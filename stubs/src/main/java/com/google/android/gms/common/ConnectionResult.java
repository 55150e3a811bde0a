// Stand-in for Google Play services' ConnectionResult (the Play services app is not on this
// device): the outcome of connecting a GoogleApiClient. Connecting the stand-in never fails, so
// no result has a resolution to start.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    public boolean hasResolution() {
        return false;
    }

    /**
     * Starts the resolution's screen; there is none here.
     */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
    }
}
