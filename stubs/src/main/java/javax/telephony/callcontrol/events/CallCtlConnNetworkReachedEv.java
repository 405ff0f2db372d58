/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol.events;

public interface CallCtlConnNetworkReachedEv extends CallCtlConnEv
{
    public static final int ID = 210;
}
