/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol;

import javax.telephony.Connection;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;

public interface CallControlConnection extends Connection
{
    public static final int IDLE = 80;
    public static final int OFFERED = 81;
    public static final int QUEUED = 82;
    public static final int ALERTING = 83;
    public static final int INITIATED = 84;
    public static final int DIALING = 85;
    public static final int NETWORK_REACHED = 86;
    public static final int NETWORK_ALERTING = 87;
    public static final int ESTABLISHED = 88;
    public static final int DISCONNECTED = 89;
    public static final int FAILED = 90;
    public static final int UNKNOWN = 91;

    public int getCallControlState();
    public void accept()
        throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException;
    public void reject()
        throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException;
    public Connection redirect(String destinationAddress)
        throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException,
        ResourceUnavailableException;
    public void addToAddress(String additionalAddress)
        throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException;
    public Connection park(String destinationAddress)
        throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, InvalidPartyException,
        ResourceUnavailableException;
}
