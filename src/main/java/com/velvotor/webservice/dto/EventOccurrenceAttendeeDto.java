/*
 * Carries one attendee of an event occurrence: the attending user's reference, the inviting user's
 * reference, a captain flag and a phone number. The self reference is passed to the base class,
 * and every value is stored as given, with no checks.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

public class EventOccurrenceAttendeeDto extends SimpleDto {

	public static final String MEDIA_TYPE =
			"application/vnd.obtenex.event-occurrence-attendee-v1+json; level=0";

	private String userRef;

	private String inviterUserRef;

	private boolean captain;

	private String userPhoneNumber;

	public EventOccurrenceAttendeeDto() {
	}

	/**
	 * selfRef goes to the base constructor. The other four arguments are assigned unchanged, so
	 * null references stay null.
	 */
	public EventOccurrenceAttendeeDto(String selfRef, String userRef,
			String inviterUserRef, boolean captain, String userPhoneNumber) {
		super(selfRef);
		this.userRef = userRef;
		this.inviterUserRef = inviterUserRef;
		this.captain = captain;
		this.userPhoneNumber = userPhoneNumber;
	}

	public String getUserPhoneNumber() {
		return userPhoneNumber;
	}

	public void setUserPhoneNumber(String userPhoneNumber) {
		this.userPhoneNumber = userPhoneNumber;
	}

	public boolean isCaptain() {
		return captain;
	}

	public void setCaptain(boolean captain) {
		this.captain = captain;
	}

	public String getUserRef() {
		return userRef;
	}

	public void setUserRef(String userRef) {
		this.userRef = userRef;
	}


	public String getInviterUserRef() {
		return inviterUserRef;
	}

	public void setInviterUserRef(String inviterUserRef) {
		this.inviterUserRef = inviterUserRef;
	}
}
