package com.obtenex.suspension_trainer.model;

import com.velvotor.webservice.dto.EventListingV2_1Dto;

/**
 * A place of an event listing with its distance from the user: in meters, and as the text shown
 * to the user.
 */
public class PlaceWithDistance extends EventListingV2_1Dto.PlaceDto
{
	private float mDistance;
	private String mDistanceText;

	/**
	 * Copies the place's fields.
	 */
	public PlaceWithDistance(EventListingV2_1Dto.PlaceDto place, String distanceText, float distance)
	{
		super(place.getSelfRef(),
				place.getName(),
				place.getNotes(),
				place.getLocation(),
				place.getImageRef(),
				place.getPlaceTypeDetails(),
				place.getLocality());
		mDistanceText = distanceText;
		mDistance = distance;
	}

	public String getDistanceText()
	{
		return mDistanceText;
	}
}
