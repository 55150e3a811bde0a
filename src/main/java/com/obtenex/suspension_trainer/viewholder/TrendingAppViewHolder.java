/*
 * Holds one row that shows two apps side by side, each half with a layout, two icon views and a
 * name. Clicks on either half's layout go through onClick to the left or right callback of the
 * OnButtonClicked listener. That callback gets only the holder's position, so the listener must
 * work out which two items the row shows.
 */
package com.obtenex.suspension_trainer.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

import net.frakbot.imageviewex.ImageViewNext;

public class TrendingAppViewHolder extends ObtenexViewHolderBase
{
	public interface OnButtonClicked
	{
		void onLeftAppClicked(int pPosition);

		void onRightAppClicked(int pPosition);
	}

	public final OnButtonClicked mButtonClickListener;

	public final LinearLayout mLeftLayout;
	/**
	 * Each side keeps two icon views of different types: an ImageViewNext and a plain ImageView.
	 */
	public final ImageViewNext mImgIconWebLeft;
	public final ImageView mImgIconLeft;
	public final TextView mTxtNameLeft;

	public final LinearLayout mRightLayout;
	public final ImageViewNext mImgIconWebRight;
	public final ImageView mImgIconRight;
	public final TextView mTxtNameRight;

	public TrendingAppViewHolder(View v, OnButtonClicked pButtonClickListener)
	{
		super(v);

		mLeftLayout      = (LinearLayout) v.findViewById(R.id.left_item);
		mImgIconWebLeft  = (ImageViewNext) v.findViewById(R.id.popular_app_icon_web_left);
		mImgIconLeft     = (ImageView) v.findViewById(R.id.popular_app_icon_left);
		mTxtNameLeft     = (TextView) v.findViewById(R.id.popular_app_name_left);

		mRightLayout      = (LinearLayout) v.findViewById(R.id.right_item);
		mImgIconWebRight  = (ImageViewNext) v.findViewById(R.id.popular_app_icon_web_right);
		mImgIconRight     = (ImageView) v.findViewById(R.id.popular_app_icon_right);
		mTxtNameRight     = (TextView) v.findViewById(R.id.popular_app_name_right);

		mButtonClickListener = pButtonClickListener;

		mLeftLayout.setOnClickListener(this);
		mRightLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// A null listener makes clicks do nothing. Only the two half layouts are registered in the
		// constructor, so the switch handles just those two IDs.
		if (mButtonClickListener != null)
		{
			switch (v.getId())
			{
				case R.id.left_item:
					mButtonClickListener.onLeftAppClicked(getPosition());
					break;

				case R.id.right_item:
					mButtonClickListener.onRightAppClicked(getPosition());
					break;
			}
		}
	}
}
