/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol.events;

public interface CallCtlTermConnBridgedEv extends CallCtlTermConnEv
{
    public static final int ID = 214;
}
