package com.obtenex.suspension_trainer.exception;

/**
 * Thrown when an event listing request gives no usable answer. Unchecked.
 */
public class FetchEventsException extends RuntimeException
{
	public FetchEventsException(String message)
	{
		super(message);
	}
}
