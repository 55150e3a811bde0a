// Stand-in for Google Play services' LocationServices and its fused location provider (the Play
// services app is not on this device): a location request delivers the device's newest last
// known location from Android's LocationManager to the listener, from the main looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Set;

public final class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    public static final class FusedLocationProviderApi {

        private static final String TAG = "FusedLocationApi";

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Set<LocationListener> mListeners = new HashSet<LocationListener>();

        private FusedLocationProviderApi() {
        }

        public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                           final LocationListener listener) {
            Log.d(TAG, "requestLocationUpdates " + request);
            mListeners.add(listener);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Location location = getLastKnownLocation(client.getContext());
                    // Nothing is delivered once the updates were removed or the device holds no fix.
                    if (location != null && client.isConnected() && mListeners.contains(listener)) {
                        listener.onLocationChanged(location);
                    }
                }
            });
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            mListeners.remove(listener);
        }

        private Location getLastKnownLocation(Context context) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }
    }
}
