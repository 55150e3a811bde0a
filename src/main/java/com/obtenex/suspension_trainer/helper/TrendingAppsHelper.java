/*
 * Builds and holds the app list for a two-column trending grid, taken from one of three sources:
 * the web service's trending list, a disk cache of workout application data, or bundled resource
 * arrays. loadSavedTrendingApps reads the cache and falls back to fetchTrendingApps, which falls
 * back to the bundled arrays after a RetrofitError or a null response. Each source is converted to
 * TrendingPopularApp and handed to setTrendingApps, which refills the one mTrendingApps list in
 * place. onBindViewHolder is static and takes its list as an argument. The bundled arrays are
 * static fields set only by the constructor, so setTrendingAppsFromPopularApps needs a helper to
 * have been constructed first.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.TrendingPopularApp;
import com.obtenex.suspension_trainer.viewholder.TrendingAppViewHolder;
import com.velvotor.webservice.dto.TrendingAppListPublicDto;
import com.velvotor.webservice.dto.WorkoutApplicationDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;

public class TrendingAppsHelper {
    private Context mAppContext;
    private static final String TRENDING_APPS_FILE_NAME = "trending_apps_file";
	/**
	 * These three arrays are parallel by index and static, so every instance shares them and each
	 * constructor call overwrites them. setTrendingAppsFromPopularApps walks the length of
	 * mAppNames and uses the same index into the other two.
	 */
	private static String[]mAppNames;
	private static String[] mPackageNames;
	private static TypedArray mAppIcons;
    /**
     * getTrendingApps returns this same list object, and setTrendingApps clears and refills it
     * rather than replacing it, so a caller holding the list sees each new source.
     */
    private List<TrendingPopularApp> mTrendingApps = new ArrayList<TrendingPopularApp>();
    private Logger mLogger = LoggerFactory.getLogger("c.g.w.helper");

    public TrendingAppsHelper(Context context) {
        mAppContext = context;
		mAppNames = mAppContext.getResources().getStringArray(R.array.app_names);
		mPackageNames = context.getResources().getStringArray(R.array.package_names);
		// Icon resource ids are read from this typed array by index later, with -1 as the value
		// when an entry has none.
		mAppIcons = context.getResources().obtainTypedArray(R.array.app_icons);
    }

    /**
     * Row position p binds list entries 2p and 2p+1. With 5 apps there are 3 rows, and row 2 binds
     * entry 4 on the left only. A web image ref takes precedence over a bundled resource id, and a
     * null or -1 id leaves the icon empty.
     */
    public static void onBindViewHolder(int position, TrendingAppViewHolder holder, List<TrendingPopularApp> trendingApps) {
        TrendingPopularApp trendingAppLeft = trendingApps.get(position * 2);
        // A recycled row may still show an earlier app's images.
        holder.mImgIconWebLeft.setVisibility(View.GONE);
        holder.mImgIconLeft.setImageDrawable(null);
        if(trendingAppLeft.getImageRef() != null) {
            holder.mImgIconWebLeft.setVisibility(View.VISIBLE);
            F7Manager.ImageHelper.setImage(holder.mImgIconWebLeft, R.drawable.blank_card, trendingAppLeft.getImageRef(), ImageHelper.ImageType.APP_ICON);
        } else if(trendingAppLeft.getResourceId() != null && trendingAppLeft.getResourceId() != -1) {
            holder.mImgIconLeft.setImageResource(trendingAppLeft.getResourceId());
        }

        holder.mTxtNameLeft.setText(trendingAppLeft.getName());

        // A last row with one app leaves its right side empty.
        holder.mRightLayout.setVisibility((position*2) + 1 < trendingApps.size() ? View.VISIBLE : View.INVISIBLE);
        // The right side is bound only when entry 2p+1 exists; for row 2 of 5 apps, 5 < 5 is
        // false, so it is skipped.
        if((position*2) + 1 < trendingApps.size()) {
            TrendingPopularApp trendingAppRight = trendingApps.get((position * 2) + 1);
            holder.mImgIconWebRight.setVisibility(View.GONE);
            holder.mImgIconRight.setImageDrawable(null);
            if (trendingAppRight.getImageRef() != null) {
                holder.mImgIconWebRight.setVisibility(View.VISIBLE);
                F7Manager.ImageHelper.setImage(holder.mImgIconWebRight, R.drawable.blank_card, trendingAppRight.getImageRef(), ImageHelper.ImageType.APP_ICON);
            } else if (trendingAppRight.getResourceId() != null && trendingAppRight.getResourceId() != -1) {
                holder.mImgIconRight.setImageResource(trendingAppRight.getResourceId());
            }
            holder.mTxtNameRight.setText(trendingAppRight.getName());
        }
    }


    /**
     * The Retrofit interface method is synchronous, so this blocks the calling thread until the
     * response arrives. Only RetrofitError is caught here; any other exception reaches the caller.
     */
    public void fetchTrendingApps() {
        String url = mAppContext.getString(R.string.api_url);
        try {
            mLogger.error("fetching trending apps from web-service");
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(url)
                    .build();
            TrendingAppsResource trendingAppsResource = restAdapter.create(TrendingAppsResource.class);
            // The platform path segment is fixed to "android".
            TrendingAppListPublicDto trendingApps = trendingAppsResource.fetchTrendingApps("android");
            if(trendingApps != null) {
                setTrendingAppsFromWeb(trendingApps.getTrendingApps());
            }
            else {
                mLogger.error("no trending apps found");
                setTrendingAppsFromPopularApps();
            }
        } catch (RetrofitError retrofitError) {
            Response errResponse = retrofitError.getResponse();
            mLogger.error("Exception in fetching Trending Apps : " + retrofitError + "--" + errResponse);
            if(errResponse != null) {
                mLogger.error("Exception Response : " + errResponse.toString());
                mLogger.error("Status : " + String.valueOf(errResponse.getStatus()));
            }
            setTrendingAppsFromPopularApps();
        }
    }


    public List<TrendingPopularApp> getTrendingApps() {
        return mTrendingApps;
    }

    public void setTrendingApps(List<TrendingPopularApp> trendingApps) {
       mTrendingApps.clear();
       mTrendingApps.addAll(trendingApps);
    }

    /**
     * Web entries carry no resource id or package name, so both are null, and onBindViewHolder
     * shows them through the image ref.
     */
    public void setTrendingAppsFromWeb(List<TrendingAppListPublicDto.TrendingAppDto> trendingApps) {
        List<TrendingPopularApp> convertedList = new ArrayList<>();
        for(TrendingAppListPublicDto.TrendingAppDto trendingApp: trendingApps) {
            convertedList.add(new TrendingPopularApp(trendingApp.getName(), null, trendingApp.getImageRef(), trendingApp.getAppURL(),
                    "android", null));
        }
        setTrendingApps(convertedList);
    }

    /**
     * Takes the same DTO type that saveTrendingApps writes and loadSavedTrendingApps reads back,
     * mapping app name, image ref and app URL.
     */
    public void setTrendingAppsFromWorkoutApp(List<WorkoutApplicationDto.TrendingAppsDto> trendingApps) {
        List<TrendingPopularApp> convertedList = new ArrayList<>();
        for(WorkoutApplicationDto.TrendingAppsDto trendingApp: trendingApps) {
            convertedList.add(new TrendingPopularApp(trendingApp.getAppName(), null, trendingApp.getImageRef(), trendingApp.getAppURL(),
                    "android", null));
        }
        setTrendingApps(convertedList);
    }

	/**
	 * Bundled entries carry a resource id and a package name but no image ref, so binding shows
	 * the local icon. An icon array entry without a resource yields -1, which binding treats as no
	 * icon.
	 */
	public void setTrendingAppsFromPopularApps() {
		List<TrendingPopularApp> convertedList = new ArrayList<>();
		for(int i = 0; i < mAppNames.length; i++) {
			convertedList.add(new TrendingPopularApp(mAppNames[i], mAppIcons.getResourceId(i, -1), null,
					null,
					"android", mPackageNames[i]));
		}
		setTrendingApps(convertedList);
	}

    /**
     * Stores the list as one Gson JSON string inside Java serialization. The TypeToken keeps the
     * element type so Gson serializes each element as TrendingAppsDto.
     */
    public void saveTrendingApps(List<WorkoutApplicationDto.TrendingAppsDto> trendingAppsDtos) {
        File trendingAppsFile = new File(mAppContext.getFilesDir(), TRENDING_APPS_FILE_NAME);
        // The file is closed on every path, a failed write included.
        try (FileOutputStream file = new FileOutputStream(trendingAppsFile)) {
            Type trendingAppsType = new TypeToken<List<WorkoutApplicationDto.TrendingAppsDto>>(){}.getType();
            ObjectOutputStream outputStream = new ObjectOutputStream(file);
            outputStream.writeObject(new Gson().toJson(trendingAppsDtos, trendingAppsType));
            outputStream.flush();
            outputStream.close();
        } catch (IOException ex) {
            System.out.println(ex.toString());
        }
    }

    /**
     * A missing cache file raises a FileNotFoundException, an IOException, so a first run with no
     * cache goes straight to the network fetch. A stored JSON null parses to a null array and also
     * triggers the fetch.
     */
    public void loadSavedTrendingApps() {
        File trendingAppsFile = new File(mAppContext.getFilesDir().toString(), TRENDING_APPS_FILE_NAME);
        // The file is closed on every path, a damaged file included.
        try (FileInputStream file = new FileInputStream(trendingAppsFile)) {
            ObjectInputStream inputStream = new ObjectInputStream(file);
            // The cast to String matches saveTrendingApps, which writes a single String object.
            // The JSON list is read back as an array, then wrapped by Arrays.asList.
            WorkoutApplicationDto.TrendingAppsDto[] trendingAppsArray = new Gson().fromJson((String) inputStream.readObject(), WorkoutApplicationDto.TrendingAppsDto[].class);
            mLogger.info("TrendingAppsHelper.loadSavedTrendingApps: finished loading trending app data from disk");
            inputStream.close();
            if(trendingAppsArray != null) {
                List<WorkoutApplicationDto.TrendingAppsDto> trendingApps = Arrays.asList(trendingAppsArray);
                setTrendingAppsFromWorkoutApp(trendingApps);
            } else {
                fetchTrendingApps();
            }
        } catch (IOException e) {
            mLogger.error("trending apps from workout app load failed");
            fetchTrendingApps();
        } catch (ClassNotFoundException e) {
            mLogger.error("trending apps from workout app load failed");
            fetchTrendingApps();
        }
    }

    /**
     * Retrofit generates the implementation from these annotations. The Accept header asks for the
     * versioned trending-app-list media type.
     */
    interface TrendingAppsResource {
        @Headers("Accept: application/vnd.obtenex.trending-app-list-public-v1+json; level=0")
        @GET("/v1/trending_app_list/{platform_type}")
        TrendingAppListPublicDto fetchTrendingApps(@Path("platform_type") String platform);
    }
}
