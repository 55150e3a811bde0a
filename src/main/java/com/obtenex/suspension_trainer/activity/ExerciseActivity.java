package com.obtenex.suspension_trainer.activity;

import android.os.Bundle;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.helper.ToolBarHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hosts ExerciseFragment, which shows the current workout element's exercise. When the exercise
 * has a video, the fragment's YouTube player reports its initialization here, and the element's
 * video is cued.
 */
public class ExerciseActivity extends ChildActivity implements YouTubePlayer.OnInitializedListener {

    private final Logger mLogger = LoggerFactory.getLogger("com.velvotor.workout.activity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment in this layout reads the training program, so while it is not loaded the
        // splash shows first and onInitializationComplete sets the layout.
        loadLayout(R.layout.exercise_screen);
    }

    /**
     * The fragment's layout holds its own back button, so there is no toolbar to fill.
     */
    @Override
    ToolBarHelper.ToolBarType getToolBarType() {
        return ToolBarHelper.ToolBarType.TOOLBAR_CUSTOM;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already holds its video.
        if (!wasRestored) {
            // The same element ExerciseFragment shows: the index stored in the user context.
            int elementIndex = F7Manager.UserContextHelper.getCurrentElementIndex();
            player.cueVideo(F7Manager.TrainingProgramHelper.getWorkoutElement(elementIndex).getExercise().getYouTubeVideoId());
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        mLogger.error("ExerciseActivity: YouTube player initialization failed: " + result);
    }
}
