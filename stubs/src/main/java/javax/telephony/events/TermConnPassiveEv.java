/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.events;

public interface TermConnPassiveEv extends TermConnEv
{
    public static final int ID = 118;
}
