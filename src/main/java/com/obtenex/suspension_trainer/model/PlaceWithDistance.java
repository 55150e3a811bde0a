package com.obtenex.suspension_trainer.model;

import com.velvotor.webservice.dto.EventListingV2_1Dto;

/**
 * A place of an event listing with its distance from the user, as the text shown to the user.
 */
public class PlaceWithDistance extends EventListingV2_1Dto.PlaceDto
{
	private String mDistanceText;

	/**
	 * Copies the place's fields.
	 */
	public PlaceWithDistance(EventListingV2_1Dto.PlaceDto place, String distanceText)
	{
		super(place.getSelfRef(),
				place.getName(),
				place.getNotes(),
				place.getLocation(),
				place.getImageRef(),
				place.getPlaceTypeDetails(),
				place.getLocality());
		mDistanceText = distanceText;
	}

	public String getDistanceText()
	{
		return mDistanceText;
	}
}
