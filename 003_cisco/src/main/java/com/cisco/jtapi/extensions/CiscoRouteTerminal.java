/*
 * Terminal that registers with media capabilities and an int mode; the register overloads add a
 * route-selection algorithm list and then an IP addressing mode, and the two longer ones may also
 * throw PrivilegeViolationException. Registration can be queried, undone by unregister, and
 * checked against this application.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;

public interface CiscoRouteTerminal extends CiscoTerminal {
    public void register(CiscoMediaCapability[] mediaCapabilities, int registrationMode)
        throws CiscoRegistrationException;
    public void register(CiscoMediaCapability[] mediaCapabilities, int registrationMode, int[] routeSelectAlgorithmList)
        throws CiscoRegistrationException, PrivilegeViolationException;
    public void register(CiscoMediaCapability[] mediaCapabilities, int registrationMode, int[] routeSelectAlgorithmList,
        int ipAddressingMode) throws CiscoRegistrationException, PrivilegeViolationException;
    public void unregister() throws CiscoUnregistrationException;
    public boolean isRegistered();
    public boolean isRegisteredByThisApp();
    public void setRTPParams(CiscoRTPHandle rtpHandle, CiscoRTPParams rtpParams)
        throws InvalidStateException, InvalidArgumentException, PrivilegeViolationException;
    /**
     * Reports the addressing mode, which among these methods only the four-argument register takes
     * as input.
     */
    public int getIPAddressingMode();
}
