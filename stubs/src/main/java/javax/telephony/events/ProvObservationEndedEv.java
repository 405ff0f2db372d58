/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.events;

public interface ProvObservationEndedEv extends ProvEv
{
    public static final int ID = 112;
}
