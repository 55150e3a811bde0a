package com.obtenex.suspension_trainer;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtenex.suspension_trainer.activity.FilterHomeActivity;
import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Steps several test classes share: what the device or the user does, and what the screens show. */
public class AppSteps {

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /** The row at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The stand-in server's answer at the URL, or at the path under its /v1/. */
    public static String fetch(String url) throws Exception {
        if (!url.startsWith("http")) {
            url = RuntimeEnvironment.getApplication().getString(R.string.api_url) + "/v1/" + url;
        }
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Gives the device a network location fix in downtown Portland. */
    public static void setDeviceLocation() {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(45.5189);
        here.setLongitude(-122.6793);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** The app's user as the stand-in server stores it; null before the app has one. */
    public static JsonObject storedUser() throws Exception {
        String ref = F7Manager.PrefsHelper.getUserRef();
        return ref == null ? null : JsonParser.parseString(fetch(ref)).getAsJsonObject();
    }

    /** Waits until the server's user holds the app's current registration id. */
    public static void waitForUserWithRegistration() throws Exception {
        AppTest.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                JsonObject user = storedUser();
                return user != null && user.toString().contains("\"pushId\":\"" + F7Manager.PrefsHelper.getPushId() + "\"");
            }
        });
    }

    /** Delivers a poke to the app as the cloud-messaging service does. */
    public static void receivePoke(String json) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("pushType", "POKE").putExtra("jsonEncodedDTO", json)
                .putExtra("DTOMediaType", "application/vnd.obtenex.push-poke-v2+json; level=0"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps home's filter icon and gives the filter screen it opens. */
    public static FilterHomeActivity openFilter(HomeActivity home) {
        home.findViewById(R.id.img_filter_icon).performClick();
        return Robolectric.buildActivity(FilterHomeActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Taps the filter screen's apply and hands its result back to home. */
    public static void applyFilter(HomeActivity home, FilterHomeActivity filter) {
        filter.findViewById(R.id.txt_toolbar_filter_apply).performClick();
        shadowOf(home).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }
}
