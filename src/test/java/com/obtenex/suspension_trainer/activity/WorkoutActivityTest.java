package com.obtenex.suspension_trainer.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.billingutils.IabHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkoutActivityTest extends WorkoutScreens {

    /** Job 6: overview, exercises with check marks, the day completed by its button, undone by the menu. */
    @Test
    public void workoutDayWithCheckMarksAndCompletion() throws Exception {
        WorkoutActivity day = openDay(launchHome(), 0);
        assertEquals("Week 1, Day 1", text(day.findViewById(R.id.txt_toolbar_simple)));
        assertTrue(text(day.findViewById(R.id.workout_overview_header)).contains("Warm up with a plank, then the main set"));
        assertEquals("Warm-up", text(row(day, 0).findViewById(R.id.group_name)));
        assertEquals("Suspended Plank", text(row(day, 0).findViewById(R.id.exercise_name)));
        assertEquals("Main set", text(row(day, 1).findViewById(R.id.group_name)));

        View check = row(day, 0).findViewById(R.id.check_box);
        check.performClick();
        assertTrue(check.isSelected());
        assertTrue(F7Manager.CompletionHelper.isExerciseCompleted("L1W1D1", "http://localhost:8089/v1/exercises/plank"));

        day.findViewById(R.id.workout_complete).performClick();
        assertEquals("Completed", text(day.findViewById(R.id.workout_complete)));
        assertTrue(ShadowToast.showedCustomToast("Well done! Workout completed.", R.id.toast_text));
        assertTrue(F7Manager.CompletionHelper.isWorkoutCompleted("L1W1D1"));

        ((View) day.findViewById(R.id.completion_text).getParent()).performClick();
        assertEquals("Incomplete", text(day.findViewById(R.id.completion_text)));
        assertFalse(F7Manager.CompletionHelper.isWorkoutCompleted("L1W1D1"));
    }

    /** Completion is kept per training day across launches, not shared with another day's same exercise. */
    @Test
    public void completionIsKeptPerTrainingDayAcrossLaunches() throws Exception {
        WorkoutActivity day = openDay(launchHome(), 0);
        row(day, 0).findViewById(R.id.check_box).performClick();
        day.findViewById(R.id.workout_complete).performClick();

        F7Manager.init(RuntimeEnvironment.getApplication());
        HomeActivity home = launchHome();
        // the header opens at the day after the last completed one
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Restart", startLabel(home, 0));
        day = openDay(home, 0);
        assertTrue(row(day, 0).findViewById(R.id.check_box).isSelected());
        assertEquals("Completed", text(day.findViewById(R.id.completion_text)));
        assertEquals("Completed", text(day.findViewById(R.id.workout_complete)));

        day = openDay(home, 1);
        assertEquals("Week 1, Day 2", text(day.findViewById(R.id.txt_toolbar_simple)));
        assertFalse(row(day, 0).findViewById(R.id.check_box).isSelected());
        assertEquals("Incomplete", text(day.findViewById(R.id.workout_complete)));
    }

    /** Job 6: a locked card's purchase is answered unpaid, so nothing opens; also after a rotation. */
    @Test
    public void lockedLevelStaysLockedWhenUnpaid() throws Exception {
        HomeActivity home = launchHomeController().recreate().get();
        tapCard(home, 6);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Unlock premium levels\n$2.99", startLabel(home, 6));
    }

    /** A paid account opens the premium level from the launch after the program is cached. */
    @Test
    public void paidLevelsOpen() throws Exception {
        IabHelper.PURCHASES_FOR_TESTS.put("premium_levels", "fixed payload");
        try {
            launchHome();
            F7Manager.init(RuntimeEnvironment.getApplication());
            openDay(launchHome(), 6);
            assertEquals("L3W1D1", F7Manager.UserContextHelper.getTrainingDayId());
        } finally {
            IabHelper.PURCHASES_FOR_TESTS.clear();
        }
    }

    private static View row(WorkoutActivity day, int exercise) {
        ListView list = (ListView) day.findViewById(R.id.workout_listview);
        return list.getChildAt(list.getHeaderViewsCount() + exercise);
    }
}
