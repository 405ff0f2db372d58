package com.cisco.jtapi.extensions;

public interface CiscoTermOutOfServiceEv extends CiscoTermEv, CiscoOutOfServiceEv {
    /**
     * Hides the inherited CiscoOutOfServiceEv.ID, so an unqualified ID here means this one.
     */
    public static final int ID = 1073745924;
}
