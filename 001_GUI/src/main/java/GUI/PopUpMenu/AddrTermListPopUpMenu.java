/*
 * Menu with Flip and two bulk observer adds, each run by the base class act.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class AddrTermListPopUpMenu extends YottaPopUpMenu
{
    public AddrTermListPopUpMenu(JTAPICore c)
    {
        super(c);
        addItems(new String[] { "Flip", "Add Call Observers", "Add Observers" });
    }
}
