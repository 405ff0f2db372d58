/*
 * Address observer that forwards each batch of address events to its event panels via
 * swiftAlertAll; unlike the call observer, it never passes them to the core.
 */
package Core.Observers;

import Core.JTAPICore;

import com.cisco.jtapi.extensions.CiscoAddressObserver;

import javax.telephony.callcontrol.CallControlAddressObserver;
import javax.telephony.events.AddrEv;

public class YottaAddressObserver extends YottaObserver implements CallControlAddressObserver, CiscoAddressObserver
{
    public YottaAddressObserver(JTAPICore c)
    {
        super(c);
        changeName("Address Observer");
    }

    public void addressChangedEvent(AddrEv[] evlist)
    {
        swiftAlertAll(evlist);
    }
}
