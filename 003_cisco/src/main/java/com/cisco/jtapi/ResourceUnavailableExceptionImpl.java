/*
 * Attaches an integer cause code to the standard resource-unavailable exception. The resource ID
 * always goes to the superclass, and the cause, 0 unless given, is what getErrorCode returns and
 * what JTAPIDecoder turns into a name or description.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.ResourceUnavailableException;

public class ResourceUnavailableExceptionImpl extends ResourceUnavailableException
implements CiscoJtapiException
{
	int cause = 0;

	public ResourceUnavailableExceptionImpl(int resourceID)
	{
		super(resourceID);
	}
	public ResourceUnavailableExceptionImpl(int resourceID, String message)
	{
		super(resourceID, message);
	}
	public ResourceUnavailableExceptionImpl(int resourceID, int cause)
	{
		super(resourceID);
		this.cause = cause;
	}
	public ResourceUnavailableExceptionImpl(
			int resourceID, 
			String message,
			int    cause 
	)
	{
		super(resourceID, message);
		this.cause = cause;
	}

	//from Cisco Exception Interface
	public int getErrorCode() {
		return cause;
	}
	/**
	 * Decodes the passed code instead of the stored cause.
	 */
	public String getErrorName(int e) {
		return JTAPIDecoder.getErrorName(e);
	}
	public String getErrorName() {
		return JTAPIDecoder.getErrorName(cause);
	}
	public String getErrorDescription(int e) {
		return JTAPIDecoder.getErrorDescription(e);
	}
	public String getErrorDescription() {
		return JTAPIDecoder.getErrorDescription(cause);
	}
}
