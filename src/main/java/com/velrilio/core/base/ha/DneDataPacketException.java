/*
 * Unchecked exception for packet parsing and serialization errors, so getData and the parsing
 * constructor need not declare it.
 */
package com.velrilio.core.base.ha;

public class DneDataPacketException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;

	public DneDataPacketException()
	{
		super();
	}
	
	public DneDataPacketException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public DneDataPacketException(String message)
	{
		super(message);
	}

	public DneDataPacketException(Throwable cause)
	{
		super(cause);
	}
	
	

}
