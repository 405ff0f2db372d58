/*
 * Wraps the standard JTAPI platform exception with an integer cause code, so callers can read the
 * code and look up its name and description through JTAPIDecoder; a cause that is never set stays
 * 0.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.PlatformException;

public class PlatformExceptionImpl extends PlatformException implements CiscoJtapiException {

  int cause = 0;

	public PlatformExceptionImpl() {
		super();
	}

  public PlatformExceptionImpl( String message ) {
	  super( message );
	}

	/**
	 * The no-argument super constructor runs implicitly, so this exception carries a cause but no
	 * message.
	 */
	public PlatformExceptionImpl( int cause ) {
		this.cause = cause;
	}

	public PlatformExceptionImpl( String message, int cause ) {
	  super(  message );
	  this.cause = cause;
	}

  public int getErrorCode() {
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
