/*
 * Shows one training day as a pager card: background image, week, day and duration, plus a start
 * button whose label reflects completion and premium state. newInstance packs the day's image ref,
 * week, day, level and id into the arguments, and onCreate reads them back, resolving the day
 * object by id through F7Manager. On each resume while the host is not loading, initializeUi
 * redraws the card and recomputes mIsNotPremium, and onResume then picks the button text. A
 * confirmed tap reads that same flag to either open WorkoutActivity or start an in-app purchase.
 */
package com.obtenex.suspension_trainer.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.ObtenexActivity;
import com.obtenex.suspension_trainer.activity.WorkoutActivity;
import com.obtenex.suspension_trainer.helper.AlertDialogHelper;
import com.obtenex.suspension_trainer.helper.ImageHelper;
import com.obtenex.suspension_trainer.helper.Utils;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2;

import net.frakbot.imageviewex.ImageViewNext;

public final class WorkoutCardFragment extends ObtenexCardFragment implements DialogInterface.OnDismissListener {

	private static final String IMAGE_KEY = "imageResourceId";
	private static final String WEEK_KEY = "weekNumber";
	private static final String DAY_KEY = "dayNumber";
	private static final String LEVEL_KEY = "levelNumber";
	private static final String TRAINING_DAY_KEY = "trainingDayId";

  private String mTrainingDayId;
  /**
   * Written only by initializeUi; true when this card's level is at or above a positive premium
   * start level, and false until initializeUi first runs.
   */
  private boolean mIsNotPremium;
  private TrainingProgramDeepDto_v2_2.TrainingDayDeepDto mTrainingDay;
  private int mWeekNumber;
  private int mDayNumber;
  /**
   * The zero is overwritten in onCreate from the arguments.
   */
  private int mLevelNumber = 0;

  // newInstance constructor for creating fragment with arguments
  public static WorkoutCardFragment newInstance(TrainingProgramDeepDto_v2_2.TrainingDayDeepDto trainingDay, int level) {
    // Only plain values and the day id go into the bundle, not the DTO, so the day is looked up
    // again by id whenever the fragment is created or recreated.
    WorkoutCardFragment card = new WorkoutCardFragment();
    // Supply params input as an argument.
    Bundle args = new Bundle();

    // Add individual data to bundle
    args.putString(IMAGE_KEY, trainingDay.getWorkout().getImageRef());
    args.putInt(WEEK_KEY, trainingDay.getWeekNumber());
    args.putInt(DAY_KEY, trainingDay.getDayNumber());
    args.putInt(LEVEL_KEY, level);
    args.putString(TRAINING_DAY_KEY, trainingDay.getId());

    card.setArguments(args);
    return card;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mTrainingDayId = getArguments().getString(TRAINING_DAY_KEY);
    mWeekNumber = getArguments().getInt(WEEK_KEY);
    mDayNumber = getArguments().getInt(DAY_KEY);
    // Resolved from F7Manager by id; initializeUi later walks this object's workout and groups.
    mTrainingDay = F7Manager.TrainingProgramHelper.getTrainingDay(mTrainingDayId);

    mLevelNumber = getArguments().getInt(LEVEL_KEY);

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Copies the argument values under the same keys they were stored with.
    outState.putString(IMAGE_KEY, getArguments().getString(IMAGE_KEY));
    outState.putInt(WEEK_KEY, getArguments().getInt(WEEK_KEY));
    outState.putInt(DAY_KEY, getArguments().getInt(DAY_KEY));
    outState.putInt(LEVEL_KEY, getArguments().getInt(LEVEL_KEY));
    outState.putString(TRAINING_DAY_KEY, getArguments().getString(TRAINING_DAY_KEY));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.workout_card_new, container, false);
  }

  public int getLevel() {
    // Reads the arguments rather than mLevelNumber, so it answers as soon as newInstance has set
    // them, even for a card whose onCreate has not run yet.
    return getArguments().getInt(LEVEL_KEY);
  }

  @Override
  public void onResume() {
    // The cast requires the host to be a ObtenexActivity. While it reports loading, the card's
    // view is left as it is.
    if(!((ObtenexActivity)getActivity()).isLoading())
    {
      initializeUi(getView());
      RelativeLayout accessLayout = (RelativeLayout)getView().findViewById(R.id.workout_access);
      TextView startButton = (TextView)getView().findViewById(R.id.start_button);
      ImageView checkMark = (ImageView)getView().findViewById(R.id.completion_check);

      String startButtonText;
      // A completed day shows the restart label and the check mark whatever its premium state.
      if(F7Manager.CompletionHelper.isWorkoutCompleted(mTrainingDayId))
      {
        startButtonText = getActivity().getString(R.string.restart);
        if(checkMark.getVisibility() == View.GONE)
        {
          checkMark.setVisibility(View.VISIBLE);
        }
      }
      else
      {
    	  // The flag is shared, static state; clearing it before the redraw means only the first
    	  // card to resume after a purchase acts on it.
    	  if(F7Manager.PurchaseHelper.mPurchaseSuccess){
	       	  F7Manager.PurchaseHelper.mPurchaseSuccess=false;
	    	  initializeUi(getView());
    	  }
        int premiumStartLevel = F7Manager.PrefsHelper.getPremiumLevelStart();
        if(mIsNotPremium)
        {
          startButtonText = getActivity().getString(R.string.access_premium_levels);
          // Only the first day of week 1 of the first premium level gets the price line. With a
          // premium start level of 3, level 3 week 1 day 1 shows it, while level 3 week 1 day 2
          // and level 4 week 1 day 1 do not.
          if(mLevelNumber == premiumStartLevel && mWeekNumber == 1 && mDayNumber == 1)
          {
        	
            startButtonText = startButtonText.concat("\n$2.99");
          }
          // The locked label can span two lines, so the button is made taller and the access area
          // gets the blue border.
          startButton.setTextSize(16f);
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)startButton.getLayoutParams();
          params.height = (int) getResources().getDimension(R.dimen.start_button_height_ext);
          startButton.setLayoutParams(params);
          accessLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.rounded_border_workout_card_blue));
        }
        else
        {
          startButtonText = getActivity().getString(R.string.start_button);
        }
        // Hides a check mark left from an earlier completed state, for example after the day was
        // marked incomplete.
        if(checkMark.getVisibility() == View.VISIBLE)
        {
          checkMark.setVisibility(View.GONE);
        }
      }
      startButton.setText(startButtonText);
    }

    super.onResume();
  }

  @Override
  protected void initializeUi(View root) {
    ImageViewNext image = (ImageViewNext)root.findViewById(R.id.workout_background);
    F7Manager.ImageHelper.setImage(
      image,
      getResources().getDrawable(R.drawable.blank_card),
      getArguments().getString(IMAGE_KEY),
      ImageHelper.ImageType.WORKOUT_CARD);

    TextView weekText =  (TextView)root.findViewById(R.id.week_text);
    TextView dayText = (TextView)root.findViewById(R.id.day_text);
    TextView workoutTime = (TextView)root.findViewById(R.id.workout_time);
    TextView startButton = (TextView)root.findViewById(R.id.start_button);
    int exerciseCount = 0;
    for (TrainingProgramDeepDto_v2_2.WorkoutElementGroupDeepDto element : mTrainingDay.getWorkout().getWorkoutElementGroups()) {
      exerciseCount += element.getWorkoutElements().size();
    }
    // Computed here so that the button choice in onResume and the tap handler both use the value
    // from the latest redraw.
    mIsNotPremium = isStateNotPremium();


    int premiumStartLevel = F7Manager.PrefsHelper.getPremiumLevelStart();
    if (mIsNotPremium && mLevelNumber == premiumStartLevel && mWeekNumber == 1 && mDayNumber == 1) {

      weekText.setText(getString(R.string.week_break) + mWeekNumber);
      dayText.setText("Day " + mDayNumber);
      workoutTime.setText(String.valueOf(mTrainingDay.getWorkout().getDurationMinutes()) + " Minutes");

    } else {

      weekText.setText(getString(R.string.week_break) + mWeekNumber);
      dayText.setText("Day " + mDayNumber);
      workoutTime.setText(String.valueOf(mTrainingDay.getWorkout().getDurationMinutes()) + " Minutes");

    }

    // The selected state marks the button as premium-locked.
    startButton.setSelected(mIsNotPremium);

    super.initializeUi(root);
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
    // The day is stored in the user context before either branch, so whichever screen follows
    // reads this card's day.
    F7Manager.UserContextHelper.setTrainingDay(mTrainingDay);
    if (!mIsNotPremium) {
      startActivity(new Intent(getActivity(), WorkoutActivity.class));
    }else{
      // The purchase flow starts only with a network connection; otherwise a dialog is shown with
      // this card as its dismiss listener.
      if(Utils.isConnected(getActivity())){
        F7Manager.PurchaseHelper.getIabHelper().launchPurchaseFlow(getActivity(), F7Manager.PurchaseHelper.getSkuPaidLevel(), F7Manager.PurchaseHelper.getPurchaseReqCode(), F7Manager.PurchaseHelper.mPurchaseFinishedListener, F7Manager.PurchaseHelper.getDeveloperPayload());

      }else{
        AlertDialogHelper.showNoNetworkDialog(getActivity(), this);
      }
    }
    // Returning true consumes the tap in both branches.
    return true;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
  }

  private boolean isStateNotPremium() {
    int premiumStartLevel = F7Manager.PrefsHelper.getPremiumLevelStart();
    Log.e("TAG", "Start premium level is : " + premiumStartLevel);
    // A start level of zero or less turns premium gating off. With a start of 3, level 2 gives
    // false and levels 3 and 5 give true; with a start of 0, every level gives false.
    return (premiumStartLevel > 0 && mLevelNumber >= premiumStartLevel);
  }
}
