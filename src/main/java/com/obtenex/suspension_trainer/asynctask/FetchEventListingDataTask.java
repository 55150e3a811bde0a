package com.obtenex.suspension_trainer.asynctask;

import android.os.AsyncTask;

import com.obtenex.suspension_trainer.exception.FetchEventsException;
import com.obtenex.suspension_trainer.exception.NoNetworkException;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.splunk.mint.Mint;

/**
 * Runs one event listing fetch of SearchEventsHelper off the main thread, then reports on the main
 * thread whether the listing was fetched. A NEW_RADIUS fetch takes latitude, longitude and radius,
 * in that order, as execute arguments; the others take none.
 */
public abstract class FetchEventListingDataTask extends AsyncTask<String, Void, Boolean>
{
	public enum AsyncFetchType
	{
		FIRST_TIME,
		USING_NEXT_PAGE_REF,
		NEW_RADIUS
	}

	private final AsyncFetchType mFetchType;

	public FetchEventListingDataTask(AsyncFetchType fetchType)
	{
		mFetchType = fetchType;
	}

	public abstract void onRequestDone();

	public abstract void onRequestFailed();

	/**
	 * False when the fetch could not start (no location, user or next page to fetch by), when there
	 * is no network, or when the service answered with no listing.
	 */
	@Override
	protected Boolean doInBackground(String... params)
	{
		try
		{
			switch (mFetchType)
			{
				case FIRST_TIME:
					return F7Manager.SearchEventsHelper.fetchEventsFirstTime();
				case USING_NEXT_PAGE_REF:
					return F7Manager.SearchEventsHelper.fetchEventsUsingNextPageRef();
				case NEW_RADIUS:
					return F7Manager.SearchEventsHelper.fetchEventsWithNewRadius(params[0], params[1], params[2]);
			}
			return false;
		}
		catch (NoNetworkException | FetchEventsException e)
		{
			Mint.logException(e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		report(result);
	}

	/**
	 * A task cancelled for a newer request still reports, as SearchEventsHelper expects; one
	 * cancelled before it ran (null result) reports a failure.
	 */
	@Override
	protected void onCancelled(Boolean result)
	{
		report(result);
	}

	private void report(Boolean result)
	{
		if (result != null && result)
			onRequestDone();
		else
			onRequestFailed();
	}
}
