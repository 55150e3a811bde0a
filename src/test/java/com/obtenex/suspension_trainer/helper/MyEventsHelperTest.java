/*
 * Tests F7Manager.MyEventsHelper on attended events stored in prefs as JSON listings. getEvents
 * merges the occurrences of all listings: the true call gives six in start order and the false
 * call one. Place distances appear once a last location is set. Listings are fetched from the
 * server with a small proximity around two points. Stored text that is not a listing gives an
 * empty list.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;
import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.PlaceWithDistance;
import com.velvotor.webservice.dto.EventListingV2_1Dto;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obtenex.suspension_trainer.AppSteps.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The attended events: split at now, in start order across listings, with distances once there is a location. */
public class MyEventsHelperTest extends AppTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void upcomingAndPastInStartOrderWithDistances() throws Exception {
        // Each call returns the events near one point; the trailing comments name them.
        EventListingV2_1Dto pearl = listing("45.5258", "-122.6834"); // e003, e004
        EventListingV2_1Dto downtown = listing("45.5195", "-122.6802"); // e001, e002
        // An unreadable start date drops just that occurrence, so e001's second occurrence still
        // comes first.
        downtown.getEventOccurrences().get(0).getStart().setDateTime("June 2015"); // e001's first, unreadable: left out
        // Stored as pearl then downtown, yet the result starts with downtown's occurrences, so the
        // order comes from start times, not listing order.
        F7Manager.PrefsHelper.setAttendedEvents(new Gson().toJson(new EventListingV2_1Dto[]{pearl, downtown}));
        assertEquals(Arrays.asList("e001/occurrences/2", "e002/occurrences/1", "e003/occurrences/2",
                "e004/occurrences/1", "e002/occurrences/2", "e004/occurrences/2"),
                refs(F7Manager.MyEventsHelper.getEvents(mContext, true)));
        assertEquals(Arrays.asList("e003/occurrences/1"), refs(F7Manager.MyEventsHelper.getEvents(mContext, false)));

        String studio = downtown.getEvents().get(0).getPlaceRef();
        assertEquals("", ((PlaceWithDistance) F7Manager.MyEventsHelper.retrievePlace(studio)).getDistanceText()); // no location yet
        Location here = new Location("test");
        here.setLatitude(45.5189);
        here.setLongitude(-122.6793);
        // Distances are computed only on the next getEvents, which is why it is called again
        // before the place is read.
        F7Manager.PrefsHelper.setLastLocation(here, "");
        F7Manager.MyEventsHelper.getEvents(mContext, true);
        assertEquals("0.1 mi", ((PlaceWithDistance) F7Manager.MyEventsHelper.retrievePlace(studio)).getDistanceText());

        // Text that is not a listing yields an empty list, not an exception.
        F7Manager.PrefsHelper.setAttendedEvents("not a listing");
        assertTrue(F7Manager.MyEventsHelper.getEvents(mContext, true).isEmpty());
    }

    /**
     * Fetches one listing from the server and parses it with Gson.
     */
    private static EventListingV2_1Dto listing(String lat, String lng) throws Exception {
        return new Gson().fromJson(fetch("event_listing/?location_lat=" + lat + "&location_long=" + lng
                + "&location_proximity=0.01"), EventListingV2_1Dto.class);
    }

    private static List<String> refs(List<EventListingV2_1Dto.EventOccurrenceDto> occurrences) {
        List<String> refs = new ArrayList<>();
        for (EventListingV2_1Dto.EventOccurrenceDto occurrence : occurrences) {
            // Keeps what follows "/events/", whose length is 8; for example,
            // ".../events/e001/occurrences/2" becomes "e001/occurrences/2".
            refs.add(occurrence.getSelfRef().substring(occurrence.getSelfRef().indexOf("/events/") + 8));
        }
        return refs;
    }
}
