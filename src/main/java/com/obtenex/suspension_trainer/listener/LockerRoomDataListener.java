package com.obtenex.suspension_trainer.listener;

import com.obtenex.suspension_trainer.model.ProductWithGroupRef;

import java.util.List;

/**
 * Told on the main thread when a locker room request of LockerRoomHelper ends.
 */
public interface LockerRoomDataListener
{
	/**
	 * The profiles are in LockerRoomHelper.getProductProfiles().
	 */
	void onProfilesFetched();

	/**
	 * The profile's products are in LockerRoomHelper.getProfileProducts().
	 */
	void onProfileDataFetched();

	/**
	 * @param products the rest of the group whose load-more row was tapped, under its group name.
	 */
	void onLoadMoreFetched(List<ProductWithGroupRef> products);

	/**
	 * The request failed (no network or a server error); the helper's data is unchanged.
	 */
	void onLockerRoomDataFailed();
}
