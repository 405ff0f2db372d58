/*
 * Route callback menu: remove or rename it, or reconfigure it through the core's handler.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class RouteCallBackPopUpMenu extends YottaPopUpMenu
{
    public RouteCallBackPopUpMenu(JTAPICore c)
    {
        super(c);
        addItems(new String[] { "Remove", "Rename", "Reconfigure Call Back" });
    }
}
