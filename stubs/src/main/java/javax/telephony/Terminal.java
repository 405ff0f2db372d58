/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

import javax.telephony.capabilities.TerminalCapabilities;

public interface Terminal
{
    public String getName();
    public Provider getProvider();
    public Address[] getAddresses();
    public TerminalConnection[] getTerminalConnections();
    public void addObserver(TerminalObserver observer) throws ResourceUnavailableException, MethodNotSupportedException;
    public TerminalObserver[] getObservers();
    public void removeObserver(TerminalObserver observer);
    public void addCallObserver(CallObserver observer) throws ResourceUnavailableException, MethodNotSupportedException;
    public CallObserver[] getCallObservers();
    public void removeCallObserver(CallObserver observer);
    public TerminalCapabilities getCapabilities();
    public TerminalCapabilities getTerminalCapabilities(Terminal terminal, Address address) throws InvalidArgumentException, PlatformException;
}
