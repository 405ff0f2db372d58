/*
 * Media terminal menu: a submenu of five observer kinds, plus event filter, unpark, register and
 * send data, all handled by the base class act.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class CiscoMediaTerminalPopUpMenu extends YottaPopUpMenu
{
    public CiscoMediaTerminalPopUpMenu(JTAPICore c)
    {
        super(c);
        addMenu("Add Observer", new String[] { "Standard Call Observer", "Special Call Observer", "Standard Terminal Observer", "Special Terminal Observer", "Media Terminal Observer" });
        addItems(new String[] { "Set Terminal Event Filter", "Unpark", "Register", "Send Data" });
    }
}
