/*
 * Loads paged event listings from a REST endpoint, keeps them in one listing object and works out
 * each place's distance from the user. The start methods launch a FetchEventListingDataTask,
 * cancelling one that is still running, and pass its done or failed result to the current
 * listener. The fetch methods make the blocking Retrofit call and pick the query from the saved
 * user reference, the saved location, a new radius or the next-page link of the last response.
 * First and new-radius fetches replace the stored listing, while next-page fetches append to it.
 * Callers then read the merged data through the getters and the lookups by selfRef.
 */
package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.asynctask.FetchEventListingDataTask;
import com.obtenex.suspension_trainer.exception.FetchEventsException;
import com.obtenex.suspension_trainer.exception.NoNetworkException;
import com.obtenex.suspension_trainer.listener.OnEventListingFetchListener;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.PlaceWithDistance;
import com.velvotor.webservice.dto.EventListingV2_1Dto;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Query;

public class SearchEventsHelper {

    /* Constants */
    private static final String TOTAL_FIRST_EVENTS_TO_FETCH = "25";


    /* Event Listing Fetch */
    public enum FetchType {
        /**
         * Chooses which endpoint method fetchEvents calls. The two FIRST_ values and
         * NEW_RADIUS_WITH_LOCATION count as first fetches and replace the stored listing, while
         * USER_FULL and LOCATION_FULL send a cursor and merge into it.
         */
        USER_FULL,
        FIRST_EVENTS_WITH_LOCATION,
        FIRST_EVENTS_WITH_USER,
        NEW_RADIUS_WITH_LOCATION,
        LOCATION_FULL
    }

    /* Class members */
    private final Logger mLogger = LoggerFactory.getLogger("c.g.w.helper");
    /**
     * The listing that accumulates across pages; resetEventData swaps in a new instance, so a list
     * obtained from a getter before a reset no longer belongs to the current data.
     */
    private EventListingV2_1Dto mEventsDeepDto;
    private final Context mAppContext;
    private OnEventListingFetchListener mListener;
    /**
     * Only the most recently started task is tracked; a new start replaces it.
     */
    private FetchEventListingDataTask mTask;
    /**
     * Set only by a successful first fetch, and cleared again by the next successful append or by
     * a reset.
     */
    private boolean mIsReadyForFirstNextEvents;
    // set after a fetch with a new radius
    private boolean mEventListChanged = false;

    /**
     * The initial listing gets no empty lists here, which is why startFetchEventsFirstTime and
     * getEvents also accept a null event list.
     */
    public SearchEventsHelper(Context appContext) {
        mAppContext = appContext;
        mEventsDeepDto = new EventListingV2_1Dto();
        mIsReadyForFirstNextEvents = false;
    }

    /**
     * Radius comes from an integer resource and is returned as text because it is sent as a query
     * string.
     */
    public String getDefaultRadius(Context context) {
        return String.valueOf(context.getResources().getInteger(R.integer.default_radius));
    }

    public boolean hasEventListChanged() {
        return mEventListChanged;
    }

    public void setEventListChanged(boolean hasChanged) {
        mEventListChanged = hasChanged;
    }

    public void startFetchEventsUsingNextPageRef(OnEventListingFetchListener listener) {
        startFetch(listener, FetchEventListingDataTask.AsyncFetchType.USING_NEXT_PAGE_REF, null, null);
    }

    /**
     * Starts a task only when no events are held; once a listing has loaded, this call does
     * nothing and the listener is not called.
     */
    public void startFetchEventsFirstTime(OnEventListingFetchListener listener) {
        if (mEventsDeepDto == null ||
                mEventsDeepDto.getEvents() == null || mEventsDeepDto.getEvents().size() == 0)
            startFetch(listener, FetchEventListingDataTask.AsyncFetchType.FIRST_TIME, null, null);
    }

    public void startFetchEventsWithNewRadius(OnEventListingFetchListener listener, Activity activity,
                                              String radius) {
        startFetch(listener, FetchEventListingDataTask.AsyncFetchType.NEW_RADIUS, activity, radius);
    }

    /**
     * The anonymous callbacks read mListener when they fire rather than capturing the argument, so
     * a later setListener call redirects the result of a task that is already running.
     */
    private void startFetch(OnEventListingFetchListener listener,
                               FetchEventListingDataTask.AsyncFetchType fetchListType, Activity activity, String loc_proximity) {

        setListener(listener);
        FetchEventListingDataTask fetchTask = new FetchEventListingDataTask(fetchListType) {
            @Override
            public void onRequestDone() {
                if (mListener != null) {
                    mListener.onEventListingFetched();
                }
            }

            @Override
            public void onRequestFailed() {
                if (mListener != null) {
                    mListener.onEventListingFailed();
                }
            }
        };
        // Only a task in RUNNING state is cancelled; a pending or finished one is simply dropped
        // and replaced.
        if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
            mTask.cancel(true);
        }
        mTask = fetchTask;

        // Only the new-radius task gets arguments: latitude, longitude and radius as strings. With
        // no saved location, the coordinates are empty strings, which fetchEventsWithNewRadius
        // treats as missing.
        if (fetchListType == FetchEventListingDataTask.AsyncFetchType.NEW_RADIUS) {
            LocationHelper.UserLocation loc = F7Manager.PrefsHelper.hasLastLocation() ? F7Manager.PrefsHelper.getLastLocation() : null;
            String latitude = loc == null ? "" : String.valueOf(loc.getLatitude());
            String longitude = loc == null ? "" : String.valueOf(loc.getLongitude());
            mTask.execute(latitude, longitude, loc_proximity);
        } else {
            mTask.execute();
        }
    }

    /**
     * A coordinate of -1.0f marks an unusable location. For example, userRef "u1" with a location
     * of (-1.0, 10.0) fetches by user and returns true, while a null userRef with that location
     * returns false and sends no request. Only the location query carries the default radius.
     */
    public boolean fetchEventsFirstTime() {

        String userRef = F7Manager.PrefsHelper.getUserRef();
        LocationHelper.UserLocation location = F7Manager.PrefsHelper.getLastLocation();
        String loc_proximity = getDefaultRadius(mAppContext);
        // no usable location, fetch by user
        if (userRef != null && (location == null || location.getLatitude() == -1.0f || location.getLongitude() == -1.0f)) {
            fetchEvents(FetchType.FIRST_EVENTS_WITH_USER, null, null, null, userRef, null, TOTAL_FIRST_EVENTS_TO_FETCH);
        }
        // usable location, fetch by location
        else if (location != null && !(location.getLatitude() == -1.0f || location.getLongitude() == -1.0f)) {
            String loc_lat = Float.toString(location.getLatitude());
            String loc_long = Float.toString(location.getLongitude());
            fetchEvents(FetchType.FIRST_EVENTS_WITH_LOCATION, loc_lat, loc_long, loc_proximity, null, null, TOTAL_FIRST_EVENTS_TO_FETCH);
        }
        // neither a usable location nor a user
        else
            return false;

        return true;
    }

    /**
     * Rebuilds the next request from the query parameters of the previous response's next-page
     * link, so the caller should check areThereMoreEventsToFetch first. Location wins over user.
     * For example, "...?location_lat=1.5&location_long=2.5&cursor_start=c&page_size=25" becomes a
     * LOCATION_FULL fetch with the default radius, because no location_proximity is given.
     */
    public boolean fetchEventsUsingNextPageRef() {
        mLogger.error(mEventsDeepDto.getNextPageRef());
        Uri uri = Uri.parse(mEventsDeepDto.getNextPageRef());

        String loc_lat = uri.getQueryParameter("location_lat");
        String loc_long = uri.getQueryParameter("location_long");
        String loc_proximity = uri.getQueryParameter("location_proximity");
        String user = uri.getQueryParameter("user");
        String page_size = uri.getQueryParameter("page_size");
        String cursor_start = uri.getQueryParameter("cursor_start");

        // fall back to the default radius
        if (loc_proximity == null || loc_proximity.isEmpty())
            loc_proximity = getDefaultRadius(mAppContext);

        if (loc_lat != null && !loc_lat.isEmpty() && loc_long != null && !loc_long.isEmpty()) {
            fetchEvents(FetchType.LOCATION_FULL, loc_lat, loc_long, loc_proximity, null, cursor_start, page_size);
        } else if (user != null && !user.isEmpty()) {
            fetchEvents(FetchType.USER_FULL, null, null, loc_proximity, user, cursor_start, page_size);
        } else
            return false;

        return true;
    }

    /**
     * Sends nothing and returns false unless both coordinates are non-empty; the radius is passed
     * through unchecked.
     */
    public boolean fetchEventsWithNewRadius(String loc_lat, String loc_long, String loc_proximity) {
        boolean result = false;
        if (loc_lat != null && !loc_lat.isEmpty() && loc_long != null && !loc_long.isEmpty()) {
            fetchEvents(FetchType.NEW_RADIUS_WITH_LOCATION, loc_lat, loc_long, loc_proximity, null, null, TOTAL_FIRST_EVENTS_TO_FETCH);
            result = true;
        }

        return result;
    }

	/**
	 * The Retrofit call here is synchronous and blocks on the network, so this must not run on the
	 * main thread. A RetrofitError is logged and reaches the caller as a FetchEventsException.
	 */
	private void fetchEvents(FetchType fetchType, String loc_lat, String loc_long, String loc_proximity,
                             String user, String cursor_start,
                             String page_size) throws RuntimeException {

        String url = mAppContext.getString(R.string.api_url);
        EventListingV2_1Dto eventsDto = null;

        // The analytics category follows the page size: any value containing "300" counts as a
        // long listing, and every other value, such as "25", counts as short.
        boolean fetch300Events = page_size.contains("300");
        boolean fetch25Events = !fetch300Events;
        // These three types replace the stored data; the other two merge into it.
        boolean isFirstFetch = fetchType == FetchType.FIRST_EVENTS_WITH_LOCATION ||
                fetchType == FetchType.FIRST_EVENTS_WITH_USER ||
                fetchType == FetchType.NEW_RADIUS_WITH_LOCATION;

		mLogger.debug("Fetch Event URL: " + url);
        try {
            // NoNetworkException is not a RetrofitError, so it passes the catch below and leaves
            // the stored data untouched.
            if (!Utils.isConnected(mAppContext)) {
                throw new NoNetworkException();
            }

            // The endpoint is read from a string resource and a new adapter is built on every
            // call.
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(url)
                    .build();
            ObtenexEventResource events = adapter.create(ObtenexEventResource.class);

            long fetchStart = new Date().getTime();
            mLogger.error("fetch type is " + fetchType.toString());
            // First-fetch cases reset the stored data before the request, so the listing is
            // already empty while the call blocks and stays empty if the call fails.
            switch (fetchType) {
                case FIRST_EVENTS_WITH_USER:
                    resetEventData();
                    eventsDto = events.fetchFirstEventsByUser(user, page_size);
                    break;
                case USER_FULL:
                    eventsDto = events.fetchByUserFull(user, loc_proximity,
                            cursor_start, page_size);
                    break;
                case FIRST_EVENTS_WITH_LOCATION:
                case NEW_RADIUS_WITH_LOCATION:
                    resetEventData();
                    eventsDto = events.fetchFirstEventsByLocation(loc_lat, loc_long,
                            loc_proximity, page_size);
                    break;
                case LOCATION_FULL:
                    eventsDto = events.fetchByLocationFull(loc_lat, loc_long, loc_proximity,
                            cursor_start, page_size);
            }

            // This flag stays set until a caller clears it with setEventListChanged(false).
            if(fetchType == FetchType.NEW_RADIUS_WITH_LOCATION)
                setEventListChanged(true);

            // The recorded time covers only the network request, not the merging below.
            if(fetch25Events){
                F7Manager.AnalyticsHelper.registerEventListingTime(
                    AnalyticsHelper.EventListingType.SHORT_LISTING,
                    fetchStart, System.currentTimeMillis());
            }
            else if(fetch300Events){
                F7Manager.AnalyticsHelper.registerEventListingTime(
                        AnalyticsHelper.EventListingType.LONG_LISTING,
                        fetchStart, System.currentTimeMillis());
            }
            else
            {
                F7Manager.AnalyticsHelper.registerEventListingTime(
                        AnalyticsHelper.EventListingType.OTHER_LISTING,
                        fetchStart, System.currentTimeMillis());
            }

            // A null body is reported as FetchEventsException, which also bypasses the
            // RetrofitError catch.
            if (eventsDto == null) {
                mLogger.error("Event Listing returned null");
                throw new FetchEventsException("null events");
            } else {
                mLogger.debug("lat:" + loc_lat);
                mLogger.debug("long:" + loc_long);
                mLogger.debug("fetch duration (ms): " + (new Date().getTime() - fetchStart));
                mLogger.debug("size:" + eventsDto.getEvents().size());

                // Distances are measured from the request coordinates when present. User fetches
                // have none, so they use the saved location instead.
                Location userLocation = new Location("User");
                if (loc_lat != null && loc_long != null) {
                    userLocation.setLatitude(Double.parseDouble(loc_lat));
                    userLocation.setLongitude(Double.parseDouble(loc_long));
                } else {
                    LocationHelper.UserLocation savedLocation = F7Manager.PrefsHelper.getLastLocation();
                    // Going through Float.toString keeps the decimal value as written: 40.7f
                    // becomes "40.7" and then 40.7, whereas widening the float directly would give
                    // 40.70000076….
                    userLocation.setLatitude(Double.parseDouble(Float.toString(savedLocation.getLatitude())));
                    userLocation.setLongitude(Double.parseDouble(Float.toString(savedLocation.getLongitude())));
                }

                // One Location object is reused and overwritten for each place; distanceTo returns
                // meters.
                Location placeLocation = new Location("Place");
                List<EventListingV2_1Dto.PlaceDto> finalPlaces = new ArrayList<>();
                for (EventListingV2_1Dto.PlaceDto place : eventsDto.getPlaces()) {

                    // On a merge, a place whose selfRef is already stored replaces that entry in
                    // place with a freshly computed distance, and only unseen places go to
                    // finalPlaces. On a first fetch, every place counts as new.
                    int index = -1;
                    if (!isFirstFetch && mEventsDeepDto.getPlaces() != null) {
                        for (EventListingV2_1Dto.PlaceDto storedPlace : mEventsDeepDto.getPlaces()) {
                            //Checking if place is already stored in the list
                            if (storedPlace.getSelfRef().equals(place.getSelfRef())) {
                                index = mEventsDeepDto.getPlaces().indexOf(storedPlace);
                                break;
                            }
                        }
                    }
                    placeLocation.setLatitude(place.getLocation().getLatitude());
                    placeLocation.setLongitude(place.getLocation().getLongitude());
                    float distance = userLocation.distanceTo(placeLocation);
                    // Both the converted value and the raw meter distance are passed to
                    // createPlaceWithDistance.
                    if (index >= 0)
                        mEventsDeepDto.getPlaces().set(index, PlaceHelper.createPlaceWithDistance(place,
                                PlaceHelper.metersToMiles(mAppContext, distance), distance));
                    else
                        finalPlaces.add(PlaceHelper.createPlaceWithDistance(place,
                                PlaceHelper.metersToMiles(mAppContext, distance), distance));
                }

                // set the new collection
                if (isFirstFetch) {
                    // A first fetch takes every list and page link from the response, except
                    // places, which come from the distance-wrapped finalPlaces.
                    mEventsDeepDto.setActivityTypes(eventsDto.getActivityTypes());
                    mEventsDeepDto.setEvents(eventsDto.getEvents());
                    mEventsDeepDto.setEventOccurrences(eventsDto.getEventOccurrences());
                    mEventsDeepDto.setPlaces(finalPlaces);
                    mEventsDeepDto.setNextPageRef(eventsDto.getNextPageRef());
                    mEventsDeepDto.setPreviousPageRef(eventsDto.getPreviousPageRef());
                    mEventsDeepDto.setSelfRef(eventsDto.getSelfRef());
                    mIsReadyForFirstNextEvents = true;

                    mLogger.info("Fetch Events and set EventDto with new data done successfully.");
                } else {
                    // Activity types and events whose selfRef is already stored are skipped, but
                    // occurrences are appended as received. The page links are then replaced with
                    // the new response's links.
                    List<EventListingV2_1Dto.ActivityTypeDto> finalActivityTypes = new ArrayList<>();

                    for (EventListingV2_1Dto.ActivityTypeDto resultActivityType : eventsDto.getActivityTypes())
                        if (retrieveActivityType(resultActivityType.getSelfRef()) == null)
                            finalActivityTypes.add(resultActivityType);

                    List<EventListingV2_1Dto.EventDto> newEvents = new ArrayList<>();

                    for (EventListingV2_1Dto.EventDto event : eventsDto.getEvents())
                        if (retrieveEvent(event.getSelfRef()) == null)
                            newEvents.add(event);

                    mEventsDeepDto.getActivityTypes().addAll(finalActivityTypes);
                    mEventsDeepDto.getEvents().addAll(newEvents);
                    mEventsDeepDto.getPlaces().addAll(finalPlaces);
                    mEventsDeepDto.getEventOccurrences().addAll(eventsDto.getEventOccurrences());
                    mEventsDeepDto.setNextPageRef(eventsDto.getNextPageRef());
                    mEventsDeepDto.setPreviousPageRef(eventsDto.getPreviousPageRef());
                    mEventsDeepDto.setSelfRef(eventsDto.getSelfRef());

                    mLogger.info("Fetch Events and update current EventDto done successfully.");
                    mIsReadyForFirstNextEvents = false;
                }

                // Activity types are re-sorted by name, ignoring case, after every successful
                // fetch, so appended types end up in alphabetical order too.
                if (mEventsDeepDto.getActivityTypes().size() > 0) {
                    Collections.sort(mEventsDeepDto.getActivityTypes(),
                            new Comparator<EventListingV2_1Dto.ActivityTypeDto>() {
                                public int compare(EventListingV2_1Dto.ActivityTypeDto t1, EventListingV2_1Dto.ActivityTypeDto t2) {
                                    return t1.getName().compareToIgnoreCase(t2.getName());
                                }
                            });
                }
            }
        } catch (RetrofitError e) {
            // The server response is logged when Retrofit has one, for example on an HTTP error
            // status; network errors carry none.
            if (e != null && e.getResponse() != null) {
                Response errResponse = e.getResponse();
                mLogger.error("Exception in fetching Event Listing : " + e + "--" + errResponse);
                if (errResponse != null) {
                    mLogger.error("Exception Response : " + errResponse.toString());
                }
            } else {
                mLogger.error("Exception in fetching Event Listing : " + e
                        + "-- Response is null");
            }

            // A failed first fetch leaves no data; a failed next-page request keeps the pages
            // already loaded. The caller reports the failure.
            if (isFirstFetch)
                resetEventData();
            // The error is reported to Splunk Mint before it is rethrown, and only its message is
            // carried into FetchEventsException.
            Mint.logException(e);
            throw new FetchEventsException(e.getMessage());
        }
    }

    /**
     * Sets non-null empty lists so the merge code and the getters can call addAll, size and
     * iteration without null checks. It does not touch mEventListChanged.
     */
    private void resetEventData() {
        mEventsDeepDto = new EventListingV2_1Dto();
        mEventsDeepDto.setActivityTypes(new ArrayList<EventListingV2_1Dto.ActivityTypeDto>());
        mEventsDeepDto.setEvents(new ArrayList<EventListingV2_1Dto.EventDto>());
        mEventsDeepDto.setPlaces(new ArrayList<EventListingV2_1Dto.PlaceDto>());
        mEventsDeepDto.setEventOccurrences(new ArrayList<EventListingV2_1Dto.EventOccurrenceDto>());
        mEventsDeepDto.setNextPageRef(null);
        mEventsDeepDto.setPreviousPageRef(null);
        mEventsDeepDto.setSelfRef(null);
        mIsReadyForFirstNextEvents = false;
    }

    public boolean isReadyForFirstNextEvents() {
        return mIsReadyForFirstNextEvents;
    }

    /**
     * Paging ends when the next-page link is null or is the literal string "null"; the link is
     * logged on every call.
     */
    public boolean areThereMoreEventsToFetch() {
        Log.e("MoreEventsToFetch",""+mEventsDeepDto.getNextPageRef());
        return mEventsDeepDto.getNextPageRef() != null && !mEventsDeepDto.getNextPageRef().equals("null");
    }

    /**
     * A task that is pending but not yet running reports false here.
     */
    public boolean isAsyncTaskRunning() {
        return mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    /**
     * The listener must be non-null, because its class name is logged before it is stored.
     */
    public void setListener(OnEventListingFetchListener listener) {
        mLogger.info("Listener set to " + listener.getClass().getName());
        mListener = listener;
    }

    /**
     * Returns true if any stored place is not a PlaceWithDistance (the cast throws and is caught)
     * or if any event's placeRef has no stored place. For example, places set straight from a
     * response without distances give true. Empty lists give false.
     */
    public boolean arePlacesIncomplete() {
        boolean result = true;
        try {
            // make sure all places are PlaceWithDistance
            for (EventListingV2_1Dto.PlaceDto place : mEventsDeepDto.getPlaces()) {
                PlaceWithDistance distance = (PlaceWithDistance) place;
            }
            // make sure all events have their place in the list
            for (EventListingV2_1Dto.EventDto event : mEventsDeepDto.getEvents()) {
                if (retrievePlace(event.getPlaceRef()) == null)
                    return result;
            }
            // if we got here, then everything is OK
            result = false;
        } catch (ClassCastException e) {
            mLogger.error("Error: " + e.getMessage());
        }

        return result;
    }

    /**
     * Returns null instead of throwing when no event list has been set yet.
     */
    public List<EventListingV2_1Dto.EventDto> getEvents() {
        return mEventsDeepDto != null && mEventsDeepDto.getEvents() != null ?
                mEventsDeepDto.getEvents() : null;
    }

    public List<EventListingV2_1Dto.PlaceDto> getPlaces() {
        return mEventsDeepDto.getPlaces();
    }

    public List<EventListingV2_1Dto.ActivityTypeDto> getActivityTypes() {
        return mEventsDeepDto.getActivityTypes();
    }


    /**
     * These lookups search the stored lists by selfRef; the merge uses them to skip duplicates,
     * and arePlacesIncomplete uses them to find missing places.
     */
    public EventListingV2_1Dto.EventDto retrieveEvent(String eventSelfRef) {
        return EventHelper.findEvent(mEventsDeepDto.getEvents(), eventSelfRef);
    }

    public EventListingV2_1Dto.PlaceDto retrievePlace(String placeSelfRef) {
        return EventHelper.findPlace(mEventsDeepDto.getPlaces(), placeSelfRef);
    }

    public EventListingV2_1Dto.ActivityTypeDto retrieveActivityType(String activityTypeSelfRef) {
        return EventHelper.findActivityType(mEventsDeepDto.getActivityTypes(), activityTypeSelfRef);
    }

    public EventListingV2_1Dto.EventOccurrenceDto retrieveEventOccurrence(String eventOccurrenceSelfRef) {
        return EventHelper.findOccurrence(mEventsDeepDto.getEventOccurrences(), eventOccurrenceSelfRef);
    }

    public List<EventListingV2_1Dto.EventOccurrenceDto> getOccurrences() {
        return mEventsDeepDto.getEventOccurrences();
    }


    /**
     * Retrofit interface whose four methods are all GETs on the same path with the same Accept
     * header and differ only in query parameters. Null query values such as a missing cursor_start
     * are left out of the URL, and because the methods return the DTO directly, each call is
     * synchronous.
     */
    interface ObtenexEventResource {

		@GET("/v1/event_listing/")
        @Headers("Accept: application/vnd.obtenex.event-listing-v2+json; level=1")
        EventListingV2_1Dto fetchByUserFull(@Query("user") String userRef,
                                            @Query("location_proximity") String loc_proximity,
                                            @Query("cursor_start") String cursor_start,
                                            @Query("page_size") String page_size);

        @GET("/v1/event_listing/")
        @Headers("Accept: application/vnd.obtenex.event-listing-v2+json; level=1")
        EventListingV2_1Dto fetchFirstEventsByUser(@Query("user") String userRef,
                                                   @Query("page_size") String page_size);

        @GET("/v1/event_listing/")
        @Headers("Accept: application/vnd.obtenex.event-listing-v2+json; level=1")
        EventListingV2_1Dto fetchFirstEventsByLocation(@Query("location_lat") String loc_lat,
                                                       @Query("location_long") String loc_long,
                                                       @Query("location_proximity") String loc_proximity,
                                                       @Query("page_size") String page_size);

        @GET("/v1/event_listing/")
        @Headers("Accept: application/vnd.obtenex.event-listing-v2+json; level=1")
        EventListingV2_1Dto fetchByLocationFull(@Query("location_lat") String loc_lat,
                                                @Query("location_long") String loc_long,
                                                @Query("location_proximity") String loc_proximity,
                                                @Query("cursor_start") String cursor_start,
                                                @Query("page_size") String page_size);
	}
}
