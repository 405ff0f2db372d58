/*
 * Terminal event reporting that the device is active; it carries no data beyond the terminal and a
 * fixed cause of 100.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDeviceStateActiveEv;

final class CiscoTermDeviceStateActiveEvImpl extends TermEvImpl
    implements CiscoTermDeviceStateActiveEv
{

    CiscoTermDeviceStateActiveEvImpl(TerminalImpl terminal)
    {
        super("CiscoTermDeviceStateActiveEv", terminal, 100);
    }

    public int getID()
    {
        return CiscoTermDeviceStateActiveEv.ID;
    }
}
