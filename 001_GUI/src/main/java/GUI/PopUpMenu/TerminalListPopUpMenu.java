/*
 * Terminal list menu: the same items as the address/terminal list menu plus registering all media
 * terminals.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class TerminalListPopUpMenu extends YottaPopUpMenu
{
    public TerminalListPopUpMenu(JTAPICore c)
    {
        super(c);
        addItems(new String[] { "Flip", "Add Call Observers", "Add Observers", "Register Media Terminals" });
    }
}
