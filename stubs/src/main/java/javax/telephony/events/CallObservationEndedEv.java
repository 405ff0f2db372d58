/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.events;

public interface CallObservationEndedEv extends CallEv
{
    public static final int ID = 103;

    public Object getEndedObject();
}
