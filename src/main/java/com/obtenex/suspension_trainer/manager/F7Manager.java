package com.obtenex.suspension_trainer.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.helper.AnalyticsHelper;
import com.obtenex.suspension_trainer.helper.CompletionHelper;
import com.obtenex.suspension_trainer.helper.ImageHelper;
import com.obtenex.suspension_trainer.helper.InstallationHelper;
import com.obtenex.suspension_trainer.helper.LocationHelper;
import com.obtenex.suspension_trainer.helper.LockerRoomHelper;
import com.obtenex.suspension_trainer.helper.MyEventsHelper;
import com.obtenex.suspension_trainer.helper.PrefsHelper;
import com.obtenex.suspension_trainer.helper.PurchaseHelper;
import com.obtenex.suspension_trainer.helper.SearchEventsHelper;
import com.obtenex.suspension_trainer.helper.TrainingProgramHelper;
import com.obtenex.suspension_trainer.helper.TrendingAppsHelper;
import com.obtenex.suspension_trainer.helper.UserContextHelper;
import com.obtenex.suspension_trainer.helper.UserHelper;

/**
 * Contains shared instances of all high-order helper's.
 */
public class F7Manager
{
	/**
	 * Local shared preferences helper's instance.
	 *
	 * @see PrefsHelper
	 */
	public static PrefsHelper PrefsHelper;

	/**
	 * Whether this application is being launched for the first time.
	 *
	 * @see PrefsHelper
	 */
	public static boolean IsFirstLaunch;

	/**
	 * Local installed version code.
	 *
	 * @see PackageManager#getPackageInfo(String, int)
	 */
	public static int VersionCode;

	/**
	 * @see AnalyticsHelper
	 */
	public static AnalyticsHelper AnalyticsHelper;

	/**
	 * @see CompletionHelper
	 */
	public static CompletionHelper CompletionHelper;

	/**
	 * @see ImageHelper
	 */
	public static ImageHelper ImageHelper;

	/**
	 * @see InstallationHelper
	 */
	public static InstallationHelper InstallationHelper;

	/**
	 * @see LocationHelper
	 */
	public static LocationHelper LocationHelper;

	/**
	 * @see LockerRoomHelper
	 */
	public static LockerRoomHelper LockerRoomHelper;

	/**
	 * @see PurchaseHelper
	 */
	public static PurchaseHelper PurchaseHelper;

	/**
	 * @see MyEventsHelper
	 */
	public static MyEventsHelper MyEventsHelper;

	/**
	 * @see SearchEventsHelper
	 */
	public static SearchEventsHelper SearchEventsHelper;

	/**
	 * @see TrainingProgramHelper
	 */
	public static TrainingProgramHelper TrainingProgramHelper;

	/**
	 * @see TrendingAppsHelper
	 */
	public static TrendingAppsHelper TrendingAppsHelper;

	/**
	 * @see UserContextHelper
	 */
	public static UserContextHelper UserContextHelper;

	/**
	 * @see UserHelper
	 */
	public static UserHelper UserHelper;

	/**
	 * Initialize all helpers for a specific application context.
	 * @param appContext the context with which all helpers will be initialized.
	 */
	public static void init(Context appContext)
	{
		// Initialize static fields.
		PrefsHelper       = new PrefsHelper(appContext);

		// Must run after PrefsHelper is assigned, because isFirstLaunch reads and writes through
		// it. It must also run before MyEventsHelper and TrainingProgramHelper, which receive the
		// result.
		IsFirstLaunch = isFirstLaunch(appContext);
		VersionCode   = getVersionCode(appContext);

		// Initialize all helpers.
		AnalyticsHelper          = new AnalyticsHelper(appContext);
		CompletionHelper         = new CompletionHelper(appContext);
		ImageHelper              = new ImageHelper(appContext);
		InstallationHelper       = new InstallationHelper(appContext);
		LocationHelper           = new LocationHelper();
		LockerRoomHelper         = new LockerRoomHelper(appContext);
		PurchaseHelper           = new PurchaseHelper(appContext);
		// Gets the IsFirstLaunch value computed above. Moving these constructors ahead of that
		// line would pass the default false.
		MyEventsHelper           = new MyEventsHelper(appContext, IsFirstLaunch);
		SearchEventsHelper       = new SearchEventsHelper(appContext);
		TrainingProgramHelper    = new TrainingProgramHelper(appContext, IsFirstLaunch);
		TrendingAppsHelper       = new TrendingAppsHelper(appContext);
		UserContextHelper        = new UserContextHelper(appContext);
		UserHelper               = new UserHelper(appContext);
	}

	/**
	 * Returns true when no app version is stored (-1), no build string is stored, or either one
	 * differs from the installed values. An upgrade or a new build number therefore also counts as
	 * a first launch. Before returning true it stores the current values, so a second call in the
	 * same run returns false.
	 */
	private static boolean isFirstLaunch(Context appContext)
	{
		boolean result = false;
		long storedAppVersion = PrefsHelper.getAppVersion();
		String storedBuildVersion = PrefsHelper.getBuildVersion();
		String currentBuildVersion = appContext.getString(R.string.build_number);

		// Update the values if it's the first time.
		if (storedAppVersion == -1
			|| storedBuildVersion == null
			|| storedAppVersion != getVersionCode(appContext)
			|| !storedBuildVersion.equals(currentBuildVersion))
		{
			// Stores 0 if the package lookup fails. Because 0 is not -1, a later launch still
			// compares against it.
			PrefsHelper.setAppVersion(getVersionCode(appContext));
			PrefsHelper.setBuildVersion(currentBuildVersion);
			result = true;
		}

		return result;
	}

	/**
	 * Returns 0 when the package manager cannot find this package, and never throws.
	 */
	private static int getVersionCode(Context appContext)
	{
		int versionCode = 0;

		try
		{
			PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}

		return versionCode;
	}
}
