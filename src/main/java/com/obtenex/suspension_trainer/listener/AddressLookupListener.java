package com.obtenex.suspension_trainer.listener;

/**
 * Told when the address of a location has been looked up and stored.
 */
public interface AddressLookupListener
{
	/**
	 * @param address the address found, or an empty string when none was found.
	 */
	void onAddressLookupComplete(String address);
}
