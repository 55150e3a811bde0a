package com.obtenex.suspension_trainer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of every row holder. A holder built with a listener passes taps on its whole row to it,
 * with the row's position. A holder built without one wires its own views and overrides onClick.
 */
public class ObtenexViewHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener
{
	public interface OnItemClicked
	{
		void onItemClicked(View itemView, int position);
	}

	private OnItemClicked mItemClickListener;

	public ObtenexViewHolderBase(View itemView)
	{
		super(itemView);
	}

	public ObtenexViewHolderBase(View itemView, OnItemClicked pItemClickListener)
	{
		super(itemView);

		mItemClickListener = pItemClickListener;
		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// With a null listener, taps on the row are ignored.
		if (mItemClickListener != null)
		{
			mItemClickListener.onItemClicked(itemView, getPosition());
		}
	}
}
