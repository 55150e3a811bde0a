/*
 * Finds the app's user on the server off the main thread, creating one when none exists, and
 * reports the outcome to the listener. doInBackground first tries the stored user ref and falls
 * back to a device-id lookup. It then either creates a user, or saves the found user's ref and
 * updates it. onPostExecute records request timing and notifies the listener only on the update
 * path.
 */
package com.obtenex.suspension_trainer.asynctask;

import android.location.Location;
import android.os.AsyncTask;

import com.obtenex.suspension_trainer.exception.UserException;
import com.obtenex.suspension_trainer.helper.AnalyticsHelper;
import com.obtenex.suspension_trainer.listener.UserUpdateListener;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.UserDto_v2_1;
import com.splunk.mint.Mint;

public class UserUpdateDataTask extends AsyncTask<Object, Void, Boolean>
{
	
	String 							mAddress;
	Location 						mCurrentLocation;
	UserUpdateListener 				mListener;
	long 							mUserUpdateStartTime;
	boolean 						mIsCreatingUser = false;
	
	public UserUpdateDataTask(String address, Location currentLocation, UserUpdateListener userUpdateListener)
	{
		mAddress 			= address;
		mCurrentLocation 	= currentLocation;
		mListener 			= userUpdateListener;
	}
	
	@Override
	protected Boolean doInBackground(Object... params) 
	{
		
		mUserUpdateStartTime = System.currentTimeMillis();
		
		try
		{
			UserDto_v2_1 existingUser = null;
			if(F7Manager.PrefsHelper.getUserRef() == null)
				existingUser = F7Manager.UserHelper.getUserUsingDeviceId();
			else
			{
				existingUser = F7Manager.UserHelper.getUserUsingRef(F7Manager.PrefsHelper.getUserRef());
				if(existingUser == null)
					existingUser = F7Manager.UserHelper.getUserUsingDeviceId();
			}
			
			if(existingUser == null)
			{
				// On this path onPostExecute reports nothing, because the listener was handed to
				// createNewUser instead. If createNewUser throws, this flag is already true, so
				// the failure is only logged.
				mIsCreatingUser = true;
				F7Manager.UserHelper.createNewUser(mAddress, mCurrentLocation, mListener, mUserUpdateStartTime);
			}
			else
			{
				mIsCreatingUser = false;
				// Storing the ref means the next run looks the user up by ref first.
				F7Manager.PrefsHelper.setUserRef(existingUser.getSelfRef());
				F7Manager.UserHelper.updateUser(existingUser, mAddress, mCurrentLocation, mListener);
			}
				
			return true;
		}
		catch(UserException ue)
		{
			Mint.logExceptionMessage("USER_UPDATE_ERROR", ue.getType().toString(), ue);
			return false;
		}
			
	}
	
	@Override
	protected void onPostExecute(Boolean result)
	{
		if(!mIsCreatingUser)
		{
			F7Manager.AnalyticsHelper.registerServerRequestInfo(AnalyticsHelper.ServerRequestType.USER_UPDATE, mUserUpdateStartTime, System.currentTimeMillis());
			
			if(mListener != null)
			{
				if(result)
					mListener.onUserUpdated();
				else 
					mListener.onUserUpdateFailed();
			}
		}
	}
	
}
