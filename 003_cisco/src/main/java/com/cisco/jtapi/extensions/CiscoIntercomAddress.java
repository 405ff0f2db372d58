/*
 * Address with an intercom target: a DN with ASCII and Unicode labels, changed by
 * setIntercomTarget and resetIntercomTarget, read back next to a separate set of default target
 * values, and a connectIntercom call placed from a given Terminal to a DN.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;

public interface CiscoIntercomAddress extends CiscoAddress {
    public void setIntercomTarget(String targetDN, String targetAsciiLabel, String targetUnicodeLabel)
        throws InvalidPartyException, InvalidStateException;
    public void resetIntercomTarget() throws InvalidPartyException, InvalidStateException;
    public boolean isIntercomTargetSet();
    public String getIntercomTargetNumber();
    public String getIntercomTargetAsciiLabel();
    public String getIntercomTargetUnicodeLabel();
    public String getDefaultIntercomTargetNumber();
    public String getDefaultIntercomTargetAsciiLabel();
    public String getDefaultIntercomTargetUnicodeLabel();
    /**
     * Returns a Connection array rather than one connection, and may throw any of five JTAPI
     * exceptions.
     */
    public Connection[] connectIntercom(Terminal terminal, String targetDN)
        throws ResourceUnavailableException, InvalidPartyException, InvalidArgumentException,
               InvalidStateException, PrivilegeViolationException;
}
