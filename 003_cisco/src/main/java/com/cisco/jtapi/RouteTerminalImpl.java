/*
 * Route terminal whose register overloads all end in a five-argument register call with null and 0
 * as its first two arguments. The four-argument form also records an IP addressing mode.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMediaCapability;
import com.cisco.jtapi.extensions.CiscoRegistrationException;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;

import javax.telephony.PrivilegeViolationException;

final class RouteTerminalImpl extends BaseMediaTerminalImpl implements
        CiscoRouteTerminal
{

    /**
     * Both constructors pass straight to the base class; the four-argument one adds the
     * line-update and device flags.
     */
    RouteTerminalImpl(ProviderImpl p, String s)
    {
        super(p, s);
    }

    RouteTerminalImpl(ProviderImpl p, String s, boolean automaticLineUpdate,
            boolean skinnyDevice)
    {
        super(p, s, automaticLineUpdate, skinnyDevice);
    }

    public void register(CiscoMediaCapability capabilityList[],
            int registrationMode) throws CiscoRegistrationException
    {
        register(null, 0, capabilityList, registrationMode, null);
    }

    public void register(CiscoMediaCapability capabilityList[],
            int registrationMode, int routeSelectAlgorithmList[])
            throws CiscoRegistrationException, PrivilegeViolationException
    {
        register(null, 0, capabilityList, registrationMode,
                routeSelectAlgorithmList);
    }

    public void register(CiscoMediaCapability capabilityList[],
            int registrationMode, int routeSelectAlgorithmList[],
            int ipAddressingMode)
            throws CiscoRegistrationException, PrivilegeViolationException
    {
        // Registration runs first, and the addressing mode is stored only after it returns. If
        // registration throws, ipAddressingMode keeps its earlier value.
        register(capabilityList, registrationMode, routeSelectAlgorithmList);
        this.ipAddressingMode = ipAddressingMode;
    }
}
