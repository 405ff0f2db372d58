package Core.Observers;

import Core.JTAPICore;

import GUI.Prompt.RouteCallBackPrompt;

import javax.telephony.callcenter.RouteCallback;
import javax.telephony.callcenter.events.ReRouteEvent;
import javax.telephony.callcenter.events.RouteCallbackEndedEvent;
import javax.telephony.callcenter.events.RouteEndEvent;
import javax.telephony.callcenter.events.RouteEvent;
import javax.telephony.callcenter.events.RouteUsedEvent;

/**
 * Route callback registered on a route address. Its events go to its panels; the prompt shows
 * and answers them.
 */
public class YottaRouteCallBack extends YottaObserver implements RouteCallback
{
    private RouteCallBackPrompt myPrompt;

    public YottaRouteCallBack(JTAPICore c)
    {
        super(c);
        changeName("Route Call Back");
    }

    public void routeEvent(RouteEvent ev) { swiftAlertAll(new RouteEvent[] { ev }); }

    public void reRouteEvent(ReRouteEvent ev) { swiftAlertAll(new ReRouteEvent[] { ev }); }

    public void routeUsedEvent(RouteUsedEvent ev) { swiftAlertAll(new RouteUsedEvent[] { ev }); }

    public void routeEndEvent(RouteEndEvent ev) { swiftAlertAll(new RouteEndEvent[] { ev }); }

    public void routeCallbackEndedEvent(RouteCallbackEndedEvent ev) { swiftAlertAll(new RouteCallbackEndedEvent[] { ev }); }

    public void setPromptVisible(boolean visible)
    {
        if (myPrompt == null)
            myPrompt = new RouteCallBackPrompt(this);
        myPrompt.setVisible(visible);
    }
}
