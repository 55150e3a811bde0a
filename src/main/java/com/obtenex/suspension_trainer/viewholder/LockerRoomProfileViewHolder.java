/*
 * Caches the label and background image of one profile item, after handing the row view and the
 * item click listener to the base holder.
 */
package com.obtenex.suspension_trainer.viewholder;

import android.view.View;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

import net.frakbot.imageviewex.ImageViewNext;

public class LockerRoomProfileViewHolder extends ObtenexViewHolderBase
{
	public TextView mTxtLabel;
	public ImageViewNext mImgBg;

	public LockerRoomProfileViewHolder(View v, OnItemClicked pItemClickListener)
	{
		super(v, pItemClickListener);

		mTxtLabel = (TextView) v.findViewById(R.id.txt_profile_item_label);
		mImgBg    = (ImageViewNext) v.findViewById(R.id.img_profile_item);
	}
}
