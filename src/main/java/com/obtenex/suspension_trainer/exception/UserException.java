package com.obtenex.suspension_trainer.exception;

/**
 * Wraps a failure of a user request to the server, with the step that failed.
 */
public class UserException extends Exception
{
	public enum UserExceptionType
	{
		GET_USER_BY_REF_ERROR,
		GET_USER_BY_DEVICE_ID_ERROR,
		USER_CREATE_ERROR,
		USER_UPDATE_ERROR,
		SET_USER_DATA
	}

	private final UserExceptionType mType;

	public UserException(Exception cause, UserExceptionType type)
	{
		super(type.toString(), cause);
		mType = type;
	}

	public UserExceptionType getType()
	{
		return mType;
	}
}
