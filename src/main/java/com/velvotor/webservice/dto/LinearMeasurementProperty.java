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

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
