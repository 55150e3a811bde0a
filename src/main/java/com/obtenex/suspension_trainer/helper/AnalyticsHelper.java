package com.obtenex.suspension_trainer.helper;

import android.content.Context;

import com.obtenex.suspension_trainer.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends the app's measurements to Google Analytics through one tracker: durations as timing hits,
 * single occurrences as event hits. Category, variable and action names are the lower-case enum
 * names.
 */
public class AnalyticsHelper {

    public enum SplashInfoType {
        SHORT_LOAD_TIME,
        LONG_LOAD_TIME,
        SPLASH_ABANDONED,
        LONG_LOAD_TASK
    }

    public enum ServerRequestType {
        WORKOUT_APPLICATION_FETCH,
        TRAINING_PROGRAM_FETCH,
        USER_UPDATE
    }

    public enum ClientProcess {
        TRAINING_PROGRAM_LOAD,
        TRAINING_PROGRAM_CACHE
    }

    public enum EventListingType {
        SHORT_LISTING,
        LONG_LISTING,
        OTHER_LISTING
    }

    public enum LocationService {
        LOCATION_SEARCH,
        ADDRESS_LOOKUP
    }

    public enum HitType {
        SEARCH_SCREEN_EVENT_VIEW
    }

    private static final String CATEGORY_SPLASH = "splash";
    private static final String CATEGORY_SERVER_REQUESTS = "server_requests";
    private static final String CATEGORY_CLIENT_PROCESS = "client_process";
    private static final String CATEGORY_EVENT_LISTING = "event_listing";
    private static final String CATEGORY_LOCATION_SERVICE = "location_service";
    private static final String CATEGORY_HITS = "hits";
    private static final String VARIABLE_SPLASH_LAUNCH = "splash_launch";

    private final Logger mLogger = LoggerFactory.getLogger("c.g.w.helper");

    private final GoogleAnalytics mAnalytics;
    private final Tracker mTracker;

    /**
     * 0 until SplashActivity sets it, and again once the launch has been reported.
     */
    private long mAppLaunchTime;

    public AnalyticsHelper(Context context) {
        mAnalytics = GoogleAnalytics.getInstance(context);
        mTracker = mAnalytics.newTracker(context.getString(R.string.ga_tracking_id));
    }

    public GoogleAnalytics getAnalytics() {
        return mAnalytics;
    }

    public Tracker getTracker() {
        return mTracker;
    }

    public void setAppLaunchTime(long launchTime) {
        mAppLaunchTime = launchTime;
    }

    /**
     * Reports the time from the splash start (setAppLaunchTime) to the given time, once per launch.
     * Nothing is sent when no launch time is held, as when a screen opens without the splash.
     */
    public void registerSplashLaunch(long time) {
        if (mAppLaunchTime > 0) {
            sendTiming(CATEGORY_SPLASH, VARIABLE_SPLASH_LAUNCH, time - mAppLaunchTime, null);
            mAppLaunchTime = 0;
        }
    }

    /**
     * LONG_LOAD_TASK is sent as an event (action: event, label: the process names); the other
     * types as the splash duration labelled with the event.
     */
    public void registerSplashInfo(SplashInfoType type, long startTime, long finishTime, String processName, String event) {
        if (type == SplashInfoType.LONG_LOAD_TASK) {
            sendEvent(CATEGORY_SPLASH, event, processName, 1L);
        } else {
            sendTiming(CATEGORY_SPLASH, name(type), finishTime - startTime, event);
        }
    }

    public void registerServerRequestInfo(ServerRequestType type, long startTime, long finishTime) {
        sendTiming(CATEGORY_SERVER_REQUESTS, name(type), finishTime - startTime, null);
    }

    public void registerClientProcessInfo(ClientProcess process, long startTime, long finishTime) {
        sendTiming(CATEGORY_CLIENT_PROCESS, name(process), finishTime - startTime, null);
    }

    public void registerEventListingTime(EventListingType type, long startTime, long finishTime) {
        sendTiming(CATEGORY_EVENT_LISTING, name(type), finishTime - startTime, null);
    }

    public void registerLocationServiceInfo(LocationService service, long startTime, long finishTime) {
        sendTiming(CATEGORY_LOCATION_SERVICE, name(service), finishTime - startTime, null);
    }

    public void registerHit(HitType type) {
        sendEvent(CATEGORY_HITS, name(type), null, 1L);
    }

    public void sendEvent(String category, String action, String label, long value) {
        mLogger.debug("analytics event " + category + "/" + action + "/" + label + "=" + value);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    private void sendTiming(String category, String variable, long durationMs, String label) {
        mLogger.debug("analytics timing " + category + "/" + variable + "=" + durationMs + "ms");
        mTracker.send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setVariable(variable)
                .setValue(durationMs)
                .setLabel(label)
                .build());
    }

    private static String name(Enum<?> value) {
        return value.toString().toLowerCase();
    }
}
