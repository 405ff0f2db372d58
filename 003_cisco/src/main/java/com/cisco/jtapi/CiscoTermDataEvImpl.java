/*
 * Terminal event carrying raw device data as a byte array, with a fixed cause of 100.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDataEv;

final class CiscoTermDataEvImpl extends TermEvImpl
    implements CiscoTermDataEv
{

    CiscoTermDataEvImpl(TerminalImpl terminal, byte data[])
    {
        super("CiscoTermDataEv", terminal, 100);
        this.data = data;
    }

    public String getData()
    {
        // Decodes the bytes with the platform default charset and builds a new String on each
        // call. A null array throws NullPointerException.
        return new String(data);
    }

    public byte[] getTermData()
    {
        return data;
    }

    public int getID()
    {
        return CiscoTermDataEv.ID;
    }

    byte data[];
}
