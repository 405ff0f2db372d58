/*
 * Address event reporting that intercom information could not be restored. The caller supplies the
 * name and cause, and the address must also be an IntraProviderAddress or the constructor's cast
 * throws.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrIntercomInfoRestorationFailedEv;
import com.cisco.jtapi.extensions.CiscoIntercomAddress;

public class CiscoAddrIntercomInfoRestorationFailedEvImpl extends AddrEvImpl implements CiscoAddrIntercomInfoRestorationFailedEv{

    public CiscoAddrIntercomInfoRestorationFailedEvImpl(String name, CiscoIntercomAddress javaAddress, int cause){
        super(name, (IntraProviderAddress)javaAddress, cause);
    }
    public CiscoIntercomAddress getIntercomAddress()
    {
        return (CiscoIntercomAddress) address;
    }


    public int getID() { return CiscoAddrIntercomInfoRestorationFailedEv.ID; }
}
