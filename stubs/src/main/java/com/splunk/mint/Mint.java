// Stand-in for Splunk MINT (a crash-report service that cannot be reached): sessions and reported
// exceptions are logged on the device with android.util.Log.
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public final class Mint {

    private static final String TAG = "Mint";

    private Mint() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started for " + context.getPackageName());
    }

    /**
     * Logcat lines and filter that the real service attaches to crash reports.
     */
    public static void setLogging(int lines, String filter) {
        Log.i(TAG, "logging " + lines + " lines matching " + filter);
    }

    public static void closeSession(Context context) {
        Log.i(TAG, "session closed for " + context.getPackageName());
    }

    public static void logException(Exception exception) {
        Log.e(TAG, "handled exception", exception);
    }

    public static void logExceptionMessage(String key, String value, Exception exception) {
        Log.e(TAG, "handled exception " + key + "=" + value, exception);
    }
}
