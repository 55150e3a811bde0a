/*
 * Sets up the workout navigator: a view holder whose ViewPager pages are indexed by training-day
 * position, plus previous and next buttons and a level label. onBindViewHolder attaches a fresh
 * WorkoutCardAdapter, refreshes the bar, then selects a page from the current and last completed
 * training-day ids held by F7Manager.UserContextHelper. updateLevelBar records the level in
 * UserContextHelper and in a static field, then shows or hides the arrows for the pager position.
 */
package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.WorkoutCardAdapter;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.viewholder.ObtenexViewHolderBase;
import com.obtenex.suspension_trainer.viewholder.WorkoutNavigatorViewHolder;

public class WorkoutNavigatorHelper {
    private static final float RELATIVE_SIZE_RATIO = 0.8f;
    private static final String LEFT_PARENTHESIS = "(";
    private static final String RIGHT_PARENTHESIS = ")";
    /**
     * Static, so one value is shared by every holder. It keeps the last level passed to
     * updateLevelBar and is 0 before the first call.
     */
    private static int mCurrentLevel;

    public static void updateLevelBar(Activity act, int trainingProgramSize, Button prev,
                                      Button next, int currentPosition, int level,
                                      TextView txtLevelName, boolean isOneLevel) {

        // The level is stored before the UI update. The label is the level_bar string followed by
        // the level.
        F7Manager.UserContextHelper.setCurrentLevel(level);
        mCurrentLevel = level;
        txtLevelName.setText(act.getString(R.string.level_bar) + level);

        // With a single level, both arrows are hidden. The first and last positions hide one arrow
        // and show the other.
        if (isOneLevel) {
            prev.setVisibility(View.INVISIBLE);
            next.setVisibility(View.INVISIBLE);

        } else if (currentPosition == 0) {
            // When the program has a single page but isOneLevel is false, position 0 lands here,
            // so next stays visible even though no later page exists.
            prev.setVisibility(View.INVISIBLE);
            next.setVisibility(View.VISIBLE);

        } else if (currentPosition == (trainingProgramSize - 1)) {
            next.setVisibility(View.INVISIBLE);
            prev.setVisibility(View.VISIBLE);

        } else {
            // isShown is true only if the view and all its ancestors are visible. The checks just
            // skip redundant calls; in the middle positions both arrows end up visible.
            if (!next.isShown()) {
                next.setVisibility(View.VISIBLE);
            }

            if (!prev.isShown()) {
                prev.setVisibility(View.VISIBLE);
            }
        }
    }

    public static ObtenexViewHolderBase onCreateViewHolder(ViewGroup parent,
                                                            WorkoutNavigatorViewHolder.OnWorkoutNavigatorListener navigatorListener) {
        // The parent supplies layout params but the view is not attached here; attaching it is
        // left to the holder's owner.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_navigator_fragment, parent, false);

        return new WorkoutNavigatorViewHolder(v, navigatorListener);
    }

    public static void onBindViewHolder(WorkoutNavigatorViewHolder holder, int position, Context context,
                                        FragmentManager childFragmentManager) {
        // Sets the padding between the pages
        holder.mViewPager.setPageMargin(context.getResources().getDimensionPixelOffset(R.dimen.viewpager_margin));
        // Sets adapter

        WorkoutCardAdapter workoutCardAdapter = new WorkoutCardAdapter(childFragmentManager);

        // A new adapter is created on every bind, so the pager's pages are rebuilt each time the
        // holder is bound.
        holder.mViewPager.setAdapter(workoutCardAdapter);

        holder.updateBar();

        // Updates user interface
        setCurrentWorkout(holder);

        // Only the previous button is set here, based on the page chosen by setCurrentWorkout.
        // Position 0 hides it.
        if (holder.mViewPager.getCurrentItem() == 0) {
            holder.mBtnPrevious.setVisibility(View.INVISIBLE);
        } else {
            holder.mBtnPrevious.setVisibility(View.VISIBLE);
        }
    }

    public static int getCurrentLevel() {
        return mCurrentLevel;
    }

    public static void setCurrentWorkout(WorkoutNavigatorViewHolder holder) {
        String lastCompletedTrainingDay = F7Manager.UserContextHelper.getLastCompletedTrainingDay();
        String currentTrainingDayId = F7Manager.UserContextHelper.getTrainingDayId();

        // If no current day is stored, the pager stays on its current page. If the current day
        // differs from the last completed one, the current day's page is shown. If they are the
        // same, the pager moves to the page that getNextPosition returns for that day.
        if (currentTrainingDayId != null) {
            if (lastCompletedTrainingDay == null || !lastCompletedTrainingDay.equals(currentTrainingDayId)) {
                holder.mViewPager.setCurrentItem(F7Manager.TrainingProgramHelper.getPosition(currentTrainingDayId));
            } else {
                holder.mViewPager.setCurrentItem(F7Manager.TrainingProgramHelper.getNextPosition(lastCompletedTrainingDay));
            }
        }
    }
}
