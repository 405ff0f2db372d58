/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.events;

public interface ConnDisconnectedEv extends ConnEv
{
    public static final int ID = 107;
}
