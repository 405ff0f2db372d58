/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.media.events;

public interface MediaTermConnDtmfEv extends MediaTermConnEv
{
    public static final int ID = 401;

    public char getDtmfDigit();
}
