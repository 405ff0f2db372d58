package Core.Observers;

import Core.JTAPICore;

import javax.swing.SwingUtilities;
import javax.telephony.callcontrol.CallControlCallObserver;
import javax.telephony.events.CallEv;

public class YottaCallObserver extends YottaObserver implements CallControlCallObserver
{
    public YottaCallObserver(JTAPICore c)
    {
        super(c);
        changeName("Call Observer");
    }

    /** Shows the events and keeps the call nodes of the tree in step with them. */
    public void callChangedEvent(final CallEv[] evlist)
    {
        swiftAlertAll(evlist);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                core.handleNewEvents(evlist);
            }
        });
    }
}
