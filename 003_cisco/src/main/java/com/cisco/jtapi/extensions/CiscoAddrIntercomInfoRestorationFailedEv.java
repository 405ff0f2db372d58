/*
 * Address event, ID 1073750032, with the same single getter as CiscoAddrIntercomInfoChangedEv.
 */
package com.cisco.jtapi.extensions;

public interface CiscoAddrIntercomInfoRestorationFailedEv extends CiscoAddrEv {
    public static final int ID = 1073750032;
    public CiscoIntercomAddress getIntercomAddress();
}
