package com.obtenex.suspension_trainer.listener;

/**
 * Implemented by the host of an activity type list.
 */
public interface OnActivityTypeSelected
{
	/**
	 * @param position the position tapped in the list.
	 */
	void onActivityTypeSelected(int position);
}
