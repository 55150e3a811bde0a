package com.obtenex.suspension_trainer.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.junit.Test;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My events (job 13): the attended events, upcoming and past, open their details. */
public class MyEventsActivityTest extends AppTest {

    @Test
    public void upcomingAndPastEventsOpenTheirDetails() throws Exception {
        HomeActivity home = launchHome();
        // Downtown Strength Studio's listing, kept as the larger program keeps the attended events
        F7Manager.PrefsHelper.setAttendedEvents("[" + new Scanner(new URL(home.getString(R.string.api_url)
                + "/v1/event_listing/?location_lat=45.5195&location_long=-122.6802&location_proximity=0.01")
                .openStream(), "UTF-8").useDelimiter("\\A").next() + "]");
        home.findViewById(R.id.nav_my_events).performClick();
        MyEventsActivity myEvents = startNext(home, MyEventsActivity.class);
        assertEquals("Suspension Basics Class", name(myEvents, 0)); // 2030-06-01
        assertEquals("Lunchtime Core Blast", name(myEvents, 2)); // 2030-07-02
        assertEquals(3, list(myEvents).getAdapter().getItemCount());
        row(myEvents, 0).performClick();
        EventDetailsActivity details = startNext(myEvents, EventDetailsActivity.class);
        assertEquals("Downtown Strength Studio", ((TextView) details.findViewById(R.id.event_details_location_name)).getText());
        assertEquals(View.VISIBLE, details.findViewById(R.id.event_details_instruction_container).getVisibility());

        myEvents.findViewById(R.id.my_events_tab_past).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(myEvents).getAdapter().getItemCount());
        assertEquals("Suspension Basics Class", name(myEvents, 0)); // 2015-06-10
        row(myEvents, 0).performClick();
        details = startNext(myEvents, EventDetailsActivity.class);
        // a past event shows no arrival instructions
        assertEquals(View.GONE, details.findViewById(R.id.event_details_instruction_container).getVisibility());
    }

    private static RecyclerView list(MyEventsActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_event_list);
    }

    private static View row(MyEventsActivity activity, int position) {
        list(activity).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(MyEventsActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.event_name)).getText().toString();
    }
}
