package com.cisco.jtapi.extensions;

public interface CiscoTermInServiceEv
    extends CiscoTermEv
{
    /**
     * Pairs with CiscoTermOutOfServiceEv, whose ID is one higher.
     */
    public static final int ID = 1073745923;

    public boolean getDNDStatus();
}
