package com.obtenex.suspension_trainer.listener;

/**
 * Told when the user has been created or updated on the server, or when that failed.
 */
public interface UserUpdateListener
{
	void onUserUpdated();

	void onUserUpdateFailed();
}
