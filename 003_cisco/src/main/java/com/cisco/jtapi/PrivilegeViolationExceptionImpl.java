/*
 * Extends the standard privilege-violation exception with an integer cause code. The
 * access-privilege value always goes to the superclass, while the optional cause is held here and
 * turned into a name or description by JTAPIDecoder.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.PrivilegeViolationException;

public class PrivilegeViolationExceptionImpl extends PrivilegeViolationException 
implements CiscoJtapiException
{
  /**
   * Stays 0 when a constructor without a cause argument is used, and getErrorCode then returns 0.
   */
  int cause = 0;

	public PrivilegeViolationExceptionImpl( int accessPrivilege ) {
		super( accessPrivilege );
	}

	public PrivilegeViolationExceptionImpl( int accessPrivilege, String message ) {
		super( accessPrivilege, message );
	}

	public PrivilegeViolationExceptionImpl(int accessPrivilege, int cause) {
		super(accessPrivilege);
		this.cause = cause;
	}

	public PrivilegeViolationExceptionImpl(
			int accessPrivilege, 
			String message,
			int cause) 
	{
	  super( accessPrivilege, message );
	  this.cause = cause;
	}

  public int getErrorCode() {
	  return cause ;
  }
  /**
   * Decodes the code passed in, not this exception's cause; the no-argument overload below decodes
   * the stored cause.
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
