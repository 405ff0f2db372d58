/*
 * Adds an integer cause code to the standard provider-unavailable exception. Constructors take any
 * mix of the superclass's reason code (eCode), a message and the cause; only the cause is returned
 * by getErrorCode and decoded by JTAPIDecoder.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.ProviderUnavailableException;

public class ProviderUnavailableExceptionImpl extends ProviderUnavailableException 
implements CiscoJtapiException
{
	int cause = 0;


	public ProviderUnavailableExceptionImpl() {
		super();
	}

	public ProviderUnavailableExceptionImpl( String message ) {
		super( message );
	}

	public ProviderUnavailableExceptionImpl( String message, int cause ) {
		super( message );
		this.cause = cause;
	}

	/**
	 * eCode goes to the superclass only; it is not what getErrorCode returns, which stays 0 with
	 * this constructor.
	 */
	public ProviderUnavailableExceptionImpl(int eCode) {
		super(eCode);
	}
	public ProviderUnavailableExceptionImpl(int eCode, int cause ) {
		super(eCode);
		this.cause = cause;
	}

	public ProviderUnavailableExceptionImpl(int eCode, String message ) {
		super(eCode, message);
	}

	public ProviderUnavailableExceptionImpl(
			int eCode,
			String message,
			int cause ) {
		super(eCode, message);
		this.cause = cause;
	}

	//from CiscoJtapiException
	public int    getErrorCode() {
		return cause ;
	}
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
