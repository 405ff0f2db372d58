/*
 * Plain terminal menu: four observer kinds in a submenu, plus unpark, event filter and send data,
 * with no Register item.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class TerminalPopUpMenu extends YottaPopUpMenu
{
    public TerminalPopUpMenu(JTAPICore c)
    {
        super(c);
        addMenu("Add Observer", new String[] { "Standard Call Observer", "Special Call Observer", "Standard Terminal Observer", "Special Terminal Observer" });
        addItems(new String[] { "Unpark", "Set Terminal Event Filter", "Send Data" });
    }
}
