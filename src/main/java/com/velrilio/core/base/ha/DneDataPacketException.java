package com.velrilio.core.base.ha;

public class DneDataPacketException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;

	public DneDataPacketException()
	{
		super();
	}
	
	public DneDataPacketException(String arg0, Throwable arg1)
	{
		super(arg0, arg1);
	}

	public DneDataPacketException(String arg0)
	{
		super(arg0);
	}

	public DneDataPacketException(Throwable arg0)
	{
		super(arg0);
	}
	
	

}
