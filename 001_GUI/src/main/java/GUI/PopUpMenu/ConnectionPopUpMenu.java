/*
 * Menu for one connection: accept, reject, disconnect, park or redirect it.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class ConnectionPopUpMenu extends YottaPopUpMenu
{
    public ConnectionPopUpMenu(JTAPICore c)
    {
        super(c);
        addItems(new String[] { "Accept", "Reject", "Disconnect", "Park", "Redirect" });
    }
}
