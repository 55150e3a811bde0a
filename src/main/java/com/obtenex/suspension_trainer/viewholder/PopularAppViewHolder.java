/*
 * Caches the icon and name views of one popular app row and hands the row and its item click
 * listener to the base holder.
 */
package com.obtenex.suspension_trainer.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

public class PopularAppViewHolder extends ObtenexViewHolderBase
{
	public final ImageView mImgIcon;
	public final TextView mTxtName;

	public PopularAppViewHolder(View v, OnItemClicked pItemClickListener)
	{
		super(v, pItemClickListener);

		mImgIcon = (ImageView) v.findViewById(R.id.popular_app_icon);
		mTxtName = (TextView) v.findViewById(R.id.popular_app_name);
	}
}
