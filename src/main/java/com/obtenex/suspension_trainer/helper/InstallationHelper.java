/*
 * Builds the InstallationDto that describes this device to the backend. It holds the platform, a
 * workout application reference URL, the Android ID and the push registration state kept in
 * F7Manager.PrefsHelper.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.provider.Settings;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.InstallationDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstallationHelper {

    private final Logger mLogger = LoggerFactory.getLogger("c.g.w.helper");
    private Context mAppContext;

    public InstallationHelper(Context application) {
        mAppContext = application;
    }

    public InstallationDto createInstallation() {
        String platform = "ANDROID";
        // The application id is lowercased and its spaces become underscores, so "My App" becomes
        // "my_app" at the end of the path.
        String workoutApplicationWebRef = mAppContext.getString(R.string.api_url) + "/v1/workout_applications/android/" + mAppContext.getString(R.string.workout_application_id).toLowerCase().replace(" ", "_");
        mLogger.info("workout application ref is: " + workoutApplicationWebRef);
        String deviceID = getDeviceId(mAppContext);
        String pushID = "";
        boolean isPushEnabled = false;
        // Push counts as enabled only when a non-empty push id is stored. Otherwise an empty id
        // and false are sent.
        if (F7Manager.PrefsHelper.getPushId() != null && !F7Manager.PrefsHelper.getPushId().isEmpty()) {
            isPushEnabled = true;
            pushID = F7Manager.PrefsHelper.getPushId();
        }

        return new InstallationDto(platform, workoutApplicationWebRef, deviceID, pushID, isPushEnabled);
    }

    public String getDeviceId(Context context) {
        // Reads the platform's per-device ANDROID_ID setting.
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mLogger.info("Device ID is " + android_id);
        return android_id;
    }
}
