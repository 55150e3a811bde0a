package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.content.Intent;

import com.obtenex.suspension_trainer.activity.EventDetailsActivity;
import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.activity.LockerRoomActivity;
import com.obtenex.suspension_trainer.activity.MyEventsActivity;
import com.obtenex.suspension_trainer.activity.NotificationCenterActivity;
import com.obtenex.suspension_trainer.activity.OtherAppsActivity;
import com.obtenex.suspension_trainer.activity.SettingsActivity;
import com.velvotor.webservice.dto.EventListingV2_1Dto;
import com.google.gson.Gson;

/**
 * Opens the app's screens from the drawer and the lists.
 */
public class ActivityHelper {

    /**
     * Extra of the event details screen: the occurrence to show, as Gson JSON of an
     * EventListingV2_1Dto.EventOccurrenceDto.
     */
    public static final String EXTRA_OCCURRENCE = "extra_occurrence";

    /**
     * Extra of the event details screen: true when the occurrence comes from the event search, so
     * its event is in SearchEventsHelper; false when it is one of the user's events (MyEventsHelper).
     */
    public static final String EXTRA_IS_FROM_SEARCH = "extra_is_from_search";

    /**
     * Returns to the home screen already in the task, closing the screens above it, or opens it.
     */
    public static void showHomeActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void showLockerRoomActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LockerRoomActivity.class));
    }

    public static void showSettingsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    public static void showMyEventsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyEventsActivity.class));
    }

    public static void showNotificationCenterActivity(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationCenterActivity.class));
    }

    public static void showOtherAppsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OtherAppsActivity.class));
    }

    public static void showEventActivity(Activity activity, EventListingV2_1Dto.EventOccurrenceDto occurrence, boolean isFromSearch) {
        Intent intent = new Intent(activity, EventDetailsActivity.class);
        intent.putExtra(EXTRA_OCCURRENCE, new Gson().toJson(occurrence));
        intent.putExtra(EXTRA_IS_FROM_SEARCH, isFromSearch);
        activity.startActivity(intent);
    }
}
