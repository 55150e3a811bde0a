package com.velvotor.webservice.dto;

/**
 * A length and its unit, such as 25 "MILE".
 */
public class LinearMeasurementProperty {

	private float value;

	private String unit;

	public LinearMeasurementProperty() {
	}

	public LinearMeasurementProperty(float value, String unit) {
		this.value = value;
		this.unit = unit;
	}
}
