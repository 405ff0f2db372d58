/*
 * Terminal event reporting that a terminal is back in service. It carries the terminal's locale
 * and supported encoding as ints, and passes a fixed cause of 100 to the base class.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermInServiceEv;

final class CiscoTermInServiceEvImpl extends TermEvImpl
    implements CiscoTermInServiceEv
{

    CiscoTermInServiceEvImpl(TerminalImpl terminal, int locale, int supportedEncoding)
    {
        super("CiscoTermInServiceEv", terminal, 100);
        // Both values are stored as raw ints with no range check, so any value the caller passes
        // is what the getters return.
        this.locale = locale;
        this.supportedEncoding = supportedEncoding;
    }

    public int getSupportedEncoding()
    {
        // Returns the value given to the constructor as supportedEncoding.
        return supportedEncoding;
    }

    public int getLocale()
    {
        // Returns the value given to the constructor as locale.
        return locale;
    }

    /** The in-service report of this CTI version carries no DND status. */
    public boolean getDNDStatus()
    {
        return false;
    }

    public int getID()
    {
        return CiscoTermInServiceEv.ID;
    }

    private int supportedEncoding;
    private int locale;
}
