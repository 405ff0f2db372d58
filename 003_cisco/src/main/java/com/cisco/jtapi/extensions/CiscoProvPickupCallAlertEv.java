/*
 * Provider event, ID 1073754131, with the call's CiscoCallID, its CiscoPickupGroup, and called and
 * calling party info.
 */
package com.cisco.jtapi.extensions;

public interface CiscoProvPickupCallAlertEv extends CiscoProvEv {
    public static final int ID = 1073754131;
    public CiscoCallID getCiscoCallID();
    public CiscoPickupGroup getPickupGroup();
    public CiscoPartyInfo getCalledPartyInfo();
    public CiscoPartyInfo getCallingPartyInfo();
}
