/*
 * Wraps a poke push payload's data in a local model that adds a storage ID, a reception time and a
 * read flag. One constructor takes every payload field directly; the other copies them from an
 * existing payload object through its getters. Neither constructor sets the three local fields, so
 * they start at 0, 0 and false until their setters are called.
 */
package com.obtenex.suspension_trainer.model;

import com.velvotor.webservice.dto.ProductDto;
import com.velvotor.webservice.dto.PushPayLoad.PokePushPayLoadDtoV2_0;

import java.util.List;

public class LocalPoke extends PokePushPayLoadDtoV2_0.Data
{
	/**
	 * Set only through setID, so it stays 0 until a caller assigns it.
	 */
	private long mID;
	private long mReceptionTime;
	private boolean mBeenRead;

	/* Public Constructor */
	public LocalPoke(String selfRef,
					 String name,
					 PokePushPayLoadDtoV2_0.Type type,
					 String subject,
					 String notificationMessage,
					 String notificationImageRef,
					 String actionButtonText,
					 PokePushPayLoadDtoV2_0.NotificationActionType notificationAction,
					 String webViewUrl,
					 PokePushPayLoadDtoV2_0.LandingScreen landingScreen,
					 PokePushPayLoadDtoV2_0.PopupActionType popupAction,
					 String popupMessage,
					 String popupImageRef,
					 String eventSearchActivityTypeRef,
					 List<ProductDto> products)
	{
		super(selfRef,
				name,
				type,
				subject,
				notificationMessage,
				notificationImageRef,
				actionButtonText,
				notificationAction,
				webViewUrl,
				landingScreen,
				popupAction,
				popupMessage,
				popupImageRef,
				eventSearchActivityTypeRef,
				products);
	}

	/* Public Constructor DTO -> Local */
	public LocalPoke(PokePushPayLoadDtoV2_0.Data poke)
	{
		// Copies field by field into the superclass constructor. If the source is itself a
		// LocalPoke, its ID, reception time and read flag are not carried over and fall back to
		// their defaults.
		super(poke.getSelfRef(),
				poke.getName(),
				poke.getType(),
				poke.getSubject(),
				poke.getNotificationMessage(),
				poke.getNotificationImageRef(),
				poke.getActionButtonText(),
				poke.getNotificationAction(),
				poke.getWebViewUrl(),
				poke.getLandingScreen(),
				poke.getPopupAction(),
				poke.getPopupMessage(),
				poke.getPopupImageRef(),
				poke.getEventSearchActivityTypeRef(),
				poke.getProducts() );
	}

	/* hasBeenRead */
	public boolean hasBeenRead() {
		return mBeenRead;
	}

	/* setHasBeenRead */
	public void setHasBeenRead(boolean pBeenRead) {
		this.mBeenRead = pBeenRead;
	}

	/* getID */
	public long getID() {
		return mID;
	}

	/* setID */
	public void setID(long pID) {
		this.mID = pID;
	}

	/* getReceptionTime */
	public long getReceptionTime() {
		return mReceptionTime;
	}

	/* setReceptionTime */
	public void setReceptionTime(long pReceptionTime) {
		this.mReceptionTime = pReceptionTime;
	}
}
