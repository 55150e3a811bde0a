package com.obtenex.suspension_trainer.exception;

/**
 * Thrown when the training program stored on disk cannot be read back. Unchecked.
 */
public class TrainingDataLoadException extends RuntimeException
{
	public TrainingDataLoadException(Throwable cause)
	{
		super(cause);
	}
}
