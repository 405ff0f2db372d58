package com.cisco.jtapi.extensions;

import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.TerminalConnection;

/**
 * A <code>CiscoCall</code> used as a consultation call.
 */
public interface CiscoConsultCall
    extends CiscoCall
{
  /**
   * Places a consultation call without media for the given
   * terminal connection to the given digits.
   */
  public Connection[] consultWithoutMedia(TerminalConnection thecalledConn, String calledDigits)
    throws InvalidStateException,InvalidArgumentException,
      MethodNotSupportedException, ResourceUnavailableException,
     PrivilegeViolationException, InvalidPartyException;

  /**
   * Returns the terminal connection from which this consultation was placed.
   */
  public TerminalConnection getConsultingTerminalConnection();

}
