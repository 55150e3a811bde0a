/*
 * Holds a workout navigator row made of a ViewPager, previous and next buttons, and a level label.
 * It reports button clicks and page changes to an OnWorkoutNavigatorListener. Clicks give the
 * listener the pager and its current item, not the holder's own position. Page selections also
 * pass the arrows and label so the listener can update them for the new page, and updateBar
 * replays this for the current page.
 */
package com.obtenex.suspension_trainer.viewholder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

public class WorkoutNavigatorViewHolder extends ObtenexViewHolderBase implements

	ViewPager.OnPageChangeListener
{
	public interface OnWorkoutNavigatorListener
	{
		void onGoToPreviousClicked(ViewPager pViewPager, int position);

		void onGoToNextClicked(ViewPager pViewPager, int position);

		void onWorkoutClicked(ViewPager pViewPager, int position);

		void onWorkoutChanged(
				ViewPager pViewPager,
				int pPosition,
				Button pLeftArrow,
				Button pRightArrow,
				TextView pLevelName);
	}

	public Button mBtnPrevious;
	public Button mBtnNext;
	public ViewPager mViewPager;
	public TextView mTxtLevelName;

	private OnWorkoutNavigatorListener mWorkoutNavigatorListener;

	public WorkoutNavigatorViewHolder(

			View itemView,

			OnWorkoutNavigatorListener pWorkoutNavigatorListener
	)
	{
		super(itemView);

		mBtnPrevious = (Button) itemView.findViewById(R.id.left_arrow);
		mBtnNext     = (Button) itemView.findViewById(R.id.right_arrow);
		mViewPager   = (ViewPager) itemView.findViewById(R.id.pager);
		mTxtLevelName   = (TextView) itemView.findViewById(R.id.level_name);
		mViewPager.setOnClickListener(this);


		mBtnNext.setOnClickListener(this);
		mBtnPrevious.setOnClickListener(this);

		mWorkoutNavigatorListener = pWorkoutNavigatorListener;

		// Registering here is what makes onPageSelected, and so onWorkoutChanged, fire when the
		// selected page changes.
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if(mWorkoutNavigatorListener != null)
		{
			// The clicked view is matched by comparing its ID with the IDs of the three registered
			// views.
			if(v.getId() == mBtnPrevious.getId())
			{
				mWorkoutNavigatorListener.onGoToPreviousClicked(
						mViewPager,
						getViewPagerPosition());
			}
			else if(v.getId() == mBtnNext.getId())
			{


				mWorkoutNavigatorListener.onGoToNextClicked(
						mViewPager,
						getViewPagerPosition());
			}
			else if(v.getId() == mViewPager.getId())
			{
				mWorkoutNavigatorListener.onWorkoutClicked(
						mViewPager,
						getViewPagerPosition());
			}
		}
	}

	private int getViewPagerPosition()
	{
		return mViewPager.getCurrentItem();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		if(mWorkoutNavigatorListener != null)
		{
			mWorkoutNavigatorListener.onWorkoutChanged(
					mViewPager,
					position,
					mBtnPrevious,
					mBtnNext,
					mTxtLevelName);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	/**
	 * Calls onPageSelected by hand with the current item, so the arrows and label are refreshed
	 * without any page change.
	 */
	public void updateBar()
	{
		onPageSelected(mViewPager.getCurrentItem());
	}
}
