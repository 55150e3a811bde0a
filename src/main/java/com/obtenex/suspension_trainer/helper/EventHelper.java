package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.PlaceWithDistance;
import com.obtenex.suspension_trainer.viewholder.EventViewHolder;
import com.velvotor.webservice.dto.DateTimeProperty;
import com.velvotor.webservice.dto.EventListingV2_1Dto;
import com.fizzbuzz.vroom.dto.SimpleDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lookups in event listings and the filling of one event row. Listing entries name each other by
 * self ref: an occurrence its event, an event its place and activity type.
 */
public class EventHelper {

    /**
     * The ISO-8601 form of DateTimeProperty, such as "2016-05-14T09:30:00-07:00".
     */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";

    public static EventListingV2_1Dto.EventDto findEvent(List<EventListingV2_1Dto.EventDto> events, String selfRef) {
        return findBySelfRef(events, selfRef);
    }

    public static EventListingV2_1Dto.PlaceDto findPlace(List<EventListingV2_1Dto.PlaceDto> places, String selfRef) {
        return findBySelfRef(places, selfRef);
    }

    public static EventListingV2_1Dto.ActivityTypeDto findActivityType(List<EventListingV2_1Dto.ActivityTypeDto> activityTypes, String selfRef) {
        return findBySelfRef(activityTypes, selfRef);
    }

    public static EventListingV2_1Dto.EventOccurrenceDto findOccurrence(List<EventListingV2_1Dto.EventOccurrenceDto> occurrences, String selfRef) {
        return findBySelfRef(occurrences, selfRef);
    }

    /**
     * The first entry with the self ref, or null when there is none or the list is not set yet.
     */
    private static <T extends SimpleDto> T findBySelfRef(List<T> list, String selfRef) {
        if (list != null) {
            for (T item : list) {
                if (item.getSelfRef().equals(selfRef)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The text for an event's gender value: MALE, FEMALE or COED. Any other value is shown as sent.
     */
    public static String getGenderSemantic(Context context, String gender) {
        if ("MALE".equals(gender)) {
            return "Men";
        } else if ("FEMALE".equals(gender)) {
            return "Women";
        } else if ("COED".equals(gender)) {
            return "Men and women";
        }
        return gender;
    }

    /**
     * The moment of a date-time property, or null when its text is not in the ISO-8601 form.
     */
    public static Date parseDateTime(DateTimeProperty dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).parse(dateTime.getDateTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Fills the row of the occurrence at position. Its event and place are looked up in the given
     * lists, its activity type in the search results, then in the user's events. The day header
     * shows on the first row and wherever the day differs from the previous row's, so the
     * occurrences must be in start order. Times are in the device's time zone and 12/24-hour
     * setting; an event with hideTime shows no time.
     */
    public static void onBindViewHolder(int position, Activity context, Resources res, EventViewHolder holder,
                                        List<EventListingV2_1Dto.EventDto> events,
                                        List<EventListingV2_1Dto.PlaceDto> places,
                                        List<EventListingV2_1Dto.EventOccurrenceDto> occurrences) {

        EventListingV2_1Dto.EventOccurrenceDto occurrence = occurrences.get(position);
        EventListingV2_1Dto.EventDto event = findEvent(events, occurrence.getEventRef());
        EventListingV2_1Dto.PlaceDto place = findPlace(places, event.getPlaceRef());
        EventListingV2_1Dto.ActivityTypeDto activityType =
                findActivityType(F7Manager.SearchEventsHelper.getActivityTypes(), event.getActivityTypeRef());
        if (activityType == null) {
            activityType = findActivityType(F7Manager.MyEventsHelper.getActivityTypes(), event.getActivityTypeRef());
        }

        Date start = parseDateTime(occurrence.getStart());
        String day = dayText(context, start);
        boolean showDay = position == 0
                || !day.equals(dayText(context, parseDateTime(occurrences.get(position - 1).getStart())));
        holder.mGroupTxt.setText(day);
        holder.mGroupTxt.setVisibility(showDay ? View.VISIBLE : View.GONE);

        holder.mEventName.setText(event.getName());
        holder.mEventTime.setText(start == null || event.isHideTime() ? "" : DateFormat.getTimeFormat(context).format(start));
        holder.mActivityName.setText(activityType != null ? activityType.getName() : "");
        holder.mEventDistance.setText(((PlaceWithDistance) place).getDistanceText());

        if (activityType != null && activityType.getDarkImageRef() != null) {
            F7Manager.ImageHelper.setImage(holder.mActivityImage, res.getDrawable(R.drawable.blank_activity_type_icon),
                    activityType.getDarkImageRef(), ImageHelper.ImageType.ACTIVITY_TYPE_ICON);
        } else {
            holder.mActivityImage.setImageDrawable(res.getDrawable(R.drawable.blank_activity_type_icon));
        }

        F7Manager.ImageHelper.setImage(holder.mImage, res.getDrawable(R.drawable.blank_card), event, place);
    }

    /**
     * Weekday and date, such as "Saturday, May 14"; empty without a date.
     */
    private static String dayText(Context context, Date date) {
        if (date == null) {
            return "";
        }
        return DateUtils.formatDateTime(context, date.getTime(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE);
    }
}
