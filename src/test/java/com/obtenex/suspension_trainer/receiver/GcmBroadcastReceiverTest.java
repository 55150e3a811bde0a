/*
 * Tests the app's handling of a push message (a poke). In the first test the poke arrives while
 * the app is running: it must give one notification and an unread record in LocalPokeDAO, and the
 * record must read as read once the notification is opened. The second test opens the notification
 * with no prior launch. openNotification is shared by both tests: it replays the notification's
 * intent into a new HomeActivity and waits for the events screen and popup.
 */
package com.obtenex.suspension_trainer.receiver;

import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.dao.LocalPokeDAO;
import com.obtenex.suspension_trainer.fragment.HomeScreenFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Callable;

import static com.obtenex.suspension_trainer.AppSteps.receivePoke;
import static com.obtenex.suspension_trainer.AppSteps.setDeviceLocation;
import static com.obtenex.suspension_trainer.AppSteps.waitForUserWithRegistration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GcmBroadcastReceiverTest extends AppTest {

    /**
     * The selfRef "poke-1" is the key the DAO looks the poke up by later, and SHOW_POPUP with
     * EVENT_SEARCH are what openNotification waits and checks for.
     */
    private static final String EVENTS_POKE = "{\"selfRef\":\"poke-1\",\"type\":\"EVENT_SEARCH\",\"subject\":\"Meet up\","
            + "\"notificationAction\":\"SHOW_POPUP\",\"landingScreen\":\"EVENT_SEARCH\",\"popupMessage\":\"Join\"}";

    @Test
    public void registrationSentAndPokeStoredNotifiedAndOpened() throws Exception {
        setDeviceLocation();
        launchHome();
        waitForUserWithRegistration();
        // The poke is received only after location, launch and registration are in place; the
        // second test receives the same poke with none of these steps.
        receivePoke(EVENTS_POKE);

        ShadowNotificationManager notifications = shadowOf(
                RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        assertEquals(1, notifications.size());
        LocalPokeDAO dao = new LocalPokeDAO(RuntimeEnvironment.getApplication());
        // The DAO is opened before both lookups and closed only after the second one.
        dao.open();
        assertFalse(dao.findPoke("poke-1").hasBeenRead());

        openNotification(notifications);
        // The same DAO reads the poke again after opening, so the read flag must have been set by
        // opening the notification.
        assertTrue(dao.findPoke("poke-1").hasBeenRead());
        dao.close();
    }

    /** Opened while the app is not running, the poke's screen waits for the first load. */
    @Test
    public void pokeOpenedBeforeTheProgramIsLoaded() throws Exception {
        receivePoke(EVENTS_POKE);
        openNotification(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)));
    }

    /** Opens the first notification and waits for the events list and the poke's popup. */
    private static void openNotification(ShadowNotificationManager notifications) throws Exception {
        // The saved intent of the notification's PendingIntent is the one tapping it would start,
        // so feeding it to a new HomeActivity imitates the tap.
        Intent opened = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        final HomeActivity landing = ActivityController.of(new HomeActivity(), opened).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Passes only once the fragment in R.id.loading is a HomeScreenFragment that is
                // showing events.
                Fragment shown = landing.getSupportFragmentManager().findFragmentById(R.id.loading);
                return shown instanceof HomeScreenFragment && ((HomeScreenFragment) shown).isShowingEvents();
            }
        });
        // The popup fragment, tagged "push message", must exist once the events list is shown.
        assertNotNull(landing.getSupportFragmentManager().findFragmentByTag("push message"));
    }
}
