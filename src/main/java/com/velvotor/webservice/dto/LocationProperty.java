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

	public void setAddress(String address) {
		this.address = address;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
}
