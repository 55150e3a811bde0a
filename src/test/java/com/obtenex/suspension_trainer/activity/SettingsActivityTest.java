/*
 * Turns off the first push preference in SettingsActivity, then checks that the change is shown,
 * sent to the server with the stored user, and read back by a freshly built screen. Location is
 * set and waitForUserWithRegistration runs first, so a registered user exists to carry the
 * preference.
 */
package com.obtenex.suspension_trainer.activity;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.obtenex.suspension_trainer.AppSteps.setDeviceLocation;
import static com.obtenex.suspension_trainer.AppSteps.storedUser;
import static com.obtenex.suspension_trainer.AppSteps.text;
import static com.obtenex.suspension_trainer.AppSteps.waitForUserWithRegistration;
import static org.junit.Assert.assertEquals;

public class SettingsActivityTest extends AppTest {

    /**
     * Rows are ListView children by index, so only rows that are laid out can be found.
     */
    private static View row(SettingsActivity settings, int row) {
        return ((ListView) settings.findViewById(R.id.settings_push_list)).getChildAt(row);
    }

    @Test
    public void pushPreferenceKeptAndSentWithTheUser() throws Exception {
        setDeviceLocation();
        HomeActivity home = launchHome();
        waitForUserWithRegistration();
        home.findViewById(R.id.nav_settings).performClick();
        SettingsActivity settings = startNext(home, SettingsActivity.class);

        row(settings, 0).findViewById(R.id.check_box).performClick();
        assertEquals("Off", text(row(settings, 0), R.id.pref_status));
        // Polls the stored user until event pushes are off while item pushes stay on, so toggling
        // one must leave the other unchanged.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                JsonObject prefs = storedUser().getAsJsonObject("preferences");
                return !prefs.get("pushActiveForEvents").getAsBoolean() && prefs.get("pushActiveForItems").getAsBoolean();
            }
        });

        // A new instance shows that the setting was stored, not just held by the first activity.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Off", text(row(again, 0), R.id.pref_status));
        assertEquals("On", text(row(again, 1), R.id.pref_status));
    }
}
