/*
 * Caches the chevron, icon and name views of one filter list row, handing the row view and the
 * item click listener to the base holder.
 */
package com.obtenex.suspension_trainer.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

import net.frakbot.imageviewex.ImageViewNext;

public class FilterHomeViewHolder extends ObtenexViewHolderBase
{
	public ImageView mImgChevron;
	public ImageViewNext mImgIcon;
	public TextView mTxtName;

	public FilterHomeViewHolder(View v, OnItemClicked pItemClickListener)
	{
		super(v, pItemClickListener);

		mImgChevron = (ImageView) v.findViewById(R.id.img_item_list_filter_home_chevron);
		// The icon is an ImageViewNext, unlike the chevron, which is a plain ImageView.
		mImgIcon    = (ImageViewNext) v.findViewById(R.id.img_item_list_filter_home_icon);
		mTxtName    = (TextView) v.findViewById(R.id.txt_item_list_filter_home_name);
	}
}
