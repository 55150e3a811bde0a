/*
 * Pages through workout cards across all levels, under a level bar with left and right arrows.
 * initializeUi attaches a WorkoutCardAdapter to the pager and runs updateLevelBar at setup and on
 * each page selection. updateLevelBar stores the current card in mFragment, writes the level label
 * and sets which arrows are visible. The arrows jump to the start of the previous or next level
 * using F7Manager's level-change positions, and onResume moves the pager to the current day's
 * card, or to the next card when that day was the last one completed.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.WorkoutCardAdapter;
import com.obtenex.suspension_trainer.manager.F7Manager;

public class WorkoutNavigatorFragment extends Fragment{

    private static final String LEFT_PARENTHESIS = "(";
    private static final String RIGHT_PARENTHESIS = ")";
    private static final float RELATIVE_SIZE_RATIO = 0.8f;
	private ViewPager mPager;
    /**
     * Set only when the highest level is 1 and never reset to false afterwards.
     */
    private boolean isOneLevel;
    private TextView mLevelText;
    private WorkoutCardAdapter mAdapter;
    /**
     * The card at the current pager position, refreshed by updateLevelBar; the arrow handlers read
     * its level, which is why updateLevelBar already runs during setup.
     */
    private WorkoutCardFragment mFragment;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.workout_navigator_fragment, container, false);
        initializeUi(root);

        return root;
    }



    private void initializeUi(View root) {

    	mPager = (ViewPager)root.findViewById(R.id.pager);
    	mPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin));
        // The child fragment manager is used because the cards are fragments nested in this one.
        mAdapter =  new WorkoutCardAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);

        mLevelText = (TextView)root.findViewById(R.id.level_name);
        final Button leftButton = (Button)root.findViewById(R.id.left_arrow);
        final Button rightButton = (Button)root.findViewById(R.id.right_arrow);

        if(F7Manager.TrainingProgramHelper.getHighestLevel() == 1)
        {
            isOneLevel = true;
        }
        updateLevelBar(leftButton, rightButton, mPager.getCurrentItem());

       leftButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if(mFragment.getLevel() != 1)
               {
                       // From level 3 this reads index 1 of the level-change list; from level 1
                       // the list is skipped and the pager goes to position 0.
                       mPager.setCurrentItem(F7Manager.TrainingProgramHelper.getLevelChangesList().get(mFragment.getLevel() - 2), true);
               }
               else
               {
                   mPager.setCurrentItem(0, true);
               }
           }
       });
       rightButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if(mFragment.getLevel() != F7Manager.TrainingProgramHelper.getHighestLevel())
               {
                   // From level 2 this reads index 2; at the highest level the pager goes to the
                   // last card instead.
                   mPager.setCurrentItem(F7Manager.TrainingProgramHelper.getLevelChangesList().get(mFragment.getLevel()), true);
               }
               else
               {
                   mPager.setCurrentItem(mAdapter.getCount() - 1, true);
               }
           }
       });
       mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
           }

           @Override
           public void onPageSelected(int position) {

               // Reads the pager's current item, which equals the selected position here.
               updateLevelBar(leftButton, rightButton, mPager.getCurrentItem());
           }

           @Override
           public void onPageScrollStateChanged(int state) {
           }
       });
    }

    private void updateLevelBar(Button leftButton, Button rightButton, int position)
    {
        mFragment = (WorkoutCardFragment)mAdapter.getItem(mPager.getCurrentItem());
        CharSequence levelDescription;
        try {
            // getLevel reads the card's arguments, so it works for an adapter item that is not
            // attached.
            int level = mFragment.getLevel();
            String description = F7Manager.TrainingProgramHelper
                    .getTrainingProgram().getTrainingLevels()
                    .get(level-1).getDescription();
            if (description == null || description.equals("")) {
                levelDescription = getString(R.string.level_bar) + mFragment.getLevel();
            } else {
                // With a description such as Beginner, the text is the level_bar string, then the
                // level number, then two spaces and "(Beginner)".
                levelDescription = styleLevelText(getString(R.string.level_bar)
                        + mFragment.getLevel() + "  ("+description+")");
            }
        } catch (IndexOutOfBoundsException ex){
            ex.printStackTrace();
            levelDescription = getString(R.string.level_bar) + mFragment.getLevel();
        }
        mLevelText.setText(levelDescription);
        // With one level both arrows stay hidden. Otherwise the first card hides the left arrow and
        // shows the right one, the last card the other way round, and any other card shows both.
        if(isOneLevel)
        {
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
        }
        else if(position == 0)
        {
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }
        else if(position == mAdapter.getCount() - 1)
        {
            rightButton.setVisibility(View.INVISIBLE);
            leftButton.setVisibility(View.VISIBLE);
        }
        else
        {
            // isShown is also false when an ancestor view is hidden, so visibility is only changed
            // when the button is not already on screen.
            if(!rightButton.isShown())
            {
                rightButton.setVisibility(View.VISIBLE);
            }
            if(!leftButton.isShown())
            {
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private SpannableString styleLevelText(String levelDescription){

        // The span runs from the first "(" through the first ")", both included. In "Level 2
        // (Easy)" that is indices 9 to 15, so "(Easy)" is drawn at 0.8 times the size.
        int startIndex = levelDescription.indexOf(LEFT_PARENTHESIS);
        int endIndex = levelDescription.indexOf(RIGHT_PARENTHESIS);
        SpannableString descriptionSpannable = new SpannableString(levelDescription);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(RELATIVE_SIZE_RATIO);
        descriptionSpannable.setSpan(relativeSizeSpan, startIndex, endIndex+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return descriptionSpannable;

    }

    @Override
    public void onResume() {

        String lastCompletedTrainingDayId = F7Manager.UserContextHelper.getLastCompletedTrainingDay();
        String currentTrainingDayId = F7Manager.UserContextHelper.getTrainingDayId();
        // With no current day in the user context, the pager keeps its position.
        if (currentTrainingDayId != null) {
          if (lastCompletedTrainingDayId != null && lastCompletedTrainingDayId.equals(currentTrainingDayId)) {
            // When the current day was just marked complete, for example on the detail screen,
            // returning here moves on to the following card instead of staying on the finished
            // one.
            mPager.setCurrentItem(F7Manager.TrainingProgramHelper.getNextPosition(lastCompletedTrainingDayId));
          } else {
            mPager.setCurrentItem(F7Manager.TrainingProgramHelper.getPosition(currentTrainingDayId));
          }
        }

        super.onResume();
    }
}
