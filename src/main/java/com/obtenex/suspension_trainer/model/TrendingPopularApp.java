/*
 * Extends the trending app DTO with a package name and an optional resource ID, both set by the
 * constructor and changeable by setters.
 */
package com.obtenex.suspension_trainer.model;

import com.velvotor.webservice.dto.TrendingAppListPublicDto;

public class TrendingPopularApp extends TrendingAppListPublicDto.TrendingAppDto
{
	String packageName;
	/**
	 * Boxed, so it is null when the constructor gets null; setResourceId takes an int, so it
	 * cannot reset the field to null.
	 */
	Integer resourceId;

	public TrendingPopularApp(String name,
							  Integer resourceId,
							  String iconRef,
							  String appUrl,
							  String appPlatform,
							  String packageName)
	{
		super(name, iconRef, appUrl, appPlatform);
		this.resourceId = resourceId;
		this.packageName = packageName;
	}

	/* getResourceId */
	public Integer getResourceId() { return resourceId; }

	/* setResourceId */
	public void setResourceId(int pResourceId) { this.resourceId = pResourceId; }

	/* getPackageName */
	public String getPackageName() { return packageName; }

	/* setPackageName */
	public void setPackageName(String pPackageName) { this.packageName = pPackageName; }
}
