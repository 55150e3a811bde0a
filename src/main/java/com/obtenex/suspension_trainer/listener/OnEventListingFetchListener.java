package com.obtenex.suspension_trainer.listener;

/**
 * Told when an event listing fetch of SearchEventsHelper ends.
 */
public interface OnEventListingFetchListener
{
	void onEventListingFetched();

	void onEventListingFailed();
}
