/*
 * Seeds the attended events with one listing fetched from the fresh server, then checks the
 * upcoming and past tabs of MyEventsActivity and the details screen each tab opens. The listing is
 * fetched with AppSteps.fetch and stored as a one-element JSON array through the prefs helper
 * before the screen opens, so the activity finds it when it is created. Each tapped row is
 * followed with startNext, because the details screen is a new activity.
 */
package com.obtenex.suspension_trainer.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.junit.Test;

import static com.obtenex.suspension_trainer.AppSteps.fetch;
import static com.obtenex.suspension_trainer.AppSteps.row;
import static com.obtenex.suspension_trainer.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My events: the attended events, upcoming and past, open their details. */
public class MyEventsActivityTest extends AppTest {

    @Test
    public void upcomingAndPastEventsOpenTheirDetails() throws Exception {
        HomeActivity home = launchHome();
        // Downtown Strength Studio's listing, kept as the larger program keeps the attended events
        F7Manager.PrefsHelper.setAttendedEvents("[" + fetch("event_listing/?location_lat=45.5195&location_long=-122.6802"
                + "&location_proximity=0.01") + "]");
        home.findViewById(R.id.nav_my_events).performClick();
        MyEventsActivity myEvents = startNext(home, MyEventsActivity.class);
        RecyclerView list = (RecyclerView) myEvents.findViewById(R.id.recycler_event_list);
        assertEquals("Suspension Basics Class", text(row(list, 0), R.id.event_name)); // 2030-06-01
        assertEquals("Lunchtime Core Blast", text(row(list, 2), R.id.event_name)); // 2030-07-02
        // The upcoming tab lists three occurrences, earliest first.
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        EventDetailsActivity details = startNext(myEvents, EventDetailsActivity.class);
        assertEquals("Downtown Strength Studio", text(details.findViewById(R.id.event_details_location_name)));
        // Details for an upcoming event show the arrival instructions.
        assertEquals(View.VISIBLE, details.findViewById(R.id.event_details_instruction_container).getVisibility());

        myEvents.findViewById(R.id.my_events_tab_past).performClick();
        // The tab change is posted to the main looper, so it is idled before the list is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is looked up again after the tab change instead of reusing the earlier
        // reference.
        list = (RecyclerView) myEvents.findViewById(R.id.recycler_event_list);
        // The past tab holds one occurrence.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Suspension Basics Class", text(row(list, 0), R.id.event_name)); // 2015-06-10
        row(list, 0).performClick();
        details = startNext(myEvents, EventDetailsActivity.class);
        // a past event shows no arrival instructions
        assertEquals(View.GONE, details.findViewById(R.id.event_details_instruction_container).getVisibility());
    }
}
