package com.cisco.jtapi.extensions;

public interface CiscoTermInServiceEv
    extends CiscoTermEv
{
    /**
     * Pairs with CiscoTermOutOfServiceEv, whose ID is one higher, 1073741831.
     */
    public static final int ID = 1073741830;
}
