package com.cisco.jtapi.extensions;

public interface CiscoTermOutOfServiceEv extends CiscoTermEv, CiscoOutOfServiceEv {
    /**
     * Hides the inherited CiscoOutOfServiceEv.ID (1073741832), so an unqualified ID here means
     * 1073741831.
     */
    public static final int ID = 1073741831;
}
