/*
 * Taps each drawer entry on the home screen in turn and checks that it starts the matching
 * activity, which is still running after setup.
 */
package com.obtenex.suspension_trainer.activity;

import android.app.Activity;

import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;

public class ObtenexActivityDrawerTest extends AppTest {

    @Test
    public void everyDrawerEntryOpensItsScreen() throws Exception {
        HomeActivity home = launchHome();
        // Entries and screens are paired by index. Two entries both lead to ComingSoonActivity.
        int[] entries = { R.id.nav_drawer_home, R.id.nav_my_events, R.id.nav_popular, R.id.nav_settings,
                R.id.nav_locker, R.id.nav_coming_soon, R.id.nav_my_create, R.id.nav_notification_center };
        List<Class<? extends Activity>> screens = Arrays.asList(HomeActivity.class, MyEventsActivity.class,
                OtherAppsActivity.class, SettingsActivity.class, LockerRoomActivity.class, ComingSoonActivity.class,
                ComingSoonActivity.class, NotificationCenterActivity.class);
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // startNext takes the started intent off the queue, so each click is checked before
            // the next one.
            assertFalse(startNext(home, screens.get(i)).isFinishing());
        }
    }
}
