package GUI.Kwik.Observers;

import Core.JTAPICore;
import Core.Observers.YottaCallObserver;

import com.cisco.cti.util.Condition;
import com.cisco.jtapi.extensions.CiscoConferenceEndEv;

import javax.telephony.Connection;
import javax.telephony.events.CallEv;
import javax.telephony.events.ConnConnectedEv;

/**
 * Call observer of a Kwik Conference. Besides showing the events, it sets the answered condition
 * when every connection of a call with two or more parties is connected, and the ended condition
 * when a conference ends.
 */
public class KwikConferenceObserver extends YottaCallObserver
{
    private Condition answered;
    private Condition ended;

    public KwikConferenceObserver(JTAPICore c, Condition termConnAnswered, Condition conferenceEnded)
    {
        super(c);
        changeName("Kwik Conference Observer");
        resetConditions(termConnAnswered, conferenceEnded);
    }

    public synchronized void resetConditions(Condition termConnAnswered, Condition conferenceEnded)
    {
        answered = termConnAnswered;
        ended = conferenceEnded;
    }

    public void callChangedEvent(CallEv[] evlist)
    {
        super.callChangedEvent(evlist);
        synchronized (this) {
            for (int i = 0; i < evlist.length; i++) {
                if (evlist[i] instanceof ConnConnectedEv && allConnected(evlist[i].getCall().getConnections()))
                    answered.set();
                if (evlist[i] instanceof CiscoConferenceEndEv)
                    ended.set();
            }
        }
    }

    private boolean allConnected(Connection[] conns)
    {
        for (int i = 0; conns != null && i < conns.length; i++)
            if (conns[i].getState() != Connection.CONNECTED)
                return false;
        return conns != null && conns.length >= 2;
    }
}
