/*
 * Opens exercises from the first workout day, using openDay and exerciseRow, and checks
 * ExerciseActivity for three cases: an exercise with a video, one without a video, and one whose
 * steps are missing. Each exercise is opened by clicking its row on the same WorkoutActivity and
 * then building the activity that the click started, so one day screen serves all three checks.
 */
package com.obtenex.suspension_trainer.activity;

import android.view.View;
import android.widget.ListView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.junit.Test;

import static com.obtenex.suspension_trainer.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class ExerciseActivityTest extends WorkoutScreens {

    /** An exercise with a video cues it in the player; one without animates its first step; both list their steps. */
    @Test
    public void exerciseShowsItsVideoOrAnimatedFirstStepAndTheSteps() throws Exception {
        WorkoutActivity day = openDay(launchHome(), 0);

        ExerciseActivity exercise = openExercise(day, 2);
        assertEquals("Chest Press", text(exercise.findViewById(R.id.exercise_name)));
        assertEquals("2 x 10 reps", text(exercise.findViewById(R.id.directive_name)));
        assertEquals("YouTube video ST0chstPr01",
                text(exercise.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment).getView()));
        // The video exercise's first step keeps its own image frame, because the header shows the
        // video rather than that step.
        assertNotNull(step(exercise, 0).findViewById(R.id.step_frame));

        exercise = openExercise(day, 0);
        assertEquals("Suspended Plank", text(exercise.findViewById(R.id.exercise_name)));
        assertNull(exercise.findViewById(R.id.youtube_fragment));
        assertNotNull(exercise.findViewById(R.id.exercise_animation));
        // the first step's image is the animation above, so its row holds only the instructions
        assertNull(step(exercise, 0).findViewById(R.id.step_frame));
        assertEquals("Place your feet in the foot cradles and come onto your forearms.",
                text(step(exercise, 0).findViewById(R.id.instructions_text)));
        assertNotNull(step(exercise, 1).findViewById(R.id.step_frame));

        // an exercise without a video whose steps are not there yet
        F7Manager.TrainingProgramHelper.getWorkoutElement(0).getExercise().getExerciseSteps().clear();
        // Clearing the steps in the loaded program changes what the next ExerciseActivity reads,
        // so the progress view stays visible.
        exercise = openExercise(day, 0);
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.progress).getVisibility());
    }

    private static ExerciseActivity openExercise(WorkoutActivity day, int exercise) throws Exception {
        exerciseRow(day, exercise).performClick();
        return startNext(day, ExerciseActivity.class);
    }

    private static View step(ExerciseActivity exercise, int step) {
        ListView steps = (ListView) exercise.findViewById(R.id.exercise_steps_listview);
        // getChildAt counts header views too, so the header count is added. Only rows that are
        // currently laid out can be found this way.
        return steps.getChildAt(steps.getHeaderViewsCount() + step);
    }
}
