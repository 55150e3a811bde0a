package com.obtenex.suspension_trainer.activity;

import android.os.Bundle;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.fragment.EventDetailsFragment;
import com.obtenex.suspension_trainer.helper.ActivityHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.EventListingV2_1Dto;
import com.google.gson.Gson;

/**
 * Hosts EventDetailsFragment for the occurrence that ActivityHelper.showEventActivity passes. An
 * occurrence from the event search is looked up in the search results; any other is one of the
 * user's events, which may be past.
 */
public class EventDetailsActivity extends ChildActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContent(R.layout.event_details_screen);

        EventListingV2_1Dto.EventOccurrenceDto occurrence = new Gson().fromJson(
                getIntent().getStringExtra(ActivityHelper.EXTRA_OCCURRENCE),
                EventListingV2_1Dto.EventOccurrenceDto.class);

        EventDetailsFragment fragment;
        if (getIntent().getBooleanExtra(ActivityHelper.EXTRA_IS_FROM_SEARCH, false)) {
            fragment = EventDetailsFragment.newInstanceForEventListing(occurrence.getEventRef());
        } else {
            fragment = EventDetailsFragment.newInstanceForMyEvent(occurrence.getEventRef(), isPastEvent(occurrence));
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.event_details_container, fragment)
                .commit();
    }

    @Override
    public void onToolBarReady() {
        super.onToolBarReady();
        getToolBar().setTitleToSimpleBar(getString(R.string.event_details_title));
    }

    /**
     * True when the occurrence is among the user's past events, matched by self ref since it
     * arrives as a copy.
     */
    private boolean isPastEvent(EventListingV2_1Dto.EventOccurrenceDto occurrence) {
        for (EventListingV2_1Dto.EventOccurrenceDto pastOccurrence : F7Manager.MyEventsHelper.getEvents(this, false)) {
            if (pastOccurrence.getSelfRef().equals(occurrence.getSelfRef())) {
                return true;
            }
        }
        return false;
    }
}
