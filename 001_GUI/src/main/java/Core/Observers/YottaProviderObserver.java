package Core.Observers;

import Core.JTAPICore;

import javax.swing.SwingUtilities;
import javax.telephony.ProviderObserver;
import javax.telephony.events.ProvEv;

public class YottaProviderObserver extends YottaObserver implements ProviderObserver
{
    public YottaProviderObserver(JTAPICore c)
    {
        super(c);
        changeName("Provider Observer");
    }

    /** Shows the events; the core adds and removes address and terminal nodes from them. */
    public void providerChangedEvent(final ProvEv[] evlist)
    {
        swiftAlertAll(evlist);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                core.handleNewEvents(evlist);
            }
        });
    }
}
