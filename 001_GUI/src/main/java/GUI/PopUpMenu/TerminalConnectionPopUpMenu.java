/*
 * Menu for one terminal connection: answer it, put it on hold, or take it off hold.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class TerminalConnectionPopUpMenu extends YottaPopUpMenu
{
    public TerminalConnectionPopUpMenu(JTAPICore c)
    {
        super(c);
        addItems(new String[] { "Answer", "Hold", "Unhold" });
    }
}
