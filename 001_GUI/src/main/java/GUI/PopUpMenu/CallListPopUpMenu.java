/*
 * Call list menu that clears all provider calls or creates a new one.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class CallListPopUpMenu extends YottaPopUpMenu
{
    public CallListPopUpMenu(JTAPICore c)
    {
        super(c);
        addItems(new String[] { "Delete/Drop All", "Create Call" });
    }
}
