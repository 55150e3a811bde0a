package com.obtenex.suspension_trainer.listener;

/**
 * Implemented by the host of an event list to fetch the next page of events.
 */
public interface OnRequestToLoadMoreEvents
{
	void onRequestToLoadMoreEvents();
}
