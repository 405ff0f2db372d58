/*
 * Route address menu: an observer submenu, auto accept, and Register Route Call Back, which adds a
 * new route callback as a special observer.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class RouteAddressPopUpMenu extends YottaPopUpMenu
{
    public RouteAddressPopUpMenu(JTAPICore c)
    {
        super(c);
        addMenu("Add Observer", new String[] { "Standard Call Observer", "Special Call Observer", "Standard Address Observer", "Special Address Observer" });
        addItems(new String[] { "Set Auto Accept", "Register Route Call Back" });
    }
}
