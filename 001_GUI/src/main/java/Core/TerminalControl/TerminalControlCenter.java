package Core.TerminalControl;

import Core.JTAPICore;

import java.util.Vector;

import javax.telephony.CallObserver;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.events.CallEv;
import javax.telephony.events.TermConnEv;
import javax.telephony.events.TermConnRingingEv;

/**
 * Terminal control for one core. Created with the core, before it has a provider. The terminals
 * put under control answer every call that rings at them.
 */
public class TerminalControlCenter implements CallObserver
{
    public JTAPICore myCore;
    private Vector<Terminal> controlled = new Vector<Terminal>();

    public TerminalControlCenter(JTAPICore core)
    {
        myCore = core;
    }

    public boolean isControlled(Terminal term)
    {
        return controlled.contains(term);
    }

    public void setControlled(Terminal term, boolean control) throws Exception
    {
        if (control == controlled.contains(term))
            return;
        if (control) {
            term.addCallObserver(this);
            controlled.add(term);
        } else {
            controlled.remove(term);
            term.removeCallObserver(this);
        }
    }

    /** Answers on a thread of its own: the provider's event thread must not wait for the answer. */
    public void callChangedEvent(CallEv[] evlist)
    {
        for (int i = 0; i < evlist.length; i++) {
            if (evlist[i].getID() != TermConnRingingEv.ID)
                continue;
            final TerminalConnection tc = ((TermConnEv) evlist[i]).getTerminalConnection();
            if (!controlled.contains(tc.getTerminal()))
                continue;
            new Thread("Terminal Control answer") {
                public void run() {
                    try {
                        tc.answer();
                    } catch (Exception excp) {
                        System.out.println("Exception in TerminalControlCenter.answer: " + excp.toString());
                    }
                }
            }.start();
        }
    }

    public String toString() { return "Terminal Control"; }
}
