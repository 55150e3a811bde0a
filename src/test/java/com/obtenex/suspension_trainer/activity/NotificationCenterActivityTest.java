/*
 * Receives two pokes a minute apart, opens the notification center from the drawer, and checks
 * that the newer poke is listed first. It then taps the older poke and follows it through two
 * WebBrowserActivity starts to the loaded page. The tap must also mark that poke as read, which is
 * checked through LocalPokeDAO.
 */
package com.obtenex.suspension_trainer.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.dao.LocalPokeDAO;
import com.obtenex.suspension_trainer.helper.PushHelper;

import org.junit.Test;

import java.time.Duration;

import static com.obtenex.suspension_trainer.AppSteps.receivePoke;
import static com.obtenex.suspension_trainer.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationCenterActivityTest extends AppTest {

    @Test
    public void pokesNewestFirstAndATapOpensItsScreen() throws Exception {
        HomeActivity home = launchHome();
        receivePoke("{\"selfRef\":\"old\",\"subject\":\"Sale\",\"type\":\"GENERAL\","
                + "\"notificationAction\":\"SHOW_WEB_VIEW\",\"webViewUrl\":\"http://shop.example/\"}");
        // Advancing the main looper's clock by a minute keeps the two pokes from sharing a time,
        // so the order asserted below is decided.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        receivePoke("{\"selfRef\":\"new\",\"subject\":\"Events\",\"type\":\"EVENT_SEARCH\","
                + "\"notificationAction\":\"SHOW_LANDING_SCREEN\",\"landingScreen\":\"EVENT_SEARCH\"}");

        home.findViewById(R.id.nav_notification_center).performClick();
        NotificationCenterActivity center = startNext(home, NotificationCenterActivity.class);
        ListView list = (ListView) center.findViewById(R.id.notification_center_list);
        assertEquals("Events", text(list.getChildAt(0), R.id.notification_center_item_subject));
        assertEquals("Sale", text(list.getChildAt(1), R.id.notification_center_item_subject));

        // Position 1 is the older poke, the one with a web view action.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        // Peek leaves the intent queued, so startNext can still take it.
        Intent opened = shadowOf(center).peekNextStartedActivity();
        assertEquals("http://shop.example/", opened.getStringExtra(PushHelper.EXTRAS_WEB_URL));
        WebBrowserActivity browser = startNext(center, WebBrowserActivity.class); // hands the page on to a browser of its own
        // The second startNext builds the browser that the first one started, and that browser
        // loads the page.
        WebView page = (WebView) startNext(browser, WebBrowserActivity.class).findViewById(R.id.webview_web_browser);
        assertEquals("http://shop.example/", shadowOf(page).getLastLoadedUrl());
        // The DAO must be opened before findPoke and closed afterwards.
        LocalPokeDAO dao = new LocalPokeDAO(center);
        dao.open();
        assertTrue(dao.findPoke("old").hasBeenRead());
        dao.close();
    }
}
