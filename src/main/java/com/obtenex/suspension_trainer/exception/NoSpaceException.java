package com.obtenex.suspension_trainer.exception;

/**
 * Thrown when the device has too little free storage to keep the training program. Unchecked.
 */
public class NoSpaceException extends RuntimeException
{
	public NoSpaceException()
	{
		super("Not enough free space");
	}
}
