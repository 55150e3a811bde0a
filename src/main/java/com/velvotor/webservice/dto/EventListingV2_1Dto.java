package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.List;

/**
 * One page of an event listing: the occurrences found, the events they are of, the places those
 * events are held at and the events' activity types. Entries name each other by self ref: an
 * occurrence its event, an event its place and activity type. nextPageRef and previousPageRef
 * are the URLs of the neighbouring pages, null at either end. Every list is null until set.
 */
public class EventListingV2_1Dto extends SimpleDto {


	private List<ActivityTypeDto> activityTypes;

	private List<EventDto> events;

	private List<PlaceDto> places;

	private List<EventOccurrenceDto> eventOccurrences;

	private String nextPageRef;

	private String previousPageRef;

	public List<ActivityTypeDto> getActivityTypes() {
		return activityTypes;
	}

	public void setActivityTypes(List<ActivityTypeDto> activityTypes) {
		this.activityTypes = activityTypes;
	}

	public List<EventDto> getEvents() {
		return events;
	}

	public void setEvents(List<EventDto> events) {
		this.events = events;
	}

	public List<PlaceDto> getPlaces() {
		return places;
	}

	public void setPlaces(List<PlaceDto> places) {
		this.places = places;
	}

	public List<EventOccurrenceDto> getEventOccurrences() {
		return eventOccurrences;
	}

	public void setEventOccurrences(List<EventOccurrenceDto> eventOccurrences) {
		this.eventOccurrences = eventOccurrences;
	}

	public String getNextPageRef() {
		return nextPageRef;
	}

	public void setNextPageRef(String nextPageRef) {
		this.nextPageRef = nextPageRef;
	}

	public String getPreviousPageRef() {
		return previousPageRef;
	}

	public void setPreviousPageRef(String previousPageRef) {
		this.previousPageRef = previousPageRef;
	}

	/**
	 * An activity type of the listing.
	 */
	public static class ActivityTypeDto extends com.velvotor.webservice.dto.ActivityTypeDto {

		public ActivityTypeDto() {
		}

		/**
		 * Leaves both ref lists empty. The event count is not kept: the list shows no counts.
		 */
		public ActivityTypeDto(String selfRef, String name, String darkImageRef,
				String whiteImageRef, int eventCount) {
			setSelfRef(selfRef);
			setName(name);
			setDarkImageRef(darkImageRef);
			setWhiteImageRef(whiteImageRef);
		}
	}

	/**
	 * An event of the listing.
	 */
	public static class EventDto extends com.velvotor.webservice.dto.EventDto {
	}

	/**
	 * A place of the listing with the name of the town or neighbourhood it lies in.
	 */
	public static class PlaceDto extends com.velvotor.webservice.dto.PlaceDto {

		private String locality;

		public PlaceDto() {
		}

		public PlaceDto(String selfRef, String name, String notes, LocationProperty location,
				String imageRef, List<PlaceTypeDetailDto> placeTypeDetails, String locality) {
			super(selfRef, name, notes, location, imageRef, placeTypeDetails);
			this.locality = locality;
		}

		public String getLocality() {
			return locality;
		}
	}

	/**
	 * One occurrence of an event, from start to end.
	 */
	public static class EventOccurrenceDto extends SimpleDto {

		private String eventRef;

		private DateTimeProperty start;

		private DateTimeProperty end;

		public String getEventRef() {
			return eventRef;
		}

		public DateTimeProperty getStart() {
			return start;
		}
	}
}
