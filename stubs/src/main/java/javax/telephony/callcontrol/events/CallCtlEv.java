/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol.events;

import javax.telephony.events.Ev;

public interface CallCtlEv extends Ev
{
    public static final int CAUSE_ALTERNATE = 202;
    public static final int CAUSE_BUSY = 203;
    public static final int CAUSE_CALL_BACK = 204;
    public static final int CAUSE_CALL_NOT_ANSWERED = 205;
    public static final int CAUSE_CALL_PICKUP = 206;
    public static final int CAUSE_CONFERENCE = 207;
    public static final int CAUSE_DO_NOT_DISTURB = 208;
    public static final int CAUSE_PARK = 209;
    public static final int CAUSE_REDIRECTED = 210;
    public static final int CAUSE_REORDER_TONE = 211;
    public static final int CAUSE_TRANSFER = 212;
    public static final int CAUSE_TRUNKS_BUSY = 213;
    public static final int CAUSE_UNHOLD = 214;

    public int getCallControlCause();
}
