/*
 * Address event reporting changed intercom information. The constructor casts the intercom address
 * to IntraProviderAddress for the superclass, and getIntercomAddress casts the stored address
 * back.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrIntercomInfoChangedEv;
import com.cisco.jtapi.extensions.CiscoIntercomAddress;

public class CiscoAddrIntercomInfoChangedEvImpl extends AddrEvImpl implements CiscoAddrIntercomInfoChangedEv {

    public CiscoAddrIntercomInfoChangedEvImpl(String shortName, CiscoIntercomAddress javaAddress, int cause){
	super(shortName,(IntraProviderAddress)javaAddress, cause);
    }
    public CiscoIntercomAddress getIntercomAddress()
    {
        return (CiscoIntercomAddress) address;
    }


    public int getID() { return CiscoAddrIntercomInfoChangedEv.ID; }
}
