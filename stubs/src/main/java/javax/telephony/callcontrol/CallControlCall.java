/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;

public interface CallControlCall extends Call
{
    public Address getCallingAddress();
    public Terminal getCallingTerminal();
    public Address getCalledAddress();
    public Address getLastRedirectedAddress();
    public Connection addParty(String newParty)
        throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException,
        ResourceUnavailableException;
    public void drop()
        throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException;
    public Connection offHook(Address origaddress, Terminal origterminal)
        throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException;
    public void conference(Call otherCall)
        throws InvalidStateException, InvalidArgumentException, MethodNotSupportedException, PrivilegeViolationException,
        ResourceUnavailableException;
    public void transfer(Call otherCall)
        throws InvalidArgumentException, InvalidPartyException, InvalidStateException, MethodNotSupportedException,
        PrivilegeViolationException, ResourceUnavailableException;
    public Connection transfer(String address)
        throws InvalidArgumentException, InvalidStateException, InvalidPartyException, MethodNotSupportedException,
        PrivilegeViolationException, ResourceUnavailableException;
    public void setConferenceController(TerminalConnection tc)
        throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException, ResourceUnavailableException;
    public TerminalConnection getConferenceController();
    public void setTransferController(TerminalConnection tc)
        throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException, ResourceUnavailableException;
    public TerminalConnection getTransferController();
    public void setConferenceEnable(boolean enable)
        throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException, PrivilegeViolationException;
    public boolean getConferenceEnable();
    public void setTransferEnable(boolean enable)
        throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException, PrivilegeViolationException;
    public boolean getTransferEnable();
    public Connection[] consult(TerminalConnection tc, String dialedDigits)
        throws InvalidStateException, InvalidArgumentException, MethodNotSupportedException, ResourceUnavailableException,
        PrivilegeViolationException, InvalidPartyException;
    public Connection consult(TerminalConnection tc)
        throws InvalidStateException, InvalidArgumentException, MethodNotSupportedException, ResourceUnavailableException,
        PrivilegeViolationException;
}
