package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.MethodNotSupportedException;

/**
  * Implements exception thrown by JTAPI methods that are
  * known but not supported.
 */
public class MethodNotSupportedExceptionImpl extends MethodNotSupportedException implements CiscoJtapiException
{
	int		cause;

	public MethodNotSupportedExceptionImpl()
	{
		super();
		// Constructors without a cause argument leave the error code at 0.
		cause = 0;
	}
	
  	public MethodNotSupportedExceptionImpl(String s)
	{
		super(s);
		cause = 0;
	}

	public MethodNotSupportedExceptionImpl(int cause)
	{
		super();
		this.cause = cause;
	}
	
  	public MethodNotSupportedExceptionImpl(String s, int cause)
	{
		super(s);
		this.cause = cause;
	}  	  	

	/**
	    * Returns an error code.
	    * @return error code.
	    */
	public int getErrorCode()
	{
		return cause;
	}
	
	/**
	    * getErrorName returns the name of the error code.
	    * @param errorCode  Error to return
	    * @return error name of error.
	    *
	    */
	public String getErrorName(int errorCode)
	{
		// This decodes whatever code is passed in, not this exception's own cause; getErrorName()
		// decodes the stored cause.
		return JTAPIDecoder.getErrorName(errorCode);
	}

	/**
	    * getErrorName returns the translated error code
	    * @return error name of error.
	    *
	    */
	public String getErrorName()
	{
		// The stored cause is 0 unless one of the cause-taking constructors was used.
		return JTAPIDecoder.getErrorName(cause);
	}
	
	/**
	    * getErrorDescription returns a generic description of the error code
	    * @param errorCode to obtain description.
	    * @return description of error code.
	    *
	    */
	public String getErrorDescription(int errorCode)
	{
		return JTAPIDecoder.getErrorDescription(errorCode);

	}
	
	/**
    * getErrorDescription returns a generic description of the error code
    * @return description of error code.
    *
    */
    public String getErrorDescription()
    {
        return JTAPIDecoder.getErrorDescription(cause);
    }
}
