/*
 * Carries a place: its name, notes, an image reference, a location and a list of per-type details.
 * Each detail names a place type reference with a count, an indoor flag and free text. The
 * location and the list are stored by reference in the constructor and setters, so this object and
 * the caller share them, and nothing is checked.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.List;

public class PlaceDto extends SimpleDto {

	public static final String MEDIA_TYPE =
			"application/vnd.obtenex.place-v1+json; level=0";

	private String name;

	private String imageRef;

	private String notes;

	private LocationProperty location;

	private List<PlaceTypeDetailDto> placeTypeDetails;

	public PlaceDto() {
	}

	/**
	 * notes comes before location and imageRef after it, which differs from the field order.
	 * Because name, notes and imageRef are all strings, swapped arguments still compile.
	 */
	public PlaceDto(String selfRef, String name, String notes, LocationProperty location,
	                String imageRef, List<PlaceTypeDetailDto> placeTypeDetails) {
		super(selfRef);
		this.name = name;
		this.imageRef = imageRef;
		this.notes = notes;
		this.location = location;
		this.placeTypeDetails = placeTypeDetails;
	}


	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public LocationProperty getLocation() {
		return location;
	}

	public void setLocation(LocationProperty location) {
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageRef() {
		return imageRef;
	}

	public void setImageRef(String imageRef) {
		this.imageRef = imageRef;
	}


	public List<PlaceTypeDetailDto> getPlaceTypeDetails() {
		return placeTypeDetails;
	}

	public void setPlaceTypeDetails(List<PlaceTypeDetailDto> placeTypeDetails) {
		this.placeTypeDetails = placeTypeDetails;
	}

	/**
	 * One entry of placeTypeDetails. When built with the no-argument constructor, count is 0,
	 * indoor is false, and both strings are null until set.
	 */
	public static class PlaceTypeDetailDto {

		private String placeTypeRef;

		private int count;

		private boolean indoor;

		private String info;

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public PlaceTypeDetailDto(String placeTypeRef, int count, boolean indoor, String info) {
			this.placeTypeRef = placeTypeRef;
			this.count = count;
			this.indoor = indoor;
			this.info = info;
		}

		public PlaceTypeDetailDto() {
		}

		public String getPlaceTypeRef() {
			return placeTypeRef;
		}

		public void setPlaceTypeRef(String placeTypeRef) {
			this.placeTypeRef = placeTypeRef;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public boolean isIndoor() {
			return indoor;
		}

		public void setIndoor(boolean indoor) {
			this.indoor = indoor;
		}
	}
}
