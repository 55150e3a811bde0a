/*
 * Tests the upgrade path of push registration. The test first posts a user with push id "old-id"
 * straight to the server, then sets prefs as the earlier install left them. Launching home must
 * then get a new push id and update the stored user, keeping one installation and the items push
 * preference off.
 */
package com.obtenex.suspension_trainer.helper;

import com.google.gson.JsonObject;
import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import static com.obtenex.suspension_trainer.AppSteps.setDeviceLocation;
import static com.obtenex.suspension_trainer.AppSteps.storedUser;
import static com.obtenex.suspension_trainer.AppSteps.waitForUserWithRegistration;
import static org.junit.Assert.assertEquals;

public class UserHelperTest extends AppTest {

    /**
     * An upgraded install: its registration id came from the earlier version, which also stored
     * the user on the server. Home registers again, and the user update carries the new id.
     */
    @Test
    public void upgradeRenewsRegistrationAndUpdatesTheStoredUser() throws Exception {
        String api = RuntimeEnvironment.getApplication().getString(R.string.api_url);
        // A direct POST to the users endpoint; the 201 confirms the server stored the user before
        // the app starts.
        HttpURLConnection post = (HttpURLConnection) new URL(api + "/v1/users/").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"installations\":[{\"appPlatform\":\"ANDROID\",\"workoutAppRef\":"
                + "\"" + api + "/v1/workout_applications/android/suspension_trainer\","
                + "\"deviceId\":\"device-under-test\",\"pushId\":\"old-id\",\"pushActive\":true}]}").getBytes("UTF-8"));
        assertEquals(201, post.getResponseCode());
        // Stored id, registration version 0 and the items preference, set before launchHome reads
        // them.
        F7Manager.PrefsHelper.setPushId("old-id");
        F7Manager.PrefsHelper.setRegistrationVersion(0);
        F7Manager.PrefsHelper.setPushPrefItems(false);

        setDeviceLocation();
        launchHome();
        // First the push id must change from "old-id", then the server's user must carry a
        // registration.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !"old-id".equals(F7Manager.PrefsHelper.getPushId());
            }
        });
        waitForUserWithRegistration();
        JsonObject user = storedUser();
        // One installation means the update replaced the old one rather than adding a second.
        assertEquals(1, user.getAsJsonArray("installations").size());
        // False, as stored by setPushPrefItems before the launch.
        assertEquals(false, user.getAsJsonObject("preferences").get("pushActiveForItems").getAsBoolean());
    }
}
