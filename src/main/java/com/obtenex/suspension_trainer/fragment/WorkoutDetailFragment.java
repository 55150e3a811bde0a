/*
 * Shows the detail screen for the training day held in F7Manager's user context: a header image, a
 * bulleted overview that collapses to five lines, a list of the workout's elements, and a button
 * that toggles completion. onCreateView builds the views through initializeUi, then calls
 * loadUiData only if the program is loaded; loadUiData caches the day and its id. The completion
 * toggle works from that cached id, so it relies on loadUiData having run. The instance is
 * retained, so its fields outlive configuration changes while its views are rebuilt.
 */
package com.obtenex.suspension_trainer.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.WorkoutDetailAdapter;
import com.obtenex.suspension_trainer.helper.ImageHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2;

import java.util.List;

import net.frakbot.imageviewex.ImageViewNext;

public class WorkoutDetailFragment extends Fragment {

  private TrainingProgramDeepDto_v2_2.TrainingDayDeepDto mTrainingDay;

  private ImageViewNext mTopView;
  private TextView mBackTxt;
  private TextView mCompleteTxt;
  private TextView mTrainingWeekTxt;
  private ImageView mExpandButton;
  /**
   * Tracks whether the overview is showing all of its lines or at most five.
   */
  private boolean isExpanded=false;

  private String mTrainingDayId;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A retained instance keeps mTrainingDay and mTrainingDayId across rotation, while
    // onCreateView inflates new views each time.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.workout_detail_fragment_new, container, false);
    initializeUi(root);

    // When the program is not loaded, the week label and completion look are left as in the
    // layout, and mTrainingDayId keeps its earlier value, which is null on first creation.
    if(F7Manager.TrainingProgramHelper.isLoaded()){
      loadUiData();
    }

    return root;
  }

  private void initializeUi(View root) {
    // Reads the day from the user context directly, so the image, overview and list are built even
    // before the isLoaded check passes.
    TrainingProgramDeepDto_v2_2.TrainingDayDeepDto trainingDayDto = F7Manager.UserContextHelper.getTrainingDay();
    TrainingProgramDeepDto_v2_2.WorkoutDeepDto workoutDto = trainingDayDto.getWorkout();

    ListView list = (ListView)root.findViewById(R.id.workout_listview);

    ImageViewNext topImage = (ImageViewNext)root.findViewById(R.id.workout_top_bg);
    F7Manager.ImageHelper.setImage(
      topImage,
      getActivity().getResources().getDrawable(R.drawable.workout_topview_bg),
            getActivity().getResources().getDrawable( R.drawable.workout_topview_bg),
            workoutDto.getImageRef(),
      ImageHelper.ImageType.WORKOUT_CARD);

    List<String> workoutDescriptionText = workoutDto.getDescriptionPoints();
    // Inflated against the list for correct layout params but not attached; it is added as a
    // header before the adapter is set, an order older ListView versions require.
    View header = getActivity().getLayoutInflater().inflate(R.layout.workout_detail_fragment_header, list, false);

    final  TextView overviewText = (TextView) header.findViewById(R.id.workout_overview_header);
    overviewText.setText(bulletText(workoutDescriptionText));
          // Lets the overview scroll inside its height instead of growing the header.
          overviewText.setMovementMethod(new ScrollingMovementMethod());
    list.addHeaderView(header);

    list.setAdapter(new WorkoutDetailAdapter(
            F7Manager.TrainingProgramHelper,
            workoutDto,
            F7Manager.CompletionHelper,
            trainingDayDto.getId()
    ));
    // The progress view stands in while the adapter has no rows.
    list.setEmptyView(root.findViewById(R.id.progress));

   // A retained instance gets a new, collapsed overview here.
   isExpanded=false;
   mExpandButton= (ImageView) root.findViewById(R.id.expand_button);
       mExpandButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(!isExpanded)
               {
                   // Expanding lifts the line limit, and collapsing clamps it back to five; the
                   // icon is swapped each time.
                   overviewText.setMaxLines(Integer.MAX_VALUE);
                   isExpanded=true;
                   mExpandButton.setImageDrawable(getResources().getDrawable(R.drawable.expand));
               }
               else
               {

                   overviewText.setMaxLines(5);

                   isExpanded=false;
                   mExpandButton.setImageDrawable(getResources().getDrawable(R.drawable.collapse));
               }

           }
       });
         // The line count is only known after layout, so the check is posted. An overview of 3
         // lines is padded to a 5-line height and the expand button is hidden; an overview of 8
         // lines is clamped to 5 and keeps the button.
         overviewText.post(new Runnable() {
           @Override
           public void run() {

             int lines = overviewText.getLineCount();
             if (lines <= 5) {
                 overviewText.setMinLines(5);
                 mExpandButton.setVisibility(View.INVISIBLE);
             } else {

                 overviewText.setMaxLines(5);
             }
           }
         });


    mCompleteTxt = (TextView)root.findViewById(R.id.workout_complete);
      mTrainingWeekTxt = (TextView)root.findViewById(R.id.workout_week);
      mBackTxt = (TextView)root.findViewById(R.id.workout_back);
      mCompleteTxt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          checkCompleted();
        }
      });

      mBackTxt.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Back is handed to the activity, as the system back key would be.
              getActivity().onBackPressed();
          }
      });

  }

  /**
   * Loads data from the F7Manager helpers to be ready for use.
   */
  private void loadUiData() {
    mTrainingDay = F7Manager.UserContextHelper.getTrainingDay();
    mTrainingDayId = mTrainingDay.getId();
      // For week 2, day 3 this reads the week_break string, then 2, then the day_break string,
      // then 3.
      mTrainingWeekTxt.setText(getString(R.string.week_break)+mTrainingDay.getWeekNumber()+ getString(R.string.day_break)+mTrainingDay.getDayNumber());
      // As the menu does, a day already completed shows so; the incomplete look is the layout's.
      if(F7Manager.CompletionHelper.isWorkoutCompleted(mTrainingDayId)){
        mCompleteTxt.setBackgroundResource(R.drawable.workout_complete_button_completed);
        mCompleteTxt.setText(R.string.completed);
      }
  }

  private void checkCompleted(){
    // Toggles the stored state. Unmarking restores the incomplete look and lowers the completed
    // count by one. Marking shows the toast, records this day as the last one completed and raises
    // the count by one. That last-completed record is what WorkoutNavigatorFragment.onResume
    // compares to advance its pager.
    if(F7Manager.CompletionHelper.isWorkoutCompleted(mTrainingDayId)){
        mCompleteTxt.setBackgroundResource(R.drawable.workout_complete_button);
        mCompleteTxt.setText(R.string.incomplete);
      F7Manager.CompletionHelper.setWorkoutCompletionState(mTrainingDayId, false);
        F7Manager.PrefsHelper.updateCompletedWorkoutsCount(-1);
    }else{
        showCongratsToast();
        mCompleteTxt.setBackgroundResource(R.drawable.workout_complete_button_completed);
        mCompleteTxt.setText(R.string.completed);
      F7Manager.CompletionHelper.setWorkoutCompletionState(mTrainingDayId, true);
      F7Manager.UserContextHelper.setLastCompletedTrainingDay(mTrainingDay);
      F7Manager.PrefsHelper.updateCompletedWorkoutsCount(1);
    }
  }

    private CharSequence bulletText(List<String> descriptionPoints){
        CharSequence headerText = "";
        Spannable span;
        // Points are separated by a blank line and the last one has none; the bullet span covers
        // only the point's own text. For ["A", "B"] the result is "A\n\nB" with a bullet on each,
        // and an empty list gives an empty string.
        for (int i = 0; i < descriptionPoints.size(); i++){
            String point = descriptionPoints.get(i);
            if (i == descriptionPoints.size() - 1){
                span = new SpannableString(point);
            } else {
                span = new SpannableString(point + "\n\n");
            }
            // The 12 is the gap in pixels between the bullet and the text.
            span.setSpan(new BulletSpan(12), 0, point.length(), 0);
            headerText = TextUtils.concat(headerText, span);
        }
        return headerText;
    }

    private void showCongratsToast(){
        // A toast with a custom view that fills the screen.
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.FILL, 0, 0);
        View view = getActivity().getLayoutInflater().inflate(R.layout.congrats_toast, null);
        TextView titleText = (TextView) view.findViewById(R.id.toast_text);
        Spannable bigBoldSpan = new SpannableString(titleText.getText());

        RelativeSizeSpan relSpan = new RelativeSizeSpan(2.5f);
        // The first two characters are made 2.5 times larger and bold, so the layout's toast text
        // needs at least two characters.
        bigBoldSpan.setSpan(relSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        bigBoldSpan.setSpan(boldSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleText.setText(bigBoldSpan);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }



}
