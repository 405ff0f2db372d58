/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol.events;

import javax.telephony.callcontrol.CallControlForwarding;

public interface CallCtlAddrForwardEv extends CallCtlAddrEv
{
    public static final int ID = 201;

    public CallControlForwarding[] getForwarding();
}
