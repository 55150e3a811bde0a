package com.obtenex.suspension_trainer.exception;

/**
 * Thrown when a server request is about to start while the device has no network connection.
 * Unchecked, so fetch methods throw it without declaring it.
 */
public class NoNetworkException extends RuntimeException
{
	public NoNetworkException()
	{
		super("No network connection");
	}
}
