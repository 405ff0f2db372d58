/*
 * Adds an integer error cause to the standard peer-unavailable exception and looks up its name and
 * description through JTAPIDecoder. Constructors that take no cause leave it at 0.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.JtapiPeerUnavailableException;

public class JtapiPeerUnavailableExceptionImpl extends JtapiPeerUnavailableException implements CiscoJtapiException
{
	int cause;
	
	public JtapiPeerUnavailableExceptionImpl()
	{
		super();
		cause = 0;
	}
	
	public JtapiPeerUnavailableExceptionImpl(String s)
	{
		super(s);
		cause = 0;
	}
	
	public JtapiPeerUnavailableExceptionImpl(int cause)
	{
		super();
		this.cause = cause;
	}
 
	public JtapiPeerUnavailableExceptionImpl(String s, int cause)
	{
		super(s);
		this.cause = cause;
	}
	
	public int getErrorCode()
	{
		return cause;
	}
	 
	/**
	 * Looks up whichever code is passed in, independent of this exception's own cause.
	 */
	public String getErrorName(int errorCode)
	{
		return JTAPIDecoder.getErrorName(errorCode);
	}
	
	public String getErrorName()
	{
		return JTAPIDecoder.getErrorName(cause);
	}
	
	public String getErrorDescription(int errorCode)
	{
		return JTAPIDecoder.getErrorDescription(errorCode);
	}
	
	public String getErrorDescription()
	{
		return JTAPIDecoder.getErrorDescription(cause);
	}
}
