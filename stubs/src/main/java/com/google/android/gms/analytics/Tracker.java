// Stand-in for Google Play services' analytics Tracker (Google's analytics servers cannot be
// reached): each hit sent is logged on the device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    /**
     * The screen name goes with every hit sent after this.
     */
    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.i(GoogleAnalytics.TAG, mTrackingId + " hit " + params + " on screen " + mScreenName);
    }
}
