/*
 * Holds the views of one event list row, looked up once by ID when the holder is built so binding
 * code can fill them without searching again.
 */
package com.obtenex.suspension_trainer.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

import net.frakbot.imageviewex.ImageViewNext;

public class EventViewHolder extends ObtenexViewHolderBase
{
	public TextView mEventName;
	public TextView mActivityName;
	public TextView mEventTime;
	public ImageViewNext mActivityImage;

	public TextView mGroupTxt;

	public TextView mEventDistance;
	public ImageView mVignetteImg;
	public ImageViewNext mImage;

	public EventViewHolder(View itemView, OnItemClicked pItemClickListener)
	{
		super(itemView, pItemClickListener);
		// Each lookup is cast to the widget type the layout is expected to use. A view of another
		// type throws ClassCastException here, and an absent ID leaves the field null.
		mEventName      = (TextView) itemView.findViewById(R.id.event_name);
		mActivityName   = (TextView) itemView.findViewById(R.id.event_activity_name);
		mEventTime      = (TextView) itemView.findViewById(R.id.event_time);
		mActivityImage  = (ImageViewNext) itemView.findViewById(R.id.event_category_icon);

		mGroupTxt = (TextView) itemView.findViewById(R.id.txt_event_header);

		mEventDistance = (TextView) itemView.findViewById(R.id.event_distance);
		mVignetteImg = (ImageView) itemView.findViewById(R.id.event_picture_mask);
		mImage = (ImageViewNext) itemView.findViewById(R.id.event_picture);
	}
}
