package Core.Observers;

import Core.JTAPICore;

import GUI.Events.Event_Panel;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.telephony.callcenter.events.RouteSessionEvent;
import javax.telephony.events.AddrEv;
import javax.telephony.events.CallEv;
import javax.telephony.events.ProvEv;
import javax.telephony.events.TermEv;

/**
 * Base of the GUI's observers: a name and type for the tree, and the event panels its events are
 * shown in. It implements no telephony observer itself; JTAPICore branches on the interfaces its
 * subclasses add.
 */
public class YottaObserver
{
    protected JTAPICore core;
    private String name = "Observer";
    // "Standard" or "Special"; also the suffix of the observer's tree icon key
    private String type = "Special";
    private Vector<Event_Panel> eventPanels = new Vector<Event_Panel>();

    public YottaObserver(JTAPICore c)
    {
        core = c;
    }

    public void changeName(String newName) { name = newName; }

    public String getName() { return name; }

    public void setType(String newType) { type = newType; }

    public String getType() { return type; }

    public void addEventPanel(Event_Panel panel) { eventPanels.add(panel); }

    public Event_Panel getEventPanel()
    {
        return eventPanels.isEmpty() ? null : eventPanels.firstElement();
    }

    /**
     * Shows the events in every panel of this observer. Observers are called on the provider's
     * event thread, so the panels are fed on the Swing thread.
     */
    public void swiftAlertAll(final Object[] evlist)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < eventPanels.size(); i++) {
                    Event_Panel panel = eventPanels.get(i);
                    if (evlist instanceof CallEv[]) panel.event_parser((CallEv[]) evlist);
                    else if (evlist instanceof AddrEv[]) panel.event_parser((AddrEv[]) evlist);
                    else if (evlist instanceof TermEv[]) panel.event_parser((TermEv[]) evlist);
                    else if (evlist instanceof ProvEv[]) panel.event_parser((ProvEv[]) evlist);
                    else if (evlist instanceof RouteSessionEvent[]) panel.event_parser((RouteSessionEvent[]) evlist);
                }
            }
        });
    }

    public String toString() { return name; }
}
