package com.obtenex.suspension_trainer.viewholder;

import android.view.View;

/**
 * The load-more card at the end of an event list. It binds nothing; a tap goes to the listener
 * passed to the base constructor, which asks for the next page.
 */
public class LoadMoreViewHolder extends ObtenexViewHolderBase
{
	public LoadMoreViewHolder(View v, OnItemClicked pItemClickListener)
	{
		super(v, pItemClickListener);
	}
}
