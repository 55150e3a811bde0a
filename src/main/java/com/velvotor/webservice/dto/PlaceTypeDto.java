/*
 * Carries a place type: its name and a list of activity type references. The list is stored and
 * returned by reference, so the caller and this object share it.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.List;

public class PlaceTypeDto extends SimpleDto {

	public static final String MEDIA_TYPE =
			"application/vnd.obtenex.place-type-v1+json; level=0";

	private String name;

	private List<String> activityTypeRefs;

	public PlaceTypeDto() {
	}

	/**
	 * selfRef goes to the base constructor. The list is not copied, and null is kept as null.
	 */
	public PlaceTypeDto(String selfRef, String name, List<String> activityTypeRefs) {
		super(selfRef);
		this.name = name;
		this.activityTypeRefs = activityTypeRefs;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getActivityTypeRefs() {
		return activityTypeRefs;
	}

	public void setActivityTypeRefs(List<String> activityTypeRefs) {
		this.activityTypeRefs = activityTypeRefs;
	}

}
