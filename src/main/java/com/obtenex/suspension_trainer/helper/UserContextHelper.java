/*
 * Holds the state of one exercise session: workout and level are kept only in this object, while
 * the element index and last completed day are read and written through F7Manager.PrefsHelper. The
 * training day uses both: it is cached here and its id is stored through the prefs helper. Event
 * lists are fetched from F7Manager.MyEventsHelper on each call.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;

import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.EventListingV2_1Dto;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2;

import java.util.List;

/**
 * Helps maintain User context during an exercise session.
 */

public class UserContextHelper {

    private final Context mAppContext;
    private TrainingProgramDeepDto_v2_2.WorkoutDeepDto mWorkoutDeepDto;
    private TrainingProgramDeepDto_v2_2.TrainingDayDeepDto mTrainingDayDeepDto;
    private Integer mCurrentLevel;
    private TrainingProgramDeepDto_v2_2.WorkoutElementDeepDto mElementDeepDto;

    public UserContextHelper(Context context) {
        mAppContext = context;
    }

    public TrainingProgramDeepDto_v2_2.WorkoutDeepDto getWorkout() {
        return mWorkoutDeepDto;
    }

    public void setWorkout(TrainingProgramDeepDto_v2_2.WorkoutDeepDto workoutDeepDto) {
        mWorkoutDeepDto = workoutDeepDto;
    }

    public TrainingProgramDeepDto_v2_2.TrainingDayDeepDto getTrainingDay() {
        // The day is looked up by the stored id only on first use. After that, the cached object
        // is returned until setTrainingDay replaces it.
        if (mTrainingDayDeepDto == null) {
            mTrainingDayDeepDto = F7Manager.TrainingProgramHelper.getTrainingDay(getTrainingDayId());
        }
        return mTrainingDayDeepDto;
    }

    public void setTrainingDay(TrainingProgramDeepDto_v2_2.TrainingDayDeepDto trainingDayDeepDto) {
        mTrainingDayDeepDto = trainingDayDeepDto;
        // The id is recorded so that getTrainingDayId returns this day. A null argument sets the
        // field to null and then throws NullPointerException on getId.
        F7Manager.PrefsHelper.setCurrentTrainingDay(trainingDayDeepDto.getId());
    }

    public int getCurrentElementIndex() {
        return F7Manager.PrefsHelper.getCurrentElementIndex();
    }

    public void setCurrentElementIndex(int elementIndex) {
        F7Manager.PrefsHelper.setCurrentElementIndex(elementIndex);
    }


    public String getLastCompletedTrainingDay() {
        return F7Manager.PrefsHelper.getLastCompletedTrainingDay();
    }

    public void setLastCompletedTrainingDay(TrainingProgramDeepDto_v2_2.TrainingDayDeepDto trainingDayDeepDto) {
        // Only the id is recorded here, and the current training day is left unchanged.
        // WorkoutNavigatorHelper compares these two ids to choose which page to show.
        F7Manager.PrefsHelper.setLastCompletedTrainingDay(trainingDayDeepDto.getId());
    }


    //================================================================================
    // Shared Event Context
    //================================================================================

    public String getTrainingDayId() {
        return F7Manager.PrefsHelper.getCurrentTrainingDay();
    }

    public List<EventListingV2_1Dto.EventOccurrenceDto> getMyUpcomingEvents() {
        // The boolean is the only difference between the two getters: true gives upcoming
        // occurrences and false gives past ones.
        return F7Manager.MyEventsHelper.getEvents(mAppContext, true);
    }

    public List<EventListingV2_1Dto.EventOccurrenceDto> getMyPastEvents() {
        return F7Manager.MyEventsHelper.getEvents(mAppContext, false);
    }

    public List<EventListingV2_1Dto.PlaceDto> getMyEventsPlaces() {
        return F7Manager.MyEventsHelper.getPlaces();
    }

    public List<EventListingV2_1Dto.EventDto> getMyEvents() {
        return F7Manager.MyEventsHelper.getEvents();
    }

    public List<EventListingV2_1Dto.ActivityTypeDto> getMyEventsActivityTypes() {
        return F7Manager.MyEventsHelper.getActivityTypes();
    }

    public void setCurrentLevel(int level) {
        mCurrentLevel = level;
    }

    public int getCurrentLevel() {
        // The field is an Integer so that an unset level can be detected. Before any
        // setCurrentLevel call this returns 0.
        return mCurrentLevel != null ? mCurrentLevel : 0;
    }
}
