package com.obtenex.suspension_trainer.helper;

import android.content.Context;

import com.obtenex.suspension_trainer.model.PlaceWithDistance;
import com.velvotor.webservice.dto.EventListingV2_1Dto;

import java.util.Locale;

/**
 * Distances of event places from the user.
 */
public class PlaceHelper {

    private static final float METERS_PER_MILE = 1609.344f;

    /**
     * The distance as shown to the user, in miles with one decimal, formatted for the context's
     * locale. Example: 2414 meters gives "1.5 mi".
     */
    public static String metersToMiles(Context context, float meters) {
        Locale locale = context.getResources().getConfiguration().locale;
        return String.format(locale, "%.1f mi", meters / METERS_PER_MILE);
    }

    /**
     * A copy of the place carrying the distance text. The distance in meters is not kept.
     */
    public static PlaceWithDistance createPlaceWithDistance(EventListingV2_1Dto.PlaceDto place, String distanceText, float distance) {
        return new PlaceWithDistance(place, distanceText);
    }
}
