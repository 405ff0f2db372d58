/*
 * Address event, ID 1073750025, carrying the CiscoIntercomAddress whose information changed.
 */
package com.cisco.jtapi.extensions;

public interface CiscoAddrIntercomInfoChangedEv extends CiscoAddrEv {
    public static final int ID = 1073750025;
    public CiscoIntercomAddress getIntercomAddress();
}
