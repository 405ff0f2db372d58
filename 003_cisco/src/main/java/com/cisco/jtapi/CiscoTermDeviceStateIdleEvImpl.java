/*
 * Terminal event reporting that the device is idle; it carries only the terminal and a fixed cause
 * of 100.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDeviceStateIdleEv;

final class CiscoTermDeviceStateIdleEvImpl extends TermEvImpl
    implements CiscoTermDeviceStateIdleEv
{

    CiscoTermDeviceStateIdleEvImpl(TerminalImpl terminal)
    {
        super("CiscoTermDeviceStateIdleEv", terminal, 100);
    }

    public int getID()
    {
        return CiscoTermDeviceStateIdleEv.ID;
    }
}
