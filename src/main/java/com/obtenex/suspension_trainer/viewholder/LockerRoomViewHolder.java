/*
 * Holds the views of one locker room row and turns clicks on four of them into calls on an
 * OnButtonClicked listener, along with the holder's position. The constructor takes the listener
 * and registers this holder as the click handler for the open-web container, the email image, the
 * favourite image and the load-more text. onClick then picks the callback from the clicked view's
 * ID.
 */
package com.obtenex.suspension_trainer.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

import net.frakbot.imageviewex.ImageViewNext;

public class LockerRoomViewHolder extends ObtenexViewHolderBase
{
	public interface OnButtonClicked
	{
		void onOpenWebClicked(View v, int pPosition);

		void onEmailMeClicked(View v, int pPosition);

		void onAddToFavClicked(LockerRoomViewHolder v, int pPosition);

		void onLoadMoreClicked(LockerRoomViewHolder v, int pPosition);
	}

	private final OnButtonClicked mButtonClickListener;

	public final View mContainer;
	public final TextView mTxtGroup;
	public final TextView mTxtName;

	public final RelativeLayout mContainerOpenWeb;
	public final ImageView mImgEmailMe;
	public final ImageViewNext mImgPhoto;
	public final ImageViewNext mCategoryImg;
	public final FrameLayout mContainerLoadMore;
	public final ImageView mAddFav;

	public LockerRoomViewHolder(View itemView, OnButtonClicked pButtonClickListener)
	{
		// Only the row view goes to the base constructor; clicks are routed instead through the
		// four views wired below.
		super(itemView);

		mContainer = itemView.findViewById(R.id.container_locker_room_item);
		mTxtGroup  = (TextView) itemView.findViewById(R.id.txt_locker_room_item_category);
		mTxtName   = (TextView) itemView.findViewById(R.id.txt_locker_room_item_name);

		mContainerOpenWeb = (RelativeLayout) itemView.findViewById(R.id.container_locker_room_open_web);
		mImgEmailMe       = (ImageView) itemView.findViewById(R.id.txt_locker_room_item_email);
		mImgPhoto         = (ImageViewNext) itemView.findViewById(R.id.img_locker_room_item);
		mCategoryImg      = (ImageViewNext) itemView.findViewById(R.id.locker_category);
		mAddFav           = (ImageView) itemView.findViewById(R.id.add_to_fav);
		mContainerLoadMore = (FrameLayout) itemView.findViewById(R.id.container_locker_room_item_load_more);

		// Kept only as a local: it is the click target, while the container is the field that
		// callers get.
		TextView txtLoadMore = (TextView) itemView.findViewById(R.id.txt_locker_room_item_load_more);

		mButtonClickListener = pButtonClickListener;

		mContainerOpenWeb.setOnClickListener(this);
		mImgEmailMe.setOnClickListener(this);
		mAddFav.setOnClickListener(this);
		txtLoadMore.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// With a null listener every click is dropped, and a clicked view whose ID matches no case
		// is ignored.
		if (mButtonClickListener != null)
		{
			switch (v.getId())
			{
				case R.id.container_locker_room_open_web:
					// Open-web and email pass the row view, while favourite and load-more pass
					// this holder, so those handlers can reach its fields.
					mButtonClickListener.onOpenWebClicked(itemView, getPosition());
					break;

				case R.id.txt_locker_room_item_email:
					mButtonClickListener.onEmailMeClicked(itemView, getPosition());
					break;

				case R.id.add_to_fav:
					mButtonClickListener.onAddToFavClicked(this, getPosition());
					break;

				case R.id.txt_locker_room_item_load_more:
					mButtonClickListener.onLoadMoreClicked(this, getPosition());
					break;
			}
		}
	}
}
