/*
 * Pages through the training program, one WorkoutCardFragment per training day, using
 * F7Manager.TrainingProgramHelper for both the days and their levels. FragmentPagerAdapter keeps
 * the fragments it has made in the FragmentManager, so getItem runs only when a page has no
 * fragment yet.
 */
package com.obtenex.suspension_trainer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obtenex.suspension_trainer.fragment.WorkoutCardFragment;
import com.obtenex.suspension_trainer.manager.F7Manager;

public class WorkoutCardAdapter extends FragmentPagerAdapter {

    public WorkoutCardAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Day and level are looked up by the same position.
        return WorkoutCardFragment.newInstance(F7Manager.TrainingProgramHelper.getTrainingDays().get(position),
                        F7Manager.TrainingProgramHelper.getLevel(position));
    }

    @Override
    public int getCount() {
        // The page count is read from the helper on every call, so it follows the current number
        // of training days.
        return F7Manager.TrainingProgramHelper.getTrainingDays().size();
    }
}
