/*
 * Menu for an observer node: remove it or give it a new name.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class ObserverPopUpMenu extends YottaPopUpMenu
{
    public ObserverPopUpMenu(JTAPICore c)
    {
        super(c);
        addItems(new String[] { "Remove", "Rename" });
    }
}
