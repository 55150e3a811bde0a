package com.obtenex.suspension_trainer.asynctask;

import android.os.AsyncTask;

import com.obtenex.suspension_trainer.exception.LockerRoomException;
import com.obtenex.suspension_trainer.exception.NoNetworkException;
import com.obtenex.suspension_trainer.listener.LockerRoomDataListener;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.ProductWithGroupRef;
import com.splunk.mint.Mint;

import java.util.List;

/**
 * Runs one locker room request of LockerRoomHelper off the main thread: the profiles, one
 * profile's products, or the rest of a product group, chosen by the constructor. The listener is
 * told the outcome on the main thread.
 */
public class LockerRoomDataTask extends AsyncTask<Void, Void, Boolean>
{
	private enum RequestType
	{
		PROFILES,
		PROFILE_DATA,
		LOAD_MORE
	}

	private final RequestType			mRequestType;
	private final LockerRoomDataListener	mListener;
	private String						mProfileToken;
	private String						mLoadMoreRef;
	private String						mProductGroupName;
	private List<ProductWithGroupRef>	mLoadMoreProducts;

	/**
	 * Fetches the product profiles.
	 */
	public LockerRoomDataTask(LockerRoomDataListener listener)
	{
		mRequestType = RequestType.PROFILES;
		mListener = listener;
	}

	/**
	 * Fetches the products of one profile.
	 */
	public LockerRoomDataTask(String profileToken, LockerRoomDataListener listener)
	{
		mRequestType = RequestType.PROFILE_DATA;
		mProfileToken = profileToken;
		mListener = listener;
	}

	/**
	 * Fetches the rest of a product group, to be shown under productGroupName.
	 */
	public LockerRoomDataTask(String loadMoreRef, String productGroupName, LockerRoomDataListener listener)
	{
		mRequestType = RequestType.LOAD_MORE;
		mLoadMoreRef = loadMoreRef;
		mProductGroupName = productGroupName;
		mListener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		try
		{
			switch (mRequestType)
			{
				case PROFILES:
					F7Manager.LockerRoomHelper.fetchProfilesProcess();
					break;
				case PROFILE_DATA:
					F7Manager.LockerRoomHelper.fetchProfileDataProcess(mProfileToken);
					break;
				case LOAD_MORE:
					mLoadMoreProducts = F7Manager.LockerRoomHelper.fetchLoadMoreProcess(mLoadMoreRef, mProductGroupName);
					break;
			}
			return true;
		}
		catch (LockerRoomException e)
		{
			Mint.logExceptionMessage("LOCKER_ROOM_ERROR", e.getType().toString(), e);
			return false;
		}
		catch (NoNetworkException e)
		{
			Mint.logException(e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		if (!result)
			mListener.onLockerRoomDataFailed();
		else if (mRequestType == RequestType.PROFILES)
			mListener.onProfilesFetched();
		else if (mRequestType == RequestType.PROFILE_DATA)
			mListener.onProfileDataFetched();
		else
			mListener.onLoadMoreFetched(mLoadMoreProducts);
	}
}
