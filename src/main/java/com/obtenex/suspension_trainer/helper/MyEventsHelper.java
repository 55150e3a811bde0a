package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.location.Location;

import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.EventListingV2_1Dto;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the events the user attends. They are kept in PrefsHelper's attended events as a JSON
 * array of event listings in the event listing service's form, each with an attended event, its
 * occurrences, its place and its activity type. The listings are merged into one, and every place
 * is given its distance from the last location.
 */
public class MyEventsHelper {

    private final Logger mLogger = LoggerFactory.getLogger("c.g.w.helper");

    private List<EventListingV2_1Dto.ActivityTypeDto> mActivityTypes = new ArrayList<>();
    private List<EventListingV2_1Dto.EventDto> mEvents = new ArrayList<>();
    private List<EventListingV2_1Dto.PlaceDto> mPlaces = new ArrayList<>();
    private List<EventListingV2_1Dto.EventOccurrenceDto> mOccurrences = new ArrayList<>();

    /**
     * A first launch (also after an upgrade) starts with no attended events, dropping any stored by
     * an earlier version.
     */
    public MyEventsHelper(Context context, boolean firstLaunch) {
        if (firstLaunch) {
            F7Manager.PrefsHelper.setAttendedEvents(null);
        }
        loadAttendedEvents(context);
    }

    /**
     * Reads the attended events again, then gives the occurrences that start after now (upcoming)
     * or not (past), in start order. Occurrences without a readable start are left out.
     */
    public List<EventListingV2_1Dto.EventOccurrenceDto> getEvents(Context context, boolean upcoming) {
        loadAttendedEvents(context);

        Date now = new Date();
        List<EventListingV2_1Dto.EventOccurrenceDto> result = new ArrayList<>();
        for (EventListingV2_1Dto.EventOccurrenceDto occurrence : mOccurrences) {
            Date start = EventHelper.parseDateTime(occurrence.getStart());
            if (start != null && start.after(now) == upcoming) {
                result.add(occurrence);
            }
        }

        Collections.sort(result, new Comparator<EventListingV2_1Dto.EventOccurrenceDto>() {
            public int compare(EventListingV2_1Dto.EventOccurrenceDto o1, EventListingV2_1Dto.EventOccurrenceDto o2) {
                return EventHelper.parseDateTime(o1.getStart()).compareTo(EventHelper.parseDateTime(o2.getStart()));
            }
        });
        return result;
    }

    public List<EventListingV2_1Dto.EventDto> getEvents() {
        return mEvents;
    }

    public List<EventListingV2_1Dto.PlaceDto> getPlaces() {
        return mPlaces;
    }

    public List<EventListingV2_1Dto.ActivityTypeDto> getActivityTypes() {
        return mActivityTypes;
    }

    public EventListingV2_1Dto.EventDto retrieveEvent(String eventSelfRef) {
        return EventHelper.findEvent(mEvents, eventSelfRef);
    }

    public EventListingV2_1Dto.PlaceDto retrievePlace(String placeSelfRef) {
        return EventHelper.findPlace(mPlaces, placeSelfRef);
    }

    /**
     * Nothing stored, or a value that is not such a JSON array, leaves every list empty. Without a
     * last location the places carry an empty distance text.
     */
    private void loadAttendedEvents(Context context) {
        List<EventListingV2_1Dto.ActivityTypeDto> activityTypes = new ArrayList<>();
        List<EventListingV2_1Dto.EventDto> events = new ArrayList<>();
        List<EventListingV2_1Dto.PlaceDto> places = new ArrayList<>();
        List<EventListingV2_1Dto.EventOccurrenceDto> occurrences = new ArrayList<>();

        EventListingV2_1Dto[] listings = null;
        try {
            listings = new Gson().fromJson(F7Manager.PrefsHelper.getAttendedEvents(), EventListingV2_1Dto[].class);
        } catch (JsonParseException e) {
            mLogger.error("Stored attended events could not be read: " + e.getMessage());
        }

        if (listings != null) {
            boolean hasLocation = F7Manager.PrefsHelper.hasLastLocation();
            LocationHelper.UserLocation lastLocation = F7Manager.PrefsHelper.getLastLocation();
            Location userLocation = new Location("User");
            userLocation.setLatitude(lastLocation.getLatitude());
            userLocation.setLongitude(lastLocation.getLongitude());
            Location placeLocation = new Location("Place");

            for (EventListingV2_1Dto listing : listings) {
                activityTypes.addAll(listing.getActivityTypes());
                events.addAll(listing.getEvents());
                occurrences.addAll(listing.getEventOccurrences());
                for (EventListingV2_1Dto.PlaceDto place : listing.getPlaces()) {
                    float distance = 0;
                    String distanceText = "";
                    if (hasLocation) {
                        placeLocation.setLatitude(place.getLocation().getLatitude());
                        placeLocation.setLongitude(place.getLocation().getLongitude());
                        distance = userLocation.distanceTo(placeLocation);
                        distanceText = PlaceHelper.metersToMiles(context, distance);
                    }
                    places.add(PlaceHelper.createPlaceWithDistance(place, distanceText, distance));
                }
            }
        }

        mActivityTypes = activityTypes;
        mEvents = events;
        mPlaces = places;
        mOccurrences = occurrences;
    }
}
