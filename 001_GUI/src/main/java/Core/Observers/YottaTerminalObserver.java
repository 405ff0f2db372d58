/*
 * Terminal observer that only forwards each batch of terminal events to its event panels via
 * swiftAlertAll, on the Swing thread; it never calls the core's handleNewEvents.
 */
package Core.Observers;

import Core.JTAPICore;

import com.cisco.jtapi.extensions.CiscoTerminalObserver;

import javax.telephony.callcontrol.CallControlTerminalObserver;
import javax.telephony.events.TermEv;

public class YottaTerminalObserver extends YottaObserver implements CallControlTerminalObserver, CiscoTerminalObserver
{
    public YottaTerminalObserver(JTAPICore c)
    {
        super(c);
        changeName("Terminal Observer");
    }

    public void terminalChangedEvent(TermEv[] evlist)
    {
        swiftAlertAll(evlist);
    }
}
