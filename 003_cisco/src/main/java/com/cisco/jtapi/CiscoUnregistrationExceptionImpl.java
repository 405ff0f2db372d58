/*
 * Exception signalling an unregistration failure. It carries a numeric error code, which is 0 when
 * none is given. Names and descriptions for this code, or for any other code, are looked up
 * through JTAPIDecoder.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;
import com.cisco.jtapi.extensions.CiscoUnregistrationException;

public class CiscoUnregistrationExceptionImpl
	extends CiscoUnregistrationException
	implements CiscoJtapiException {

	int cause;

	public CiscoUnregistrationExceptionImpl() {
		super();
		cause = 0;
	}

	public CiscoUnregistrationExceptionImpl(String msg) {
		super(msg);
		cause = 0;
	}

	public CiscoUnregistrationExceptionImpl(int errorCode) {
		super();
		cause = errorCode;
	}

	public CiscoUnregistrationExceptionImpl(String msg, int errorCode) {
		super(msg);
		cause = errorCode;
	}
	public int getErrorCode() {
		return cause;
	}

	/**
	 * The overloads that take an argument ignore the stored code and decode whichever code is
	 * passed in.
	 */
	public String getErrorName(int errorcode) {
		return JTAPIDecoder.getErrorName(errorcode);
	}

	public String getErrorName() {
		return JTAPIDecoder.getErrorName(cause);
	}

	public String getErrorDescription(int errorcode) {
		return JTAPIDecoder.getErrorDescription(errorcode);
	}

	public String getErrorDescription() {
		return JTAPIDecoder.getErrorDescription(cause);
	}

}
