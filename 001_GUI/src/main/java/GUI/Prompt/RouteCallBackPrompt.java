package GUI.Prompt;

import Core.Observers.YottaRouteCallBack;

import javax.swing.JFrame;

/**
 * Window of a route callback, opened by Reconfigure Call Back.
 */
public class RouteCallBackPrompt extends JFrame
{
    public RouteCallBackPrompt(YottaRouteCallBack callBack)
    {
        setTitle(callBack.getName());
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setSize(300, 200);
    }
}
