/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol.events;

public interface CallCtlTermConnTalkingEv extends CallCtlTermConnEv
{
    public static final int ID = 219;
}
