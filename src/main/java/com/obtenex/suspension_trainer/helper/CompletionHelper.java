package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps which training days (workouts) and which exercises of a training day are completed. The
 * states live in their own shared preferences file, so they are kept across launches.
 */
public class CompletionHelper {

    private static final String PREFS_FILE_NAME = "completion";
    private static final String PREFIX_WORKOUT = "workout:";
    private static final String PREFIX_EXERCISE = "exercise:";

    private final SharedPreferences mPrefs;

    public CompletionHelper(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isWorkoutCompleted(String trainingDayId) {
        return mPrefs.getBoolean(PREFIX_WORKOUT + trainingDayId, false);
    }

    public void setWorkoutCompletionState(String trainingDayId, boolean completed) {
        mPrefs.edit().putBoolean(PREFIX_WORKOUT + trainingDayId, completed).commit();
    }

    /**
     * The same exercise is kept separately for each training day it appears in.
     */
    public boolean isExerciseCompleted(String trainingDayId, String exerciseRef) {
        return mPrefs.getBoolean(exerciseKey(trainingDayId, exerciseRef), false);
    }

    public void setExerciseCompletionState(String trainingDayId, String exerciseRef, boolean completed) {
        mPrefs.edit().putBoolean(exerciseKey(trainingDayId, exerciseRef), completed).commit();
    }

    private static String exerciseKey(String trainingDayId, String exerciseRef) {
        return PREFIX_EXERCISE + trainingDayId + ":" + exerciseRef;
    }
}
