/*
 * Terminal event reporting that the device is alerting; it carries no data beyond the terminal and
 * a fixed cause of 100.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDeviceStateAlertingEv;

final class CiscoTermDeviceStateAlertingEvImpl extends TermEvImpl
    implements CiscoTermDeviceStateAlertingEv
{

    CiscoTermDeviceStateAlertingEvImpl(TerminalImpl terminal)
    {
        super("CiscoTermDeviceStateAlertingEv", terminal, 100);
    }

    public int getID()
    {
        return CiscoTermDeviceStateAlertingEv.ID;
    }
}
