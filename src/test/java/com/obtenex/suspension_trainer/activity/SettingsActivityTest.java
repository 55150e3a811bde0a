package com.obtenex.suspension_trainer.activity;

import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTest {

    /** Gives the device a network location fix, so that the app can store the user's zone. */
    public static void setDeviceLocation() {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(45.5195);
        location.setLongitude(-122.6802);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    /** The app's user as the stand-in server stores it; null before the app has one. */
    public static JsonObject storedUser() throws Exception {
        String ref = F7Manager.PrefsHelper.getUserRef();
        return ref == null ? null : JsonParser.parseString(new Scanner(new URL(ref).openStream(), "UTF-8")
                .useDelimiter("\\A").next()).getAsJsonObject();
    }

    /** Waits until the server's user holds the app's current registration id. */
    public static void waitForUserWithRegistration() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                JsonObject user = storedUser();
                return user != null && user.toString().contains("\"pushId\":\"" + F7Manager.PrefsHelper.getPushId() + "\"");
            }
        });
    }

    private static View row(SettingsActivity settings, int row) {
        return ((ListView) settings.findViewById(R.id.settings_push_list)).getChildAt(row);
    }

    private static String status(SettingsActivity settings, int row) {
        return ((TextView) row(settings, row).findViewById(R.id.pref_status)).getText().toString();
    }

    @Test
    public void pushPreferenceKeptAndSentWithTheUser() throws Exception {
        setDeviceLocation();
        HomeActivity home = launchHome();
        waitForUserWithRegistration();
        home.findViewById(R.id.nav_settings).performClick();
        SettingsActivity settings = startNext(home, SettingsActivity.class);

        row(settings, 0).findViewById(R.id.check_box).performClick();
        assertEquals("Off", status(settings, 0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                JsonObject prefs = storedUser().getAsJsonObject("preferences");
                return !prefs.get("pushActiveForEvents").getAsBoolean() && prefs.get("pushActiveForItems").getAsBoolean();
            }
        });

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Off", status(again, 0));
        assertEquals("On", status(again, 1));
    }
}
