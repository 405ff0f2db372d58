package Core.Observers;

import Core.JTAPICore;

import GUI.Prompt.RouteCallBackPrompt;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.telephony.callcenter.RouteCallback;
import javax.telephony.callcenter.RouteSession;
import javax.telephony.callcenter.events.ReRouteEvent;
import javax.telephony.callcenter.events.RouteCallbackEndedEvent;
import javax.telephony.callcenter.events.RouteEndEvent;
import javax.telephony.callcenter.events.RouteEvent;
import javax.telephony.callcenter.events.RouteUsedEvent;

/**
 * Route callback registered on a route address. Its events go to its panels. A route event is
 * answered at once with the routes set in the prompt when the prompt says so; otherwise the
 * session waits in the prompt, which opens, for the user to select a route or end it.
 */
public class YottaRouteCallBack extends YottaObserver implements RouteCallback
{
    private RouteCallBackPrompt myPrompt;
    /** Routes a route event is answered with at once; null: the user answers in the prompt. */
    private String[] autoRoutes;
    private Vector<RouteSession> waitingSessions = new Vector<RouteSession>();

    public YottaRouteCallBack(JTAPICore c)
    {
        super(c);
        changeName("Route Call Back");
    }

    public void routeEvent(RouteEvent ev)
    {
        swiftAlertAll(new RouteEvent[] { ev });
        String[] routes = autoRoutes;
        try {
            if (routes != null) {
                ev.getRouteSession().selectRoute(routes);
                return;
            }
        } catch (Exception excp) {
            System.out.println("Exception in YottaRouteCallBack.routeEvent: " + excp.toString());
        }
        waiting(ev.getRouteSession(), true);
    }

    /** None of the selected routes could be used: the user picks again. */
    public void reRouteEvent(ReRouteEvent ev)
    {
        swiftAlertAll(new ReRouteEvent[] { ev });
        waiting(ev.getRouteSession(), true);
    }

    public void routeUsedEvent(RouteUsedEvent ev) { swiftAlertAll(new RouteUsedEvent[] { ev }); }

    public void routeEndEvent(RouteEndEvent ev)
    {
        swiftAlertAll(new RouteEndEvent[] { ev });
        waiting(ev.getRouteSession(), false);
    }

    public void routeCallbackEndedEvent(RouteCallbackEndedEvent ev) { swiftAlertAll(new RouteCallbackEndedEvent[] { ev }); }

    private void waiting(final RouteSession session, final boolean waits)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                waitingSessions.remove(session);
                if (waits) {
                    waitingSessions.add(session);
                    setPromptVisible(true);
                }
                if (myPrompt != null)
                    myPrompt.update();
            }
        });
    }

    /** Route sessions waiting for a route, oldest first. */
    public Vector<RouteSession> getWaitingSessions() { return waitingSessions; }

    public String[] getAutoRoutes() { return autoRoutes; }

    public void setAutoRoutes(String[] routes) { autoRoutes = routes; }

    public void setPromptVisible(boolean visible)
    {
        if (myPrompt == null)
            myPrompt = new RouteCallBackPrompt(core, this);
        myPrompt.setTitle(getName());
        myPrompt.update();
        myPrompt.setVisible(visible);
    }
}
