package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;
import com.cisco.jtapi.extensions.CiscoRegistrationException;

/**
* A CiscoRegistrationExceptionImpl is generated when there is an error in a registration process.
*/
public class CiscoRegistrationExceptionImpl extends CiscoRegistrationException implements CiscoJtapiException
{
	/**
	* Constructs a CiscoRegistrationExceptionImpl with
	* cause set to 0.
	*/
	public CiscoRegistrationExceptionImpl()
	{
		// 0 is the code used whenever none is given.
		cause = 0;
	}

	/**
	* Constructs a CiscoRegistrationExceptionImpl with a message and cause set to 0.
	*
	* @param message message detailing the reason for the exception
	*/
	public CiscoRegistrationExceptionImpl(String message)
	{
		super(message);
		cause = 0;
	}

	/**
	* Constructs a CiscoRegistrationExceptionImpl with a cause.
	*
	* @param cause code for error that triggered this exception.
	*
	*/
	public CiscoRegistrationExceptionImpl(int cause)
	{
		// The implicit super() is used here, so no message is passed up.
		this.cause = cause;
	}

	/**
	* Constructs a CiscoRegistrationExceptionImpl with a message and a cause.
	*
	* @param message message detailing the reason for the exception
	* @param cause code for error that triggered this exception.
	*
	*/
	public CiscoRegistrationExceptionImpl(String message, int cause)
	{
		super(message);
		this.cause = cause;
	}

	/**
	* Gets the error code.
	*
	* @return error code.
	*
	*/
	public int getErrorCode()
	{
		return cause;
	}

	/**
	* Gets the error name associated with the given error code.
	*
	* @param errorCode code for error that triggered this exception
	*
	* @return the name of the error.
	*
	*/
	public String getErrorName(int errorCode)
	{
		// Decodes whatever code is passed, not this exception's own code. Use the no-argument form
		// for that.
		return JTAPIDecoder.getErrorName(errorCode);
	}

	/**
	 * Name for this exception's own code, which is 0 when no code was given.
	 */
	public String getErrorName()
	{
		return JTAPIDecoder.getErrorName(cause);
	}

	/**
	* Gets the error description associated with the given error code.
	*
	* @param errorCode code for error that triggered this exception
	*
	* @return the descriptive message of the error.
	*
	*/
	public String getErrorDescription(int errorCode)
	{
		return JTAPIDecoder.getErrorDescription(errorCode);
	}

	/**
	 * Description for this exception's own code, which is 0 when no code was given.
	 */
	public String getErrorDescription()
	{
		return JTAPIDecoder.getErrorDescription(cause);
	}
    /**
     * Read by getErrorCode. This is a separate field from the chained cause behind
     * Throwable.getCause().
     */
    int cause;   
}
