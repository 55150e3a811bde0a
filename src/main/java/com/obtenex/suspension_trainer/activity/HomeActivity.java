/*
 * Hosts the home screen. It sets up billing and push registration, then swaps fragments in the
 * single R.id.loading container as event fetches and location steps report back. Location moves
 * through the inherited hooks: a location starts an address lookup, the address goes into a user
 * update, and the user-update callbacks start the first event fetch. Skipping location starts that
 * fetch at once. A paging request sets mUserRequiredMoreEvents and shows the loading fragment, and
 * the fetch callbacks clear the flag after showing or refreshing events. Filter choices come back
 * through onActivityResult and are kept in the radius and activity-type fields for later reads.
 */
package com.obtenex.suspension_trainer.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.billingutils.IabHelper;
import com.obtenex.suspension_trainer.fragment.HomeScreenFragment;
import com.obtenex.suspension_trainer.fragment.LoadingFragment;
import com.obtenex.suspension_trainer.fragment.PopularAppsNavigatorFragment;
import com.obtenex.suspension_trainer.helper.AnalyticsHelper;
import com.obtenex.suspension_trainer.helper.PurchaseHelper;
import com.obtenex.suspension_trainer.helper.PushHelper;
import com.obtenex.suspension_trainer.helper.ToolBarHelper;
import com.obtenex.suspension_trainer.helper.Utils;
import com.obtenex.suspension_trainer.listener.AddressLookupListener;
import com.obtenex.suspension_trainer.listener.OnEventListingFetchListener;
import com.obtenex.suspension_trainer.listener.OnRequestToLoadMoreEvents;
import com.obtenex.suspension_trainer.listener.UserUpdateListener;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeActivity extends LocationActivity
		implements OnEventListingFetchListener, OnRequestToLoadMoreEvents, UserUpdateListener, AddressLookupListener, InitializationListener {

	/**
	 * Set in onCreate when Play Services is available, or lazily by the background registration
	 * task.
	 */
	private GoogleCloudMessaging mGcm;
	/**
	 * An empty string means no usable stored registration; the background task overwrites it from
	 * its worker thread.
	 */
	private String mRegistrationId;

	private Logger mLogger = LoggerFactory
			.getLogger("com.velvotor.workout.activity");

	/**
	 * True from a load-more request until a fetch success or failure callback. While it is set,
	 * resuming or finishing initialization sends the request again, and initializeUi shows the
	 * loading fragment.
	 */
	private boolean mUserRequiredMoreEvents;

	private boolean mIsFromBackground;

    /**
     * Last activity-type filter applied from the filter screen; null until the first filter
     * result, then either a chosen value or FilterHomeActivity.NO_ITEM_SELECTED.
     */
    private String mActivityTypeFilter = null;
    /**
     * Radius string last returned by the filter screen; null until one is returned, and not set by
     * the push path in onPostResume.
     */
    private String mCurrentRadius = null;
	
	/**
	 * Stamped just before the location client is built, and read in onLocationFetched to report
	 * how long the location search took.
	 */
	protected long mLocationSearchStartTime;
	
	/**
	 * Stamped when a location arrives and the address lookup starts, and read when the lookup
	 * completes.
	 */
	protected long mAddressLookupStartTime;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadLayout(R.layout.home_screen);

		// A home screen before this one (e.g. before a rotation) released the billing helper in its
		// onDestroy, so billing is set up again.
		if (F7Manager.PurchaseHelper.getIabHelper() == null) {
			F7Manager.PurchaseHelper = new PurchaseHelper(getApplicationContext());
		}
		// Points the shared purchase helper at this activity on every create, including when the
		// existing helper object was kept.
		F7Manager.PurchaseHelper.setActivity(this);

		// Check device for Play Services APK. If check succeeds, proceed with
		// GCM registration.
		if (Utils.checkPlayServicesAvailable(this)) {
			mLogger.info("Play Services available.  Fetching Registration ID");
			mGcm = GoogleCloudMessaging.getInstance(this);
			mRegistrationId = getRegistrationId();
			Log.e("SEB", mRegistrationId);

			// Empty when nothing is stored or the stored ID belongs to another app version, as
			// getRegistrationId reports.
			if (mRegistrationId.isEmpty()) {
				registerInBackground();
			}
		} else {
			mLogger.info("No valid Play Services available.");
		}
		
		// While loading is still under way the UI is left to onInitializationComplete, which
		// places the home fragment itself.
		if (!isLoading()) {
			initializeUi();
		} 
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		// A load-more request recorded while loading was under way is sent again once loading is
		// over.
		if (mUserRequiredMoreEvents && !isLoading()) {
			onRequestToLoadMoreEvents();
		}
		
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getBoolean(PushHelper.EXTRAS_IS_FROM_BACKGROUND, false)) {
			mIsFromBackground = true;
		}
		
		// While the splash shows, onInitializationComplete opens the events instead.
		if(extras != null && extras.getBoolean(PushHelper.EXTRAS_SHOW_EVENTS, false) && !isLoading()) {
			showFragment(FragmentType.EVENTS);
		}

        // A push naming an activity type applies it as the home fragment's filter and refetches
        // with a fixed radius string; mActivityTypeFilter and mCurrentRadius are left unchanged.
        if(extras != null && extras.getString(PushHelper.EXTRAS_ACTIVITY_TYPE_REF) != null) {
            Fragment loadingFragment = getSupportFragmentManager().findFragmentById(R.id.loading);
            if (loadingFragment instanceof HomeScreenFragment) {
                ((HomeScreenFragment) loadingFragment).setFilterByActivityType(extras.getString(PushHelper.EXTRAS_ACTIVITY_TYPE_REF));
            }

            F7Manager.SearchEventsHelper.startFetchEventsWithNewRadius(this, this, "50");
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the null check in onCreate: the helper is released here, so the next home
        // screen builds a new one.
        F7Manager.PurchaseHelper.disposeIabHelper();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// Play Services recovery, connection resolution and location settings results belong to
		// LocationActivity and must not reach the filter or billing handling.
		if(isResultHandledByLocationActivity(requestCode)) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

        mLogger.info("Home => onActivityResult");
        mLogger.debug("onActivityResult(" + requestCode + "," + resultCode +"," + data);

		// At least one filter extra must be present, otherwise the result falls through to billing.
		if(requestCode == FilterHomeActivity.ACTIVITY_FOR_RESULT_CODE && resultCode == RESULT_OK &&
                (data.hasExtra(FilterHomeActivity.FILTER_BUNDLE_RADIUS) || data.hasExtra(FilterHomeActivity.FILTER_BUNDLE_PRODUCT_GROUP_SELECTED)
                        || data.hasExtra(FilterHomeActivity.FILTER_BUNDLE_ACTIVITY_TYPE_SELECTED))) {

            String newRadius = null;
            if(data.hasExtra(FilterHomeActivity.FILTER_BUNDLE_RADIUS)) {
                newRadius = data.getStringExtra(FilterHomeActivity.FILTER_BUNDLE_RADIUS);
            }

            // Three cases apply. If a real type was picked, it becomes the new filter and counts
            // as updated. If NO_ITEM_SELECTED was returned and differs from the stored filter, the
            // filter is cleared and counts as updated. If the result equals the stored filter,
            // nothing is updated. For example, a stored null and a returned NO_ITEM_SELECTED count
            // as updated, because NO_ITEM_SELECTED does not equal null.
            boolean activityTypeUpdated = false;
            String newActivityTypeFilter = null;
            if(data.hasExtra(FilterHomeActivity.FILTER_BUNDLE_ACTIVITY_TYPE_SELECTED) && !data.getStringExtra(FilterHomeActivity.FILTER_BUNDLE_ACTIVITY_TYPE_SELECTED).equals(FilterHomeActivity.NO_ITEM_SELECTED)) {
                newActivityTypeFilter = data.getStringExtra(FilterHomeActivity.FILTER_BUNDLE_ACTIVITY_TYPE_SELECTED);
                activityTypeUpdated = true;
            } else if(data.hasExtra(FilterHomeActivity.FILTER_BUNDLE_ACTIVITY_TYPE_SELECTED) && !data.getStringExtra(FilterHomeActivity.FILTER_BUNDLE_ACTIVITY_TYPE_SELECTED).equals(mActivityTypeFilter)) {
                activityTypeUpdated = true;
            }

            // When neither the radius nor the activity type changed, the result is treated as a
            // product group pick in the else branch.
            if(newRadius != null || newActivityTypeFilter != null || activityTypeUpdated) {
                Fragment loadingFragment = getSupportFragmentManager().findFragmentById(R.id.loading);
                if (loadingFragment instanceof HomeScreenFragment) {
                    ((HomeScreenFragment) loadingFragment).eventFilterUpdated(activityTypeUpdated);
                }

                // The stored filter falls back to NO_ITEM_SELECTED rather than null, so a later
                // identical NO_ITEM_SELECTED result counts as unchanged.
                if (newActivityTypeFilter != null) {
                    mActivityTypeFilter = newActivityTypeFilter;
                } else {
                    mActivityTypeFilter = FilterHomeActivity.NO_ITEM_SELECTED;
                }

                // With a new radius and an unchanged type, the fragment filter is left alone and
                // only the radius fetch runs. Otherwise the fragment gets the new type, or null
                // when it was cleared.
                if((newRadius == null || activityTypeUpdated) && loadingFragment instanceof HomeScreenFragment) {
                    ((HomeScreenFragment) loadingFragment).setFilterByActivityType(newActivityTypeFilter);
                }

                if (newRadius != null) {
                    mCurrentRadius = newRadius;
                    F7Manager.SearchEventsHelper.startFetchEventsWithNewRadius(this, this, newRadius);
                }
            } else {

                String productGroup = null;
                // A missing extra or NO_ITEM_SELECTED passes null to jumpToLockerRoomGroup.
                if(data.hasExtra(FilterHomeActivity.FILTER_BUNDLE_PRODUCT_GROUP_SELECTED) && !data.getStringExtra(FilterHomeActivity.FILTER_BUNDLE_PRODUCT_GROUP_SELECTED).equals(FilterHomeActivity.NO_ITEM_SELECTED)) {
                    productGroup = data.getStringExtra(FilterHomeActivity.FILTER_BUNDLE_PRODUCT_GROUP_SELECTED);
                }

                // set selected product group
                Fragment loadingFragment = getSupportFragmentManager().findFragmentById(R.id.loading);
                if (loadingFragment instanceof HomeScreenFragment) {
                    ((HomeScreenFragment) loadingFragment).jumpToLockerRoomGroup(productGroup);
                }
            }

        }
		
		else {
			// For in-app billing
			IabHelper iabHelper = F7Manager.PurchaseHelper.getIabHelper();
			// A null helper means the result is dropped. A helper that rejects the request code
			// passes it to the superclass.
			if (iabHelper != null
					&& !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
				mLogger.error("OnActivityResult handing for purchase failed. Request code mismatch.");
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

    public String getCurrentActivityTypeFilter() {
        return mActivityTypeFilter;
    }

    public String getCurrentRadius() {
        return mCurrentRadius;
    }

	/**
	 * Counts launches up to three. Stored counts 0, 1 and 2 become 1, 2 and 3 and return true;
	 * after that the count stays at 3 and false is returned.
	 */
	private boolean checkLaunchCounter() {
		int appLaunchNumber = F7Manager.PrefsHelper.getLaunchCount();

		if (appLaunchNumber < 3) {
			appLaunchNumber++;
			F7Manager.PrefsHelper.setLaunchCount(appLaunchNumber);
			return true;
		}
		return false;
	}

	private void showFragment(FragmentType fragmentType) {
		
		mLogger.info("Showing fragment: " + fragmentType);
		
		// An empty container leaves this plain Fragment, which matches none of the checks below,
		// so a new fragment is created.
		Fragment fragment = new Fragment();
		
		if (getSupportFragmentManager().findFragmentById(R.id.loading) != null) {
			fragment = getSupportFragmentManager().findFragmentById(R.id.loading);
		} 
		
		// Each branch returns early when the container already shows the requested state, which
		// avoids an extra replace transaction.
		if (fragmentType == FragmentType.LOADING) {
			if (!(fragment instanceof LoadingFragment)) {
				fragment = new LoadingFragment();
			} else {
				return;
			}
		} else if (fragmentType == FragmentType.EVENTS) {
			if (!(fragment instanceof HomeScreenFragment) || !((HomeScreenFragment) fragment). isShowingEvents()) {
				fragment = HomeScreenFragment.newInstance(true, false);
			} else {
				return;
			}
		} else if (fragmentType == FragmentType.LOCKER_ROOM) {
			if (!(fragment instanceof HomeScreenFragment) || (((HomeScreenFragment) fragment).isShowingEvents() || ((HomeScreenFragment) fragment).isShowingLocker())) {
				fragment = HomeScreenFragment.newInstance(false, true);
			} else {
				return;
			}
		} else if (fragmentType == FragmentType.TRENDING_APPS) {
			if (!(fragment instanceof HomeScreenFragment) || ((HomeScreenFragment) fragment). isShowingEvents()) {
				fragment = HomeScreenFragment.newInstance(false, false);
			} else {
				return;
			}
		} else {
			if (fragment instanceof PopularAppsNavigatorFragment) {
				return;
			} else {
				fragment = new PopularAppsNavigatorFragment();
			}
		}
		
		// commit is asynchronous, so findFragmentById may still return the old fragment right
		// after this call.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.loading, fragment).commit();
	}

	private void initializeUi() {
		
		
		mLogger.error("INITIALIZING UI");
		
		FragmentType fragmentToShow;
		
		// A pending load-more request keeps the loading fragment up until the fetch callback swaps
		// in events.
		if (!mUserRequiredMoreEvents) {
			fragmentToShow = FragmentType.TRENDING_APPS;
		} else {
			fragmentToShow = FragmentType.LOADING;
		}
		
		showFragment(fragmentToShow);
	}

	@Override
	public void buildDrawer() {
        super.buildDrawer();
        // we are on homescreen, we can show cool swiper when necessary
        if (checkLaunchCounter()) {
            mDrawerLayout.openDrawer(Gravity.START);
            mDrawerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDrawerLayout.closeDrawers();
                }
            }, 1000L);
        }
    }

	@Override
	public void onInitializationComplete() {

		super.onInitializationComplete();

		// Initial loading has finish, switch to HomeScreenFragment
		HomeScreenFragment homeScreenFragment = HomeScreenFragment.newInstance(getIntent().getBooleanExtra(PushHelper.EXTRAS_SHOW_EVENTS, false), false);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.loading, homeScreenFragment).commit();

		// A load-more request that arrived during loading was only recorded, so it is started now.
		if (mUserRequiredMoreEvents) {
			onRequestToLoadMoreEvents();
		}
	}

	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Stores the registration ID and the app versionCode in the application's
	 * shared preferences.
	 */
	@SuppressWarnings("unchecked")
	private void registerInBackground() {
		mLogger.info("registering device with GCM server");
		// Read on the main thread before the task starts.
		final String senderId = getResources().getString(R.string.sender_id);
		// Registration is network I/O, so it runs on an AsyncTask worker; only the log message
		// returns to the main thread.
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String msg;
				try {
					if (mGcm == null) {
						mGcm = GoogleCloudMessaging.getInstance(HomeActivity.this);
					}
					// On IOException nothing is stored and no retry happens here, so the next
					// onCreate finds an empty ID and registers again.
					mRegistrationId = mGcm.register(senderId);
					msg = "Device registered, registration ID=" + mRegistrationId;

					// The ID is saved with the current version code before the user update, so
					// getRegistrationId accepts it until the version changes.
					storeRegistrationId(mRegistrationId);
					// Runs the user update from the worker thread, passing this activity, which
					// implements UserUpdateListener.
					F7Manager.UserHelper.performUserUpdate(HomeActivity.this);

				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				mLogger.info(msg);
			}
		}.execute(null, null, null);
	}

	/**
	 * Stores the registration ID and the app versionCode in the application's
	 * {@code SharedPreferences}.
	 * 
	 * @param regId
	 *            registration ID
	 */
	private void storeRegistrationId(String regId) {
		final int appVersion = F7Manager.VersionCode;
		mLogger.info("Saving regId " + regId + " on app version " + appVersion);
		F7Manager.PrefsHelper.setPushId(regId);
		F7Manager.PrefsHelper
				.setRegistrationVersion(appVersion);
	}

	/**
	 * Gets the current registration ID for application on GCM service, if there
	 * is one.
	 * <p>
	 * If result is empty, the registration has failed.
	 * 
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	private String getRegistrationId() {
		String registrationId = F7Manager.PrefsHelper.getPushId();
		if (registrationId == null || registrationId.isEmpty()) {
			mLogger.info("Registration not found.");
			return "";
		}

		mLogger.info("Registration ID: " + registrationId);

		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		long registeredVersion = F7Manager.PrefsHelper.getRegistrationVersion();
		long currentVersion = F7Manager.VersionCode;
		// For example, an ID stored at version 12 is rejected once the version code is 13, so
		// onCreate registers again.
		if (registeredVersion != currentVersion) {
			mLogger.info("App version changed.");
			return "";
		}
		return registrationId;
	}

	@Override
	public void onUserUpdated() {
		mLogger.info("User data updated with Installation");
		// Success and failure both start the first event fetch, so a failed user update does not
		// block the listing.
		F7Manager.SearchEventsHelper.startFetchEventsFirstTime(this);
	}
	
	@Override
	public void onUserUpdateFailed() {
		mLogger.info("User data update FAILED");
		F7Manager.SearchEventsHelper.startFetchEventsFirstTime(this);
	}
	
	@Override
	public void onRequestToLoadMoreEvents() {
		// The flag lets onEventListingFetched switch from the loading fragment to events when the
		// page arrives.
		mUserRequiredMoreEvents = true;
		F7Manager.SearchEventsHelper.startFetchEventsUsingNextPageRef(this);
		showFragment(FragmentType.LOADING);
	}
	
	@Override
	public void onEventListingFetched() {
		
		// A home fragment already in place just refreshes. Any other fragment is replaced by
		// events only when a load-more request is pending.
		Fragment loadingFragment = getSupportFragmentManager().findFragmentById(R.id.loading);
		if (loadingFragment instanceof HomeScreenFragment) {
			((HomeScreenFragment) loadingFragment).updateEvents();
		} else {
			if (mUserRequiredMoreEvents) {
				showFragment(FragmentType.EVENTS);
			}
		}
		
		// Cleared on every result, so onPostResume and onInitializationComplete do not request the
		// page again.
		mUserRequiredMoreEvents = false;
		
	}
	
	@Override
	public void onEventListingFailed() {
		// The events view shows what is still held: the pages already loaded after a failed
		// "load more", none after a failed first fetch, which clears the store before its request.
		if (F7Manager.SearchEventsHelper.getEvents() != null) {
			onEventListingFetched();
		}
		mUserRequiredMoreEvents = false;
	}

	@Override
	protected void onPrepareLocationClient() {
		// Stamped before the superclass builds and connects the client, so connection time is
		// included in the reported search time.
		mLocationSearchStartTime = System.currentTimeMillis();
		super.onPrepareLocationClient();
	}

	@Override
	public void onAddressLookupComplete(String address) {
		F7Manager.AnalyticsHelper.registerLocationServiceInfo(AnalyticsHelper.LocationService.ADDRESS_LOOKUP, mAddressLookupStartTime, System.currentTimeMillis());
		// Passes the address and location to the user update with this activity as the listener.
		F7Manager.UserHelper.performUserUpdate(address, mLocation, this);
	}
	
	@Override
	protected void onLocationFetched() {
		F7Manager.AnalyticsHelper.registerLocationServiceInfo(AnalyticsHelper.LocationService.LOCATION_SEARCH, mLocationSearchStartTime, System.currentTimeMillis());
		// The lookup timer starts just before setLocation, which is given this activity as the
		// AddressLookupListener.
		mAddressLookupStartTime = System.currentTimeMillis();
		F7Manager.LocationHelper.setLocation(this, mLocation, this);
	}
	
	@Override
	protected void skipLocationProcess() {
		super.skipLocationProcess();
		// Without a location the first fetch starts at once, with no address lookup or user
		// update.
		F7Manager.SearchEventsHelper.startFetchEventsFirstTime(this);
	}
	
	@Override
	ToolBarHelper.ToolBarType getToolBarType() {
		return ToolBarHelper.ToolBarType.TOOLBAR_HOME;
	}
	
	@Override
	protected boolean needDrawerNavigation() {
		mLogger.error("setting drawer nav true");
		return true;
	}
	
	/**
	 * Screens the single R.id.loading container can show, chosen in showFragment.
	 */
	private enum FragmentType {
		LOADING, EVENTS, POPULAR_APPS, LOCKER_ROOM, TRENDING_APPS
	}
}
