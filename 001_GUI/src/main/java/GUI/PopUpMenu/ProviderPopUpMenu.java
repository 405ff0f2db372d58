/*
 * Provider menu: shut down, restart the panel, add the standard provider observer, or register a
 * feature.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;

public class ProviderPopUpMenu extends YottaPopUpMenu
{
    public ProviderPopUpMenu(JTAPICore c)
    {
        super(c);
        addItems(new String[] { "Shutdown", "Restart", "Add Observer", "Register Features" });
    }
}
