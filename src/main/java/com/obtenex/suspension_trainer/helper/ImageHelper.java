/*
 * Chooses which width variant of a remote image an ImageViewNext should download, then sets the
 * view up to fetch it. Every setImage overload ends in the five-argument one. That overload maps
 * the ImageType to a three-entry size table, sets the loading and error drawables, the decode
 * options and horizontal fill, and passes the URL through determineFetchSize. That method adds a
 * size query based on the device width stored in F7Manager.PrefsHelper. checkDeviceMetrics fills
 * in that width from the activity's display while the stored value is 0, so sizing depends on that
 * call having run first.
 */
package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.EventListingV2_1Dto;

import net.frakbot.imageviewex.ImageViewEx;
import net.frakbot.imageviewex.ImageViewNext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageHelper {

    public enum ImageType {
        ACTIVITY_TYPE_ICON,
        WORKOUT_CARD,
        EVENT_CARD,
        EVENT_IMAGE,
        APP_ICON
    }

    Logger mLogger = LoggerFactory.getLogger("c.g.w.helper");

    private Context mContext;
    /**
     * Each size table holds three widths, smallest first. Index 0 serves API 9 and 10, index 1
     * serves widths 480 to 719, and index 2 serves widths 720 to 1079.
     */
    private int[] mActivityTypeSizes = {23,35,46};
    private int[] mWorkoutCardSizes = {200,300,350};
    private int[] mPlaceCardSizes = {200,300,350};
    private int[] mEventCardSizes = {200,300,350};
    private int[] mAppIconSizes = {100,125,150};

    public ImageHelper(Context context) {
        mContext = context;
    }

    public void setImage(ImageViewNext imageView,
                         Drawable loadingImage,
                         EventListingV2_1Dto.EventDto event,
                         EventListingV2_1Dto.PlaceDto place) {

        String generalImageUrl;
        // The place image wins over the event image, and an empty URL is passed on when neither
        // has one. place must be non-null, while event is read only when the place has no image.
        if (place.getImageRef() != null) {
            generalImageUrl = place.getImageRef();
        } else if (event.getImageRef() != null) {
            generalImageUrl = event.getImageRef();
        } else {
            generalImageUrl = "";
        }

        // EVENT_IMAGE selects the place card size table in the five-argument overload.
        setImage(imageView, loadingImage, generalImageUrl, ImageType.EVENT_IMAGE);
    }

    public  void setImage(ImageViewNext imageView, int loadingImageId, String generalImageUrl, ImageType imageType) {

        // Turns the resource id into a drawable and reuses the Drawable overload.
        Drawable loadingDrawable = mContext.getResources().getDrawable(loadingImageId);

        setImage(imageView, loadingDrawable, generalImageUrl, imageType);
    }

    public void setImage(ImageViewNext imageView,
                         Drawable loadingImage,
                         String generalImageUrl,
                         ImageType imageType) {

        // The loading drawable doubles as the error drawable.
        setImage(imageView, loadingImage, loadingImage, generalImageUrl, imageType);

    }

    public void setImage(ImageViewNext imageView,
                         Drawable loadingImage,
                         Drawable errorImage,
                         String generalImageUrl,
                         ImageType imageType) {

        int sizes[] = null;
        // An unmatched type leaves sizes null, and determineFetchSize then returns the URL
        // unchanged.
        switch (imageType) {
            case ACTIVITY_TYPE_ICON:
                sizes = mActivityTypeSizes;
                break;
            case WORKOUT_CARD:
                sizes = mWorkoutCardSizes;
                break;
            case EVENT_IMAGE:
                sizes = mPlaceCardSizes;
                break;
            case EVENT_CARD:
                sizes = mEventCardSizes;
                break;
            case APP_ICON:
                sizes = mAppIconSizes;
                break;
            default:
                break;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inInputShareable = true;
        options.inPurgeable = true;

        imageView.setOptions(options);
        imageView.setLoadingDrawable(loadingImage);
        imageView.setErrorDrawable(errorImage);
        imageView.setUrl(determineFetchSize(generalImageUrl, sizes));
        imageView.setFillDirection(ImageViewEx.FillDirection.HORIZONTAL);

    }

    private String determineFetchSize(String generalImageUrl, int[] sizes) {
        String url = generalImageUrl;
        int deviceWidth = F7Manager.PrefsHelper.getDeviceWidth();

        // A stored width of -1 skips sizing. Example: width 800 with EVENT_CARD on a newer API
        // gives url + "?size=350", while a width of 1080 or 400 gets no suffix.
        if (sizes != null && deviceWidth != -1) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
                //API 9 and 10 always get the smallest size
                url += "?size=" + Integer.toString(sizes[0]);
            } else if (deviceWidth >= 480 && deviceWidth < 720) {
                url += "?size=" + Integer.toString(sizes[1]);
            }
            else if (deviceWidth >= 720 && deviceWidth < 1080) {
                url += "?size=" + Integer.toString(sizes[2]);
            }
            //other widths fetch the full size image
        }
        mLogger.info("now fetching from " + url);
        return url;
    }

    public void checkDeviceMetrics(Activity activity) {
        int deviceWidth = F7Manager.PrefsHelper.getDeviceWidth();
        // A width of 0 is taken as not yet measured. The width is read from the default display
        // and stored, so later calls only log the stored value. The height is logged but not kept.
        if (deviceWidth == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            deviceWidth = metrics.widthPixels;
            int deviceHeight = metrics.heightPixels;
            mLogger.info("Device width is: " + deviceWidth + "\nDevice height is: " + deviceHeight);
            F7Manager.PrefsHelper.setDeviceWidth(deviceWidth);
        }
        else {
            mLogger.info("Device width is: " + deviceWidth);
        }
    }
}
