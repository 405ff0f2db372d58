/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol;

public class CallControlForwarding
{
    public static final int FORWARD_UNCONDITIONALLY = 1;
    public static final int FORWARD_ON_BUSY = 2;
    public static final int FORWARD_ON_NOANSWER = 3;

    private String destAddress;
    private int type;

    public CallControlForwarding(String destAddress, int type)
    {
        this.destAddress = destAddress;
        this.type = type;
    }

    public String getDestinationAddress()
    {
        return destAddress;
    }

    public int getType()
    {
        return type;
    }

    /* Forwarding built here applies to all callers, so it names no specific caller. */
    public String getSpecificCaller()
    {
        return null;
    }
}
