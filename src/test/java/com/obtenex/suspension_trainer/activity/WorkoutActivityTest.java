package com.obtenex.suspension_trainer.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.billingutils.TestPurchases;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.obtenex.suspension_trainer.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkoutActivityTest extends WorkoutScreens {

    /** Overview, exercises with check marks, the day completed by its button, undone by the menu. */
    @Test
    public void workoutDayWithCheckMarksAndCompletion() throws Exception {
        WorkoutActivity day = openDay(launchHome(), 0);
        assertEquals("Week 1, Day 1", text(day.findViewById(R.id.txt_toolbar_simple)));
        assertTrue(text(day.findViewById(R.id.workout_overview_header)).contains("Warm up with a plank, then the main set"));
        assertEquals("Warm-up", text(exerciseRow(day, 0).findViewById(R.id.group_name)));
        assertEquals("Suspended Plank", text(exerciseRow(day, 0).findViewById(R.id.exercise_name)));
        assertEquals("Main set", text(exerciseRow(day, 1).findViewById(R.id.group_name)));

        View check = exerciseRow(day, 0).findViewById(R.id.check_box);
        check.performClick();
        assertTrue(check.isSelected());

        day.findViewById(R.id.workout_complete).performClick();
        assertEquals("Completed", text(day.findViewById(R.id.workout_complete)));
        assertTrue(ShadowToast.showedCustomToast("Well done! Workout completed.", R.id.toast_text));

        ((View) day.findViewById(R.id.completion_text).getParent()).performClick();
        assertEquals("Incomplete", text(day.findViewById(R.id.completion_text)));
        assertFalse(F7Manager.CompletionHelper.isWorkoutCompleted("L1W1D1"));
    }

    /** Completion is kept per training day across launches, not shared with another day's same exercise. */
    @Test
    public void completionIsKeptPerTrainingDayAcrossLaunches() throws Exception {
        WorkoutActivity day = openDay(launchHome(), 0);
        exerciseRow(day, 0).findViewById(R.id.check_box).performClick();
        day.findViewById(R.id.workout_complete).performClick();

        F7Manager.init(RuntimeEnvironment.getApplication());
        HomeActivity home = launchHome();
        // the header opens at the day after the last completed one
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Restart", startLabel(home, 0));
        day = openDay(home, 0);
        assertTrue(exerciseRow(day, 0).findViewById(R.id.check_box).isSelected());
        assertEquals("Completed", text(day.findViewById(R.id.completion_text)));
        assertEquals("Completed", text(day.findViewById(R.id.workout_complete)));

        day = openDay(home, 1);
        assertEquals("Week 1, Day 2", text(day.findViewById(R.id.txt_toolbar_simple)));
        assertFalse(exerciseRow(day, 0).findViewById(R.id.check_box).isSelected());
        assertEquals("Incomplete", text(day.findViewById(R.id.workout_complete)));
    }

    /** A locked card's purchase is answered unpaid, so nothing opens; also after a rotation. */
    @Test
    public void lockedLevelStaysLockedWhenUnpaid() throws Exception {
        // a home screen turned, as on a rotation
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchHome().getIntent()).setup().recreate().get();
        tapCard(home, 6);
        assertEquals("L3W1D1", F7Manager.UserContextHelper.getTrainingDayId()); // the tap reached the card
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Unlock premium levels\n$2.99", startLabel(home, 6));
    }

    /** A paid account opens the premium level from the launch after the program is cached. */
    @Test
    public void paidLevelsOpen() throws Exception {
        TestPurchases.own("premium_levels", "fixed payload");
        try {
            launchHome();
            F7Manager.init(RuntimeEnvironment.getApplication());
            openDay(launchHome(), 6);
            assertEquals("L3W1D1", F7Manager.UserContextHelper.getTrainingDayId());
        } finally {
            TestPurchases.clear();
        }
    }
}
