/*
 * Address menu: an Add Observer submenu of four observer kinds, plus auto accept and event filter
 * items.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class AddressPopUpMenu extends YottaPopUpMenu
{
    public AddressPopUpMenu(JTAPICore c)
    {
        super(c);
        addMenu("Add Observer", new String[] { "Standard Call Observer", "Special Call Observer", "Standard Address Observer", "Special Address Observer" });
        addItems(new String[] { "Set Auto Accept", "Set Address Event Filter" });
    }
}
