/*
 * Wraps the private "settings" SharedPreferences file with typed getters and setters for values
 * such as training progress, app and build versions, last location, push and registration
 * identifiers and notification toggles. Every instance opens the same file by name, so a value set
 * through one instance is read back through any other. Each setter commits synchronously before
 * returning. Each getter returns a fixed default when its key is missing.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

public class PrefsHelper {

    /**
     * Default for getLockerRoomEmailTo, so that getter returns an empty string rather than null
     * when no recipient is stored; every other String getter here defaults to null.
     */
    private final static String EMPTY_STRING = "";

    // keys for last location information.
    private final static String PREF_LAST_LOCATION_ADDRESS = "lastLocationAddress";
    /**
     * Latitude and longitude are kept as floats under separate keys; getLastLocation reads both
     * back with -1 as the missing value.
     */
    private final static String PREF_LAST_LOCATION_LATITUDE = "lastLocationLatitude";
    private final static String PREF_LAST_LOCATION_LONGITUDE = "lastLocationLongitude";

    // user ref.
    private final static String PREF_USER_REF = "userId";

    // no. of workouts completed.
    private static String PREF_COMPLETED_COUNT = "completedCount";

    // training program fetch flag
    private static String PREF_FETCH_TRAINING_PROGRAM_FLAG = "fetchTrainingProgramFlag";

    // id of current training day
    private static String PREF_CURRENT_TRAINING_DAY = "currentTrainingDay";

    // id of last completed training day
    private static String PREF_LAST_COMPLETED_TRAINING_DAY = "lastCompletedTrainingDay";

    // app version checker constant names
    private static String PREF_TAG_CURRENT_APP_VERSION = "currentVersion";
    /**
     * The build version is stored as a String, unlike the app version key above it, which holds a
     * long.
     */
    private static String PREF_TAG_CURRENT_BUILD_VERSION = "currentBuild";

    // app launch counter
    private static String PREF_LAUNCH_COUNTER = "launchCount";

    // element index for current workout
    private static String PREF_CURRENT_ELEMENT_INDEX = "currentWorkoutElement";

    // currently attended events
    private static String PREF_EVENTS_ATTENDED = "attendedEvents";

    // store starting index of gating level.
    private static String PREF_PREMIUM_LEVEL_START = "premiumLevelStart";

    // store device width
    private static String PREF_DEVICE_WIDTH = "deviceWidth";

    // store device GCM registration id.
    private static final String PREF_GCM_REGISTRATION_ID = "registrationId";
    private static final String PREF_GCM_REGISTRATION_VERSION = "registrationVersion";

    // store installation reference.
    private static String PREF_INSTALLATION_REF = "installationRef";

    // store push id for this device.
    private static String PREF_PUSH_ID = "pushId";

    // store locker room email recipient.
    private static String PREF_LOCKER_ROOM_EMAIL_TO = "lockerRoomEmailTo";

    // store push notification preferences
    private static String PREF_PUSH_EVENTS = "pushEventsPref";
    /**
     * These key strings are what is written to the file, so renaming one leaves values saved under
     * the old key unreachable.
     */
    private static String PREF_PUSH_ITEMS = "pushItemssPref";

    private SharedPreferences prefs;
    /**
     * file-name constant: used for shared preferences file.
     */
    private String prefsFileName = "settings";

    public PrefsHelper(Context iContext) {
        // MODE_PRIVATE keeps the file readable only by this app; only getSharedPreferences is
        // called on the Context.
        prefs = iContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    public long getAppVersion() {
        // Returns -1 until setAppVersion has run once; the int given to setAppVersion is widened
        // and stored as a long, so getLong reads it back with a matching type.
        return prefs.getLong(PREF_TAG_CURRENT_APP_VERSION, -1);
    }

    public void setAppVersion(int iAppVer) {
        prefs.edit().putLong(PREF_TAG_CURRENT_APP_VERSION, iAppVer).commit();
    }

    public int getCompletedWorkoutsCount() {
        return prefs.getInt(PREF_COMPLETED_COUNT, 0);
    }

    public void setCompletedWorkoutsCount(int iCompletedCount) {
        prefs.edit().putInt(PREF_COMPLETED_COUNT, iCompletedCount).commit();
    }

    /**
     * function to Update Completed Workouts Count. Adds the given value to the current count.
     */
    public void updateCompletedWorkoutsCount(int iUpdateValue) {
        // Reads the current count (0 if unset) and writes back the sum in one commit; e.g. stored
        // 4 and iUpdateValue 1 gives 5, and a negative value lowers the count. The sum is plain
        // int arithmetic, so it wraps past Integer.MAX_VALUE.
        prefs.edit().putInt(PREF_COMPLETED_COUNT, this.getCompletedWorkoutsCount() + iUpdateValue).commit();
    }

    public String getLastCompletedTrainingDay() {
        return prefs.getString(PREF_LAST_COMPLETED_TRAINING_DAY, null);
    }

    public void setLastCompletedTrainingDay(String iCompletedTrainingDayId) {
        prefs.edit().putString(PREF_LAST_COMPLETED_TRAINING_DAY, iCompletedTrainingDayId).commit();
    }

    public String getCurrentTrainingDay() {
        return prefs.getString(PREF_CURRENT_TRAINING_DAY, null);
    }

    public void setCurrentTrainingDay(String iCurrentTrainingDayId) {
        prefs.edit().putString(PREF_CURRENT_TRAINING_DAY, iCurrentTrainingDayId).commit();
    }

    public boolean getFetchTrainingProgramFlag() {
        // Defaults to true, so a fresh install reports that the training program should be fetched
        // until the flag is set false.
        return prefs.getBoolean(PREF_FETCH_TRAINING_PROGRAM_FLAG, true);
    }

    public void setFetchTrainingProgramFlag(boolean iShouldFetchProgram) {
        prefs.edit().putBoolean(PREF_FETCH_TRAINING_PROGRAM_FLAG, iShouldFetchProgram).commit();
    }

    public String getBuildVersion() {
        return prefs.getString(PREF_TAG_CURRENT_BUILD_VERSION, null);
    }

    public void setBuildVersion(String iBuildVersion) {
        prefs.edit().putString(PREF_TAG_CURRENT_BUILD_VERSION, iBuildVersion).commit();
    }

    public int getPremiumLevelStart() {
        return prefs.getInt(PREF_PREMIUM_LEVEL_START, -1);
    }

    public void setPremiumLevelStart(int iStart) {
        prefs.edit().putInt(PREF_PREMIUM_LEVEL_START, iStart).commit();
    }

    public int getLaunchCount() {
        return prefs.getInt(PREF_LAUNCH_COUNTER, 0);
    }

    public void setLaunchCount(int iLaunchCount) {
        prefs.edit().putInt(PREF_LAUNCH_COUNTER, iLaunchCount).commit();
    }

    public int getCurrentElementIndex() {
        return prefs.getInt(PREF_CURRENT_ELEMENT_INDEX, 0);
    }

    public void setCurrentElementIndex(int iWorkoutElementIndex) {
        prefs.edit().putInt(PREF_CURRENT_ELEMENT_INDEX, iWorkoutElementIndex).commit();
    }

    public String getUserRef() {
        return prefs.getString(PREF_USER_REF, null);
    }

    public void setUserRef(String iUserRef) {
        prefs.edit().putString(PREF_USER_REF, iUserRef).commit();
    }

    public void setLastLocation(Location iLocation, String iAddress) {
        // The three values are committed one by one: latitude, longitude, then address. The
        // doubles from Location are narrowed to float, and a null iLocation throws
        // NullPointerException before anything is written.
        prefs.edit().putFloat(PREF_LAST_LOCATION_LATITUDE, (float) iLocation.getLatitude()).commit();
        prefs.edit().putFloat(PREF_LAST_LOCATION_LONGITUDE, (float) iLocation.getLongitude()).commit();
        prefs.edit().putString(PREF_LAST_LOCATION_ADDRESS, iAddress).commit();
    }

    /**
     * Never returns null: missing coordinates come back as -1 and a missing address as null.
     */
    public LocationHelper.UserLocation getLastLocation() {
        // default value for lat, lon is -1
        return new LocationHelper.UserLocation(prefs.getFloat(PREF_LAST_LOCATION_LATITUDE, -1), prefs.getFloat(
                PREF_LAST_LOCATION_LONGITUDE, -1), prefs.getString(PREF_LAST_LOCATION_ADDRESS, null));
    }

    public String getAttendedEvents() {
        return prefs.getString(PREF_EVENTS_ATTENDED, null);
    }

    public void setAttendedEvents(String iEventsAttendedArrayStr) {
        prefs.edit().putString(PREF_EVENTS_ATTENDED, iEventsAttendedArrayStr).commit();
    }

    public void setDeviceWidth(int iWidth) {
        prefs.edit().putInt(PREF_DEVICE_WIDTH, iWidth).commit();
    }

    public int getDeviceWidth() {
        return prefs.getInt(PREF_DEVICE_WIDTH, 0);
    }

    public void setInstallationRef(String iInstallationRef) {
        prefs.edit().putString(PREF_INSTALLATION_REF, iInstallationRef).commit();
    }

    public String getInstallationRef() {
        return prefs.getString(PREF_INSTALLATION_REF, null);
    }

    public void setRegistrationVersion(int iVersion) {
        prefs.edit().putInt(PREF_GCM_REGISTRATION_VERSION, iVersion).commit();
    }

    public int getRegistrationVersion() {
        return prefs.getInt(PREF_GCM_REGISTRATION_VERSION, 0);
    }

    public void setPushId(String iPushId) {
        prefs.edit().putString(PREF_PUSH_ID, iPushId).commit();
    }

    public String getPushId() {
        return prefs.getString(PREF_PUSH_ID, null);
    }

    public void setLockerRoomEmailTo(String iEmailTo) {
        prefs.edit().putString(PREF_LOCKER_ROOM_EMAIL_TO, iEmailTo).commit();
    }

    public String getLockerRoomEmailTo() {
        return prefs.getString(PREF_LOCKER_ROOM_EMAIL_TO, EMPTY_STRING);
    }

    public boolean hasLastLocation() {
        LocationHelper.UserLocation l = this.getLastLocation();
        // A location counts as stored only when neither coordinate equals -1, so a stored latitude
        // or longitude of exactly -1 is reported as absent.
        return (l != null && l.getLatitude() != -1 && l.getLongitude() != -1);
    }

    public boolean getPushPrefEvents() {
        // Both push toggles default to true, so each kind of notification counts as enabled until
        // it is turned off.
        return prefs.getBoolean(PREF_PUSH_EVENTS, true);
    }

    public void setPushPrefEvents(boolean iEnabled) {
        prefs.edit().putBoolean(PREF_PUSH_EVENTS, iEnabled).commit();
    }

    public boolean getPushPrefItems() {
        return prefs.getBoolean(PREF_PUSH_ITEMS, true);
    }

    public void setPushPrefItems(boolean iEnabled) {
        prefs.edit().putBoolean(PREF_PUSH_ITEMS, iEnabled).commit();
    }
}
