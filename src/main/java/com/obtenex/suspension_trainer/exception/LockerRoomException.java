package com.obtenex.suspension_trainer.exception;

/**
 * Wraps a failure of a locker room request to the server, with the request that failed.
 */
public class LockerRoomException extends Exception
{
	public enum LockerRoomExceptionType
	{
		FETCH_PROFILES_FAILED,
		FETCH_PROFILE_DATA_FAILED,
		FETCH_LOAD_MORE_DATA_FAILED
	}

	private final LockerRoomExceptionType mType;

	public LockerRoomException(Exception cause, LockerRoomExceptionType type)
	{
		super(type.toString(), cause);
		mType = type;
	}

	public LockerRoomExceptionType getType()
	{
		return mType;
	}
}
