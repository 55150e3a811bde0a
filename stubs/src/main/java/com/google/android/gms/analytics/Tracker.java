// Stand-in for Google Play services' analytics Tracker (Google's analytics servers cannot be
// reached): each hit sent is kept in memory and logged on the device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String mTrackingId;
    private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();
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
        Map<String, String> hit = new HashMap<String, String>(params);
        if (mScreenName != null) {
            hit.put("screenName", mScreenName);
        }
        synchronized (mHits) {
            mHits.add(hit);
        }
        Log.i(GoogleAnalytics.TAG, mTrackingId + " hit " + hit);
    }
}
