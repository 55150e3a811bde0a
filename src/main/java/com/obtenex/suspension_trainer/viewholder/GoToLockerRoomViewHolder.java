package com.obtenex.suspension_trainer.viewholder;

import android.view.View;

/**
 * The card at the end of the home locker room list. It binds nothing; a tap goes to the listener
 * passed to the base constructor, which opens the locker room.
 */
public class GoToLockerRoomViewHolder extends ObtenexViewHolderBase
{
	public GoToLockerRoomViewHolder(View v, OnItemClicked pItemClickListener)
	{
		super(v, pItemClickListener);
	}
}
