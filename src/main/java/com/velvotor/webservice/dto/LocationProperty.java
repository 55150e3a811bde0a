package com.velvotor.webservice.dto;

/**
 * A point on the map with its street address. Coordinates are in degrees.
 */
public class LocationProperty {

	private String address;

	private float latitude;

	private float longitude;

	public LocationProperty() {
	}

	public LocationProperty(String address, float latitude, float longitude) {
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}
}
