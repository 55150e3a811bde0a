package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.obtenex.suspension_trainer.listener.AddressLookupListener;
import com.obtenex.suspension_trainer.manager.F7Manager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks the device's location mode and turns a location fix into the user's stored last location
 * with its address.
 */
public class LocationHelper {

    private final Logger mLogger = LoggerFactory.getLogger("c.g.w.helper");

    /**
     * True when the network location provider (Wi-Fi and cell towers) is switched on.
     */
    public boolean isNetworkModeEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Looks up the address of the location with Geocoder off the main thread, stores location and
     * address as the last location, then gives the address to the listener on the main thread. The
     * address is an empty string when the lookup finds none or fails.
     */
    public void setLocation(Context context, final Location location, final AddressLookupListener listener) {
        final Context appContext = context.getApplicationContext();

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String address = lookupAddress(appContext, location);
                F7Manager.PrefsHelper.setLastLocation(location, address);
                return address;
            }

            @Override
            protected void onPostExecute(String address) {
                listener.onAddressLookupComplete(address);
            }
        }.execute();
    }

    /**
     * The address lines of the first result, joined with ", ".
     */
    private String lookupAddress(Context context, Location location) {
        StringBuilder result = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) {
                        result.append(", ");
                    }
                    result.append(address.getAddressLine(i));
                }
            }
        } catch (IOException e) {
            mLogger.error("Address lookup failed: " + e.getMessage());
        }
        return result.toString();
    }

    /**
     * The stored last location. A latitude and longitude of -1 mean none is stored.
     */
    public static class UserLocation {

        private final float mLatitude;
        private final float mLongitude;
        private final String mAddress;

        public UserLocation(float latitude, float longitude, String address) {
            mLatitude = latitude;
            mLongitude = longitude;
            mAddress = address;
        }

        public float getLatitude() {
            return mLatitude;
        }

        public float getLongitude() {
            return mLongitude;
        }

        public String getAddress() {
            return mAddress;
        }
    }
}
