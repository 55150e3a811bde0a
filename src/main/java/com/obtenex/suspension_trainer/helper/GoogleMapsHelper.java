package com.obtenex.suspension_trainer.helper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Builds Google Static Maps image URLs sized for this screen.
 */
public class GoogleMapsHelper {

    private static final String STATIC_MAP_URL = "https://maps.googleapis.com/maps/api/staticmap";
    private static final int ZOOM = 15;

    private final Resources mResources;

    public GoogleMapsHelper(Resources resources) {
        mResources = resources;
    }

    /**
     * A map centred on the point with a marker on it, as wide as the screen and heightDp
     * density-independent pixels high. Example: 40.7, -74.0 and 120 on a 1080 px wide screen of
     * density 3 gives size=1080x360.
     */
    public String buildStaticMapImage(String latitude, String longitude, float heightDp) {
        DisplayMetrics metrics = mResources.getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = Math.round(heightDp * metrics.density);
        String point = latitude + "," + longitude;

        return STATIC_MAP_URL
                + "?center=" + point
                + "&zoom=" + ZOOM
                + "&size=" + width + "x" + height
                + "&markers=" + point;
    }
}
