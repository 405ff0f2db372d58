/*
 * Menu for one call: drop, delete, transfer, consult or connect it.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class CallPopUpMenu extends YottaPopUpMenu
{
    public CallPopUpMenu(JTAPICore c)
    {
        super(c);
        addItems(new String[] { "Drop Call", "Delete Call", "Blind Transfer", "Consult", "Connect" });
    }
}
