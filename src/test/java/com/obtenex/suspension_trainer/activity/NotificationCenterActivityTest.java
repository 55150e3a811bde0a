package com.obtenex.suspension_trainer.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.dao.LocalPokeDAO;
import com.obtenex.suspension_trainer.helper.PushHelper;

import org.junit.Test;

import java.time.Duration;

import static com.obtenex.suspension_trainer.receiver.GcmBroadcastReceiverTest.receivePoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationCenterActivityTest extends AppTest {

    private static String subject(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.notification_center_item_subject)).getText().toString();
    }

    @Test
    public void pokesNewestFirstAndATapOpensItsScreen() throws Exception {
        HomeActivity home = launchHome();
        receivePoke("{\"selfRef\":\"old\",\"subject\":\"Sale\",\"type\":\"GENERAL\","
                + "\"notificationAction\":\"SHOW_WEB_VIEW\",\"webViewUrl\":\"http://shop.example/\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        receivePoke("{\"selfRef\":\"new\",\"subject\":\"Events\",\"type\":\"EVENT_SEARCH\","
                + "\"notificationAction\":\"SHOW_LANDING_SCREEN\",\"landingScreen\":\"EVENT_SEARCH\"}");

        home.findViewById(R.id.nav_notification_center).performClick();
        NotificationCenterActivity center = startNext(home, NotificationCenterActivity.class);
        ListView list = (ListView) center.findViewById(R.id.notification_center_list);
        assertEquals("Events", subject(list, 0));
        assertEquals("Sale", subject(list, 1));

        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent opened = shadowOf(center).peekNextStartedActivity();
        assertEquals("http://shop.example/", opened.getStringExtra(PushHelper.EXTRAS_WEB_URL));
        startNext(center, WebBrowserActivity.class);
        LocalPokeDAO dao = new LocalPokeDAO(center);
        dao.open();
        assertTrue(dao.findPoke("old").hasBeenRead());
        dao.close();
    }
}
