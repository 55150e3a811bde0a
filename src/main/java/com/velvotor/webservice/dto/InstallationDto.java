/*
 * Describes one app installation on a device: its platform, a workout app reference, device and
 * push identifiers, and whether push is active. Unlike the other DTOs here it extends no base
 * class, so it has no self reference and no validate method to call.
 */
package com.velvotor.webservice.dto;

public class InstallationDto {

	public static final String MEDIA_TYPE =
			"application/vnd.obtenex.installation-v1+json; level=0";

	private String appPlatform;

	private String workoutAppRef;

	private String deviceId;

	private String pushId;

	/**
	 * Defaults to false after the no-argument constructor until the setter or the full constructor
	 * supplies a value.
	 */
	private boolean pushActive;

	public InstallationDto() {
	}

	public InstallationDto(String appPlatform, String workoutAppRef,
			String deviceId, String pushId, boolean pushActive) {
		this.appPlatform = appPlatform;
		this.workoutAppRef = workoutAppRef;
		this.deviceId = deviceId;
		this.pushId = pushId;
		this.pushActive = pushActive;
	}

	public String getAppPlatform() {
		return appPlatform;
	}

	public void setAppPlatform(String appPlatform) {
		this.appPlatform = appPlatform;
	}


	public String getWorkoutAppRef() {
		return workoutAppRef;
	}

	public void setWorkoutAppRef(String workoutAppRef) {
		this.workoutAppRef = workoutAppRef;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public boolean isPushActive() {
		return pushActive;
	}

	public void setPushActive(boolean pushActive) {
		this.pushActive = pushActive;
	}
}
