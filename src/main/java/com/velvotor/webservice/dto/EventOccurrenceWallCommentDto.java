/*
 * Holds one wall comment on an event occurrence: the comment text, the posting user's reference
 * and the posting time, kept as a string.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

public class EventOccurrenceWallCommentDto extends SimpleDto {

	public static final String MEDIA_TYPE =
			"application/vnd.obtenex.event-occurrence-wall-comments-v1+json; level=0";

	private String comment;

	private String userRef;

	/**
	 * Not parsed or checked, so any string format is accepted.
	 */
	private String postedDatetime;

	public EventOccurrenceWallCommentDto() {
	}


	/**
	 * Unlike the other constructors here, this one takes no self reference. The implicit super()
	 * call leaves the base class as its no-argument constructor sets it.
	 */
	public EventOccurrenceWallCommentDto(String comment, String userRef, String postedDatetime) {
		this.comment = comment;
		this.userRef = userRef;
		this.postedDatetime = postedDatetime;
	}

	public String getUserRef() {
		return userRef;
	}

	public void setUserRef(String userRef) {
		this.userRef = userRef;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPostedDatetime() {
		return postedDatetime;
	}

	public void setPostedDatetime(String postedDatetime) {
		this.postedDatetime = postedDatetime;
	}

}
