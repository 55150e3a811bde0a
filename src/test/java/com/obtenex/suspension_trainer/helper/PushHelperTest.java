/*
 * Tests PushHelper's poke intents. open builds a LocalPoke from a JSON payload and returns the
 * Intent that createPokeIntent makes, while notify uses the overload with a
 * NotificationCompat.Builder, which returns a PendingIntent. An activity-type poke asks to show
 * events with its type ref. A popup poke targets HomeActivity with title and landing-screen
 * extras. Each notification's PendingIntent keeps its own message.
 */
package com.obtenex.suspension_trainer.helper;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.model.LocalPoke;
import com.velvotor.webservice.dto.PushPayLoad.PokePushPayLoadDtoV2_0;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The screens pokes open, besides the web page, the locker room and the events popup the other tests open. */
public class PushHelperTest extends AppTest {

    /**
     * Builds the payload by string joining, with no escaping, so values must contain no quotes.
     * more is either empty or starts with a comma.
     */
    private static Intent open(String action, String type, String landing, String more) {
        return PushHelper.createPokeIntent(RuntimeEnvironment.getApplication(), new LocalPoke(new Gson().fromJson(
                "{\"subject\":\"Hi\",\"notificationAction\":\"" + action + "\",\"type\":\"" + type
                        + "\",\"landingScreen\":\"" + landing + "\"" + more + "}", PokePushPayLoadDtoV2_0.Data.class)));
    }

    @Test
    public void activityTypeAndLockerPopupPokesOpenHome() {
        // A landing-screen poke: the expected extras are the show-events flag and the activity
        // type ref "yoga".
        Intent type = open("SHOW_LANDING_SCREEN", "EVENT_SEARCH", "EVENT_ACTIVITY_TYPE", ",\"eventSearchActivityTypeRef\":\"yoga\"");
        assertEquals(true, type.getBooleanExtra(PushHelper.EXTRAS_SHOW_EVENTS, false));
        assertEquals("yoga", type.getStringExtra(PushHelper.EXTRAS_ACTIVITY_TYPE_REF));

        // a popup opens over home and names the screen its button opens
        Intent popup = open("SHOW_POPUP", "LOCKER_FILTER", "LOCKER_FILTER", ",\"popupAction\":\"SHOW_LANDING_SCREEN\"");
        assertEquals(HomeActivity.class.getName(), popup.getComponent().getClassName());
        // The payload's subject becomes the popup title.
        assertEquals("Hi", popup.getStringExtra(PushHelper.EXTRAS_POPUP_TITLE));
        assertEquals("LOCKER_FILTER", popup.getStringExtra(PushHelper.EXTRAS_POPUP_LANDING_SCREEN));
    }

    /** Two pokes notified before either is opened: the first one still opens its own message. */
    @Test
    public void eachNotificationOpensItsOwnPoke() {
        // If both notifications resolved to one PendingIntent with updated extras, this would read
        // "Second".
        PendingIntent first = notify("First");
        notify("Second");
        assertEquals("First", shadowOf(first).getSavedIntent().getStringExtra(PushHelper.EXTRAS_POPUP_MSG));
    }

    /**
     * The message is passed both as the text argument and as the payload's popupMessage.
     */
    private static PendingIntent notify(String message) {
        return PushHelper.createPokeIntent(RuntimeEnvironment.getApplication(), new NotificationCompat.Builder(RuntimeEnvironment.getApplication()),
                message, "{\"subject\":\"Hi\",\"notificationAction\":\"SHOW_POPUP\",\"type\":\"EVENT_SEARCH\","
                        + "\"landingScreen\":\"EVENT_SEARCH\",\"popupMessage\":\"" + message + "\"}");
    }
}
