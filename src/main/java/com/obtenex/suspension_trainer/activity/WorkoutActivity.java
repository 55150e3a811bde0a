/*
 * Shows one training day's workout and lets the user toggle that day's completion from a custom
 * action view in the toolbar menu. The day comes from F7Manager's user context, either in onCreate
 * when the training program helper already reports loaded, or later in onInitializationComplete.
 * loadUiData fills the day, its id and the title that onToolBarReady shows. onPrepareOptionsMenu
 * wires the completion view only after data is loaded, and its click handler changes the icon,
 * label, completion flag and completed-workout count together.
 */
package com.obtenex.suspension_trainer.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkoutActivity extends ChildActivity implements InitializationListener {

    private TrainingProgramDeepDto_v2_2.TrainingDayDeepDto mTrainingDay;
    private String mTrainingDayId;
    private ImageView mCheckMark;
    private TextView mCompletedText;
    private String mTitle;

    private final Logger mLogger = LoggerFactory.getLogger("com.velvotor.workout.activity");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLayout(R.layout.workout_screen);
        // When the program is not loaded yet, mTrainingDay, mTrainingDayId and mTitle stay null
        // until onInitializationComplete calls loadUiData.
        if (F7Manager.TrainingProgramHelper.isLoaded()) {
            loadUiData();
        }
    }

    @Override public void onToolBarReady() {
        super.onToolBarReady();
        getToolBar().setTitleToSimpleBar(mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.workout_screen_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // mCheckMark and mCompletedText are assigned only here, and the click listener is set in
        // the same block, so checkCompleted can never run before both views exist.
        if (F7Manager.TrainingProgramHelper.isLoaded() && !isLoading()) {
            MenuItem completionItem = menu.findItem(R.id.completion_button);
            mCheckMark = (ImageView) MenuItemCompat.getActionView(completionItem).findViewById(R.id.check_mark);
            mCompletedText = (TextView) MenuItemCompat.getActionView(completionItem).findViewById(R.id.completion_text);
            // Only the completed state is applied here; otherwise the action view keeps the icon
            // and text its layout defines.
            if (F7Manager.CompletionHelper.isWorkoutCompleted(mTrainingDayId)) {
                mCheckMark.setImageResource(R.drawable.completed);
                mCompletedText.setText(R.string.completed);
            }
            MenuItemCompat.getActionView(completionItem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkCompleted();
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLogger.debug("WorkoutActivity.onPause");
    }

    private void loadUiData() {
        mTrainingDay = F7Manager.UserContextHelper.getTrainingDay();
        mTrainingDayId = mTrainingDay.getId();
        // The two resource strings are joined with the raw numbers, so week 3, day 2 gives the
        // week_break text, then 3, then the day_break text, then 2.
        mTitle = getString(R.string.week_break) + mTrainingDay.getWeekNumber() + getString(R.string.day_break) + mTrainingDay.getDayNumber();
    }

    private void checkCompleted() {
        // Both branches update the view, the stored completion flag and the counter together, so
        // the count moves by one per toggle: marking complete adds 1 and records this day as the
        // last completed one, while unmarking subtracts 1.
        if (F7Manager.CompletionHelper.isWorkoutCompleted(mTrainingDayId)) {
            mCheckMark.setImageResource(R.drawable.incomplete);
            mCompletedText.setText(R.string.incomplete);
            F7Manager.CompletionHelper.setWorkoutCompletionState(mTrainingDayId, false);
            F7Manager.PrefsHelper.updateCompletedWorkoutsCount(-1);
        }
        else {
            showCongratsToast();
            mCheckMark.setImageResource(R.drawable.completed);
            mCompletedText.setText(R.string.completed);
            F7Manager.CompletionHelper.setWorkoutCompletionState(mTrainingDayId, true);
            F7Manager.UserContextHelper.setLastCompletedTrainingDay(mTrainingDay);
            F7Manager.PrefsHelper.updateCompletedWorkoutsCount(1);
        }
    }

    // Enlarges and bolds the first two characters of the toast text
    private void showCongratsToast() {
        Toast toast = new Toast(this);
        // Gravity.FILL with zero offsets stretches the toast over the screen; the span range 0 to
        // 2 needs the layout's toast text to have at least two characters, or setSpan throws.
        toast.setGravity(Gravity.FILL, 0, 0);
        View v = getLayoutInflater().inflate(R.layout.congrats_toast, null);
        TextView tv = (TextView) v.findViewById(R.id.toast_text);
        Spannable bigBoldSpan = new SpannableString(tv.getText());
        RelativeSizeSpan relSpan = new RelativeSizeSpan(2.5f);
        bigBoldSpan.setSpan(relSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        bigBoldSpan.setSpan(boldSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(bigBoldSpan);
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onInitializationComplete() {
        super.onInitializationComplete();
        loadUiData();
    }

    @Override
    protected boolean needDrawerNavigation() {
        return true;
    }
}
