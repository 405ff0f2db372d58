/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

import javax.telephony.capabilities.ConnectionCapabilities;

public interface Connection
{
    public static final int IDLE = 48;
    public static final int INPROGRESS = 49;
    public static final int ALERTING = 50;
    public static final int CONNECTED = 51;
    public static final int DISCONNECTED = 52;
    public static final int FAILED = 53;
    public static final int UNKNOWN = 54;

    public int getState();
    public Call getCall();
    public Address getAddress();
    public TerminalConnection[] getTerminalConnections();
    public void disconnect()
        throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException, InvalidStateException;
    public ConnectionCapabilities getCapabilities();
    public ConnectionCapabilities getConnectionCapabilities(Terminal terminal, Address address) throws InvalidArgumentException, PlatformException;
}
