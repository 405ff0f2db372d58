/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.events;

import javax.telephony.Address;

public interface AddrEv extends Ev
{
    public Address getAddress();
}
