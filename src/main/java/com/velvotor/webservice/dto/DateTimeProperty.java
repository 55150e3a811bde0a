package com.velvotor.webservice.dto;

/**
 * A moment as an ISO-8601 date-time string with its UTC offset, such as
 * "2016-05-14T09:30:00-07:00", and the id of the time zone it is given in, such as
 * "America/Los_Angeles". The string is kept as sent and not parsed here.
 */
public class DateTimeProperty {

	private String dateTime;

	private String timeZone;

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
