/*
 * Terminal event reporting that the device is held; it carries only the terminal and a fixed cause
 * of 100.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDeviceStateHeldEv;

final class CiscoTermDeviceStateHeldEvImpl extends TermEvImpl
    implements CiscoTermDeviceStateHeldEv
{

    CiscoTermDeviceStateHeldEvImpl(TerminalImpl terminal)
    {
        super("CiscoTermDeviceStateHeldEv", terminal, 100);
    }

    public int getID()
    {
        return CiscoTermDeviceStateHeldEv.ID;
    }
}
