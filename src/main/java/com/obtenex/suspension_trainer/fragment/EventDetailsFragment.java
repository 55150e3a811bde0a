/*
 * Shows the full details of one event and its venue: ages, cost, level, gender, venue name,
 * distance and address, linkified notes and instructions, and a static map image. The event ref
 * and two flags travel in the arguments bundle. The my-events flag chooses whether MyEventsHelper
 * or SearchEventsHelper supplies the event and place, and the past flag hides the arrival
 * instructions. Tapping the location area opens an external map app at the venue.
 */
package com.obtenex.suspension_trainer.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.helper.EventHelper;
import com.obtenex.suspension_trainer.helper.GoogleMapsHelper;
import com.obtenex.suspension_trainer.helper.ToastHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.PlaceWithDistance;
import com.velvotor.webservice.dto.EventListingV2_1Dto;

import java.util.Locale;

import net.frakbot.imageviewex.ImageViewNext;

public class EventDetailsFragment extends Fragment implements View.OnClickListener{

    private EventListingV2_1Dto.EventDto    mEvent;
    private EventListingV2_1Dto.PlaceDto    mPlace;
    private WorkoutApplication          mApp;
    /**
     * Set from the arguments in onCreateView and read in initializeUi.
     */
    private boolean                     mIsPastEvent;

    private static final String EVENT_SELFREF 				= "event_self_ref";
    private static final String EVENT_IS_FROM_MY_EVENTS 	= "event_is_from_my_events";
    private static final String EVENT_IS_PAST_EVENT 		= "event_is_past";

    /**
     * Private so that callers go through the two named factories below, which fix the my-events
     * flag; a listing event is never treated as past.
     */
    private static EventDetailsFragment newInstance(String eventSelfRef, boolean isFromMyEvents, boolean isPastEvent) {
        EventDetailsFragment details = new EventDetailsFragment();
        Bundle args = new Bundle();
        args.putString(EVENT_SELFREF, eventSelfRef);
        args.putBoolean(EVENT_IS_FROM_MY_EVENTS, isFromMyEvents);
        args.putBoolean(EVENT_IS_PAST_EVENT, isPastEvent);
        details.setArguments(args);

        return details;
    }

    public static EventDetailsFragment newInstanceForMyEvent(String eventSelfRef, boolean isPastEvent) {
        return newInstance(eventSelfRef, true, isPastEvent);
    }

    public static EventDetailsFragment newInstanceForEventListing(String eventSelfRef) {
        return newInstance(eventSelfRef, false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.event_details_fragment, container, false);

        // The arguments come from the factories above.
        String eventRef = getArguments().getString(EVENT_SELFREF);
        boolean isFromMyEvents = getArguments().getBoolean(EVENT_IS_FROM_MY_EVENTS);
        mIsPastEvent = getArguments().getBoolean(EVENT_IS_PAST_EVENT);

        initData(eventRef, isFromMyEvents);

        // If the event or its place cannot be found, the inflated layout is returned without data
        // and the location tap is never wired.
        if (mEvent != null && mPlace != null) {
            initializeUi(root);
        }

        return root;
    }

    private void initData(String eventRef, boolean isFromMyEvents) {
        if (isFromMyEvents) {
            mEvent = F7Manager.MyEventsHelper.retrieveEvent(eventRef);
        } else {
            mEvent = F7Manager.SearchEventsHelper.retrieveEvent(eventRef);
        }

        // The place is looked up by the event's place ref from the same source as the event.
        if (mEvent != null) {
            if(isFromMyEvents) {
                mPlace = F7Manager.MyEventsHelper.retrievePlace(mEvent.getPlaceRef());
            } else {
                mPlace = F7Manager.SearchEventsHelper.retrievePlace(mEvent.getPlaceRef());
            }
        }
    }

    /**
     * Fills every field from mEvent and mPlace, so it runs only after initData found both. The
     * distance line casts the place to PlaceWithDistance, so the helpers must return that type.
     * Distance text D with locality L reads "D - L", or just D when the locality is null.
     */
    private void initializeUi(View root) {
        ((TextView)root.findViewById(R.id.event_details_ages)).setText(mEvent.getAgeText());
        ((TextView)root.findViewById(R.id.event_details_cost)).setText(mEvent.getCostText());
        ((TextView)root.findViewById(R.id.event_details_level)).setText(mEvent.getExperience());

        ((TextView)root.findViewById(R.id.event_details_gender)).setText(
                        EventHelper.getGenderSemantic(getActivity(), mEvent.getGender()));

        ((TextView)root.findViewById(R.id.event_details_location_name)).setText(mPlace.getName());

        ((TextView) root.findViewById(R.id.event_details_location_distance)).setText(
                mPlace.getLocality() != null ? ((PlaceWithDistance) mPlace).getDistanceText() + " - " + mPlace.getLocality() : ((PlaceWithDistance) mPlace).getDistanceText());

        ((TextView) root.findViewById(R.id.event_details_location_city)).setText(mPlace.getLocation().getAddress());
        // The tap handler is wired only here, so openGoogleMaps can run only once mPlace is set.
        root.findViewById(R.id.event_details_location_clickable).setOnClickListener(this);

        TextView facilityContent = ((TextView) root.findViewById(R.id.event_details_facility_content));
        facilityContent.setText(mPlace.getNotes());
        // Linkify turns web addresses in the venue notes into tappable links; the instructions and
        // description below get the same treatment.
        Linkify.addLinks(facilityContent, Linkify.WEB_URLS);

        TextView instructionContent = ((TextView) root.findViewById(R.id.event_details_instruction_content));
        instructionContent.setText(mEvent.getInstructionsOnArrival());
        Linkify.addLinks(instructionContent, Linkify.WEB_URLS);

        TextView descriptionContent = ((TextView)root.findViewById(R.id.event_details_description_content));
        descriptionContent.setText(mEvent.getInformation());
        Linkify.addLinks(descriptionContent, Linkify.WEB_URLS);

        GoogleMapsHelper 	mapsHelper 	=	new GoogleMapsHelper(getResources());
        // The coordinates are passed as String.valueOf text, so a latitude of 51.5 goes in as
        // "51.5".
        final String 		mapUrl		=	mapsHelper.buildStaticMapImage(String.valueOf(mPlace.getLocation().getLatitude()), String.valueOf(mPlace.getLocation().getLongitude()), 120.0F);
        Log.e("EventDetailsFragment", "map : "+mapUrl);
        ImageViewNext imgView           = (ImageViewNext) root.findViewById(R.id.event_details_location_map);
        // If the map image fails to load, the generic map icon is shown instead.
        imgView.setErrorDrawable(getResources().getDrawable(R.drawable.icon_map));
        imgView.setUrl(mapUrl);

        if(mIsPastEvent)
        	root.findViewById(R.id.event_details_instruction_container).setVisibility(View.GONE);
    }

    public void openGoogleMaps()
    {
        // Locale.ENGLISH keeps a dot as the decimal separator in the coordinates whatever the
        // device locale. The format string receives latitude, longitude, latitude, longitude and
        // the venue name, in that order.
        String uri = String.format(Locale.ENGLISH,
                getResources().getString(R.string.geo_format),
                mPlace.getLocation().getLatitude(),
                mPlace.getLocation().getLongitude(),
                mPlace.getLocation().getLatitude(),
                mPlace.getLocation().getLongitude(),
                mPlace.getName());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.putExtra("intent_not_linkify", true);
        // If no installed app can handle the formatted URI, startActivity throws and a long toast
        // says no map app was found.
        try
        {
            startActivity(intent);
        }
        catch(ActivityNotFoundException anfe)
        {

            ToastHelper.showToast(getActivity(),
                                    getActivity().getLayoutInflater(),
                                    getResources().getString(R.string.no_map_app_found_toast),
                                    Toast.LENGTH_LONG);
        }
    }

	@Override
	public void onClick(View v) 
	{
		// Only the location area is registered with this listener, and the id check keeps any
		// other view from opening the map.
		if(v.getId() == R.id.event_details_location_clickable)
			openGoogleMaps();
	}

}
