package com.obtenex.suspension_trainer.helper;

import android.location.Location;

import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Event listing pages: first page at the saved location, the next by nextPageRef, a new radius. */
public class SearchEventsHelperTest extends AppTest {

    @Test
    public void pagesByNextPageRefAndRefetchesForANewRadius() {
        SearchEventsHelper search = F7Manager.SearchEventsHelper;
        Location here = new Location("test");
        here.setLatitude(45.5189);
        here.setLongitude(-122.6793);
        F7Manager.PrefsHelper.setLastLocation(here, "");
        assertTrue(search.fetchEventsFirstTime());
        assertEquals(25, search.getEvents().size());
        assertTrue(search.areThereMoreEventsToFetch());

        assertTrue(search.fetchEventsUsingNextPageRef());
        assertEquals(28, search.getEvents().size());
        assertFalse(search.areThereMoreEventsToFetch());
        assertEquals(15, search.getPlaces().size()); // Oregon City's club is on both pages, listed once
        assertFalse(search.arePlacesIncomplete());
        assertEquals("CrossFit", search.getActivityTypes().get(0).getName()); // sorted by name
        assertEquals("Yoga", search.getActivityTypes().get(5).getName());

        assertTrue(search.fetchEventsWithNewRadius("45.5189", "-122.6793", "5"));
        assertEquals(12, search.getEvents().size());
        assertTrue(search.hasEventListChanged());
        assertFalse(search.fetchEventsWithNewRadius("", "", "5"));
        assertEquals(12, search.getEvents().size());
    }
}
