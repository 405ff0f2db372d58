/*
 * Loads icon images from disk into four string-keyed maps, for tree nodes, pop-up menu items,
 * prompt windows and event tabs, and returns them on lookup. Most keys are a type's toString text
 * followed by a state digit or a menu label, so a caller must build exactly the same string to get
 * a hit. The constructor and setIcon both run initializeAllIcons, which rebuilds the maps under
 * iconLock. Tree, pop-up and event-tab images are read from images/<suite>/ under the working
 * directory, where the suite folder is currentIconSetting. Prompt images come from
 * JTAPIFrame.iconDirectory and ignore the suite. The getters take the same lock, so a lookup made
 * during a rebuild waits for it to finish.
 */
package GUI.Icons;

import Core.Observers.YottaObserver;

import GUI.JTAPIFrame;
import GUI.Kwik.KwikEMart;
import GUI.PopUpMenu.AddrTermListPopUpMenu;
import GUI.PopUpMenu.AddressPopUpMenu;
import GUI.PopUpMenu.CallListPopUpMenu;
import GUI.PopUpMenu.CallPopUpMenu;
import GUI.PopUpMenu.CiscoMediaTerminalPopUpMenu;
import GUI.PopUpMenu.CiscoRouteTerminalPopUpMenu;
import GUI.PopUpMenu.ConnectionPopUpMenu;
import GUI.PopUpMenu.ObserverPopUpMenu;
import GUI.PopUpMenu.ProviderPopUpMenu;
import GUI.PopUpMenu.RouteAddressPopUpMenu;
import GUI.PopUpMenu.RouteCallBackPopUpMenu;
import GUI.PopUpMenu.TerminalConnectionPopUpMenu;
import GUI.PopUpMenu.TerminalListPopUpMenu;
import GUI.PopUpMenu.TerminalPopUpMenu;
import GUI.Prompt.RouteCallBackPrompt;
import GUI.Prompt.SetTerminalEventFilterPrompt;
import GUI.Prompt.TerminalControlPrompt;

import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;

import java.awt.Image;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Provider;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.RouteCallback;

/**
 * Holds the loaded images for the current icon suite and serves them by key; the maps are replaced
 * as a whole whenever the suite changes.
 */
public class JTAPIIconManager
{
    /**
     * The one monitor behind every map build and every lookup; it is created in the constructor
     * before any map is filled.
     */
    Object iconLock;
    /**
     * Read once when the class loads, from the JVM's working directory, so the images folder is
     * found relative to wherever the program was started rather than to the jar or class files.
     */
    private static final String iconDirectory = System.getProperty("user.dir") + "/images/";
    // Every Icon Suite Should Have A Folder Under 'iconDirectory'
    public static final String JTAPI = "JTAPI/";
    public static final String NONE = "None/";
    /**
     * A new manager starts with the None suite, so its first load reads from images/None/ until
     * setIcon picks another folder.
     */
    public static final String DEFAULT = NONE;

    /**
     * The folder segment inserted into every tree, pop-up and event-tab image path; changing it
     * has no effect until the maps are rebuilt.
     */
    private String currentIconSetting = DEFAULT;
    /**
     * Keyed by a JTAPI type's toString text, optionally followed by a state digit or word, or by a
     * plain list label; the values are shown on tree nodes.
     */
    private HashMap<String, ImageIcon> treeIcons;
    /**
     * Keyed by a pop-up menu class's toString text joined directly, with no separator, to the menu
     * item's label.
     */
    private HashMap<String, ImageIcon> popUpMenuIcons;
    /**
     * Holds the Image inside each ImageIcon rather than the icon itself; each key is a prompt or
     * window class's toString text.
     */
    private HashMap<String, Image> promptIcons;
    /**
     * Keyed by the bare words Special and Standard, with no class prefix.
     */
    private HashMap<String, ImageIcon> eventTabIcons;

    /**
     * The maps are filled before the constructor returns, so the getters can be used as soon as an
     * instance exists.
     */
    public JTAPIIconManager()
    {
        this.iconLock = new Object();
        // This must run after iconLock is assigned, because every initializer synchronizes on it
        // and would throw on a null monitor.
        initializeAllIcons();
    }

    /**
     * Rebuilds all four maps from the current suite.
     */
    private void initializeAllIcons()
    {
        // Holding the lock across all four initializers makes the rebuild one step for readers.
        // The nested synchronized blocks inside them re-enter the same monitor without blocking,
        // because Java monitors are reentrant.
        synchronized (iconLock)
        {
            initializeTreeIcons();
            initializePopUpMenuIcons();
            initializePromptIcons();
            initializeEventTabIcons();
        }
    }

    /**
     * Creates a fresh tree map instead of clearing the old one, so a suite change replaces every
     * entry.
     */
    private void initializeTreeIcons()
    {
        synchronized (iconLock)
        {
            // ImageIcon does not throw when a file is missing, so an absent png leaves an empty
            // icon in the map rather than failing the load.
            treeIcons = new HashMap<String, ImageIcon>();

            // Class.toString yields text such as interface javax.telephony.TerminalConnection, so
            // lookups must use toString and not getName, which lacks the interface or class
            // prefix.
            treeIcons.put(TerminalConnection.class.toString(), new ImageIcon(iconDirectory + currentIconSetting + "TerminalConnection.png"));
            treeIcons.put(Connection.class.toString(), new ImageIcon(iconDirectory + currentIconSetting + "Connection.png"));
            treeIcons.put(Call.class.toString(), new ImageIcon(iconDirectory + currentIconSetting + "Call.png"));
            // Observer nodes have two looks, told apart by appending the word Standard or Special
            // to the type's toString text.
            treeIcons.put(YottaObserver.class.toString() + "Standard", new ImageIcon(iconDirectory + currentIconSetting + "Observer.png"));
            treeIcons.put(YottaObserver.class.toString() + "Special", new ImageIcon(iconDirectory + currentIconSetting + "SpecialObserver.png"));
            treeIcons.put(RouteCallback.class.toString(), new ImageIcon(iconDirectory + currentIconSetting + "RouteCallback.png"));
            // List container nodes are keyed by their display labels, not by a type.
            treeIcons.put("Call(s)", new ImageIcon(iconDirectory + currentIconSetting + "CallList.png"));
            treeIcons.put("Address(es)", new ImageIcon(iconDirectory + currentIconSetting + "AddressList.png"));
            treeIcons.put("Terminal(s)", new ImageIcon(iconDirectory + currentIconSetting + "TerminalList.png"));
            // Adding an int to a String appends its decimal digits. Address.class.toString() + 1
            // becomes interface javax.telephony.Address1, which maps to the normal image, and the
            // suffix 0 maps to the Off image; every terminal and address entry below follows this
            // 1 or 0 pattern.
            treeIcons.put(Address.class.toString() + 1, new ImageIcon(iconDirectory + currentIconSetting + "Address.png"));
            treeIcons.put(Address.class.toString() + 0, new ImageIcon(iconDirectory + currentIconSetting + "AddressOff.png"));
            treeIcons.put(Terminal.class.toString() + 1, new ImageIcon(iconDirectory + currentIconSetting + "Terminal.png"));
            treeIcons.put(Terminal.class.toString() + 0, new ImageIcon(iconDirectory + currentIconSetting + "TerminalOff.png"));
            // Provider keys append the state constant's digits, so a caller can concatenate the
            // provider's current state straight onto the type text.
            treeIcons.put(Provider.class.toString() + Provider.IN_SERVICE, new ImageIcon(iconDirectory + currentIconSetting + "Provider.png"));
            treeIcons.put(Provider.class.toString() + Provider.OUT_OF_SERVICE, new ImageIcon(iconDirectory + currentIconSetting + "ProviderOff.png"));
            // Shutdown shares the out-of-service image, so two of the three provider states render
            // the same.
            treeIcons.put(Provider.class.toString() + Provider.SHUTDOWN, new ImageIcon(iconDirectory + currentIconSetting + "ProviderOff.png"));
            treeIcons.put(CiscoMediaTerminal.class.toString() + 1, new ImageIcon(iconDirectory + currentIconSetting + "CiscoMediaTerminal.png"));
            treeIcons.put(CiscoMediaTerminal.class.toString() + 0, new ImageIcon(iconDirectory + currentIconSetting + "CiscoMediaTerminalOff.png"));
            treeIcons.put(CiscoRouteTerminal.class.toString() + 1, new ImageIcon(iconDirectory + currentIconSetting + "CiscoRouteTerminal.png"));
            treeIcons.put(CiscoRouteTerminal.class.toString() + 0, new ImageIcon(iconDirectory + currentIconSetting + "CiscoRouteTerminalOff.png"));
            treeIcons.put(RouteAddress.class.toString() + 1, new ImageIcon(iconDirectory + currentIconSetting + "CiscoRouteAddress.png"));
            treeIcons.put(RouteAddress.class.toString() + 0, new ImageIcon(iconDirectory + currentIconSetting + "CiscoRouteAddressOff.png"));
        }
    }

    /**
     * Builds a new pop-up map from the current suite; many menu items share one image file.
     */
    private void initializePopUpMenuIcons()
    {
        synchronized (iconLock)
        {
            // A label must match the menu text exactly, including case and spaces. The key for the
            // Drop Call item is CallPopUpMenu's toString text followed directly by Drop Call.
            popUpMenuIcons = new HashMap<String, ImageIcon>();
            popUpMenuIcons.put(ProviderPopUpMenu.class.toString() + "Shutdown", new ImageIcon(iconDirectory + currentIconSetting + "smProviderOff.png"));
            popUpMenuIcons.put(ProviderPopUpMenu.class.toString() + "Restart", new ImageIcon(iconDirectory + currentIconSetting + "smProvider.png"));
            popUpMenuIcons.put(ProviderPopUpMenu.class.toString() + "Add Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            // Restart and Register Features both use the plain provider image, while Shutdown uses
            // the Off variant.
            popUpMenuIcons.put(ProviderPopUpMenu.class.toString() + "Register Features", new ImageIcon(iconDirectory + currentIconSetting + "smProvider.png"));
            popUpMenuIcons.put(CallPopUpMenu.class.toString() + "Drop Call", new ImageIcon(iconDirectory + currentIconSetting + "smCallOff.png"));
            popUpMenuIcons.put(CallPopUpMenu.class.toString() + "Delete Call", new ImageIcon(iconDirectory + currentIconSetting + "smCallOff.png"));
            popUpMenuIcons.put(CallPopUpMenu.class.toString() + "Blind Transfer", new ImageIcon(iconDirectory + currentIconSetting + "smCall.png"));
            popUpMenuIcons.put(CallPopUpMenu.class.toString() + "Monitor", new ImageIcon(iconDirectory + currentIconSetting + "smCall.png"));
            popUpMenuIcons.put(CallPopUpMenu.class.toString() + "Consult", new ImageIcon(iconDirectory + currentIconSetting + "smCall.png"));
            popUpMenuIcons.put(CallPopUpMenu.class.toString() + "Connect", new ImageIcon(iconDirectory + currentIconSetting + "smCall.png"));
            popUpMenuIcons.put(ConnectionPopUpMenu.class.toString() + "Accept", new ImageIcon(iconDirectory + currentIconSetting + "smConnection.png"));
            popUpMenuIcons.put(ConnectionPopUpMenu.class.toString() + "Reject", new ImageIcon(iconDirectory + currentIconSetting + "smConnectionOff.png"));
            popUpMenuIcons.put(ConnectionPopUpMenu.class.toString() + "Disconnect", new ImageIcon(iconDirectory + currentIconSetting + "smConnectionOff.png"));
            popUpMenuIcons.put(ConnectionPopUpMenu.class.toString() + "Park", new ImageIcon(iconDirectory + currentIconSetting + "smCallPending.png"));
            popUpMenuIcons.put(ConnectionPopUpMenu.class.toString() + "Redirect", new ImageIcon(iconDirectory + currentIconSetting + "smConnection.png"));
            popUpMenuIcons.put(TerminalConnectionPopUpMenu.class.toString() + "Answer", new ImageIcon(iconDirectory + currentIconSetting + "smTerminalConnection.png"));
            popUpMenuIcons.put(TerminalConnectionPopUpMenu.class.toString() + "Hold", new ImageIcon(iconDirectory + currentIconSetting + "smTerminalConnectionPending.png"));
            popUpMenuIcons.put(TerminalConnectionPopUpMenu.class.toString() + "Unhold", new ImageIcon(iconDirectory + currentIconSetting + "smTerminalConnection.png"));
            popUpMenuIcons.put(AddressPopUpMenu.class.toString() + "Add Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(AddressPopUpMenu.class.toString() + "Standard Call Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(AddressPopUpMenu.class.toString() + "Special Call Observer", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(AddressPopUpMenu.class.toString() + "Standard Address Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(AddressPopUpMenu.class.toString() + "Special Address Observer", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(AddressPopUpMenu.class.toString() + "Set Auto Accept", new ImageIcon(iconDirectory + currentIconSetting + "smConnection.png"));
            popUpMenuIcons.put(AddressPopUpMenu.class.toString() + "Set Address Event Filter", new ImageIcon(iconDirectory + currentIconSetting + "smConnection.png"));
            popUpMenuIcons.put(TerminalPopUpMenu.class.toString() + "Add Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(TerminalPopUpMenu.class.toString() + "Standard Call Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(TerminalPopUpMenu.class.toString() + "Special Call Observer", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(TerminalPopUpMenu.class.toString() + "Standard Terminal Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(TerminalPopUpMenu.class.toString() + "Special Terminal Observer", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(TerminalPopUpMenu.class.toString() + "Unpark", new ImageIcon(iconDirectory + currentIconSetting + "smCall.png"));
            popUpMenuIcons.put(TerminalPopUpMenu.class.toString() + "Set Terminal Event Filter", new ImageIcon(iconDirectory + currentIconSetting + "smTerminal.png"));
            popUpMenuIcons.put(TerminalPopUpMenu.class.toString() + "Send Data", new ImageIcon(iconDirectory + currentIconSetting + "smTerminal.png"));
            popUpMenuIcons.put(RouteAddressPopUpMenu.class.toString() + "Add Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(RouteAddressPopUpMenu.class.toString() + "Standard Call Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(RouteAddressPopUpMenu.class.toString() + "Special Call Observer", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(RouteAddressPopUpMenu.class.toString() + "Standard Address Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(RouteAddressPopUpMenu.class.toString() + "Special Address Observer", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(RouteAddressPopUpMenu.class.toString() + "Set Auto Accept", new ImageIcon(iconDirectory + currentIconSetting + "smConnection.png"));
            popUpMenuIcons.put(RouteAddressPopUpMenu.class.toString() + "Register Route Call Back", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(CiscoMediaTerminalPopUpMenu.class.toString() + "Add Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(CiscoMediaTerminalPopUpMenu.class.toString() + "Standard Call Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(CiscoMediaTerminalPopUpMenu.class.toString() + "Special Call Observer", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(CiscoMediaTerminalPopUpMenu.class.toString() + "Standard Terminal Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(CiscoMediaTerminalPopUpMenu.class.toString() + "Special Terminal Observer", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(CiscoMediaTerminalPopUpMenu.class.toString() + "Media Terminal Observer", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(CiscoMediaTerminalPopUpMenu.class.toString() + "Set Terminal Event Filter", new ImageIcon(iconDirectory + currentIconSetting + "smTerminal.png"));
            popUpMenuIcons.put(CiscoMediaTerminalPopUpMenu.class.toString() + "Unpark", new ImageIcon(iconDirectory + currentIconSetting + "smCall.png"));
            popUpMenuIcons.put(CiscoMediaTerminalPopUpMenu.class.toString() + "Register", new ImageIcon(iconDirectory + currentIconSetting + "smCiscoMediaTerminal.png"));
            popUpMenuIcons.put(CiscoMediaTerminalPopUpMenu.class.toString() + "Send Data", new ImageIcon(iconDirectory + currentIconSetting + "smTerminal.png"));
            popUpMenuIcons.put(CiscoRouteTerminalPopUpMenu.class.toString() + "Add Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(CiscoRouteTerminalPopUpMenu.class.toString() + "Standard Call Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(CiscoRouteTerminalPopUpMenu.class.toString() + "Special Call Observer", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(CiscoRouteTerminalPopUpMenu.class.toString() + "Standard Terminal Observer", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(CiscoRouteTerminalPopUpMenu.class.toString() + "Special Terminal Observer", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(CiscoRouteTerminalPopUpMenu.class.toString() + "Media Terminal Observer", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(CiscoRouteTerminalPopUpMenu.class.toString() + "Set Terminal Event Filter", new ImageIcon(iconDirectory + currentIconSetting + "smTerminal.png"));
            popUpMenuIcons.put(CiscoRouteTerminalPopUpMenu.class.toString() + "Unpark", new ImageIcon(iconDirectory + currentIconSetting + "smCall.png"));
            popUpMenuIcons.put(CiscoRouteTerminalPopUpMenu.class.toString() + "Register", new ImageIcon(iconDirectory + currentIconSetting + "smCiscoRouteTerminal.png"));
            popUpMenuIcons.put(CiscoRouteTerminalPopUpMenu.class.toString() + "Send Data", new ImageIcon(iconDirectory + currentIconSetting + "smTerminal.png"));
            // Remove uses the same image for both the observer and route-callback menus, but
            // Rename uses a different image in each.
            popUpMenuIcons.put(ObserverPopUpMenu.class.toString() + "Remove", new ImageIcon(iconDirectory + currentIconSetting + "smRemoveObserver.png"));
            popUpMenuIcons.put(ObserverPopUpMenu.class.toString() + "Rename", new ImageIcon(iconDirectory + currentIconSetting + "smRenameObserver.png"));
            popUpMenuIcons.put(RouteCallBackPopUpMenu.class.toString() + "Remove", new ImageIcon(iconDirectory + currentIconSetting + "smRemoveObserver.png"));
            popUpMenuIcons.put(RouteCallBackPopUpMenu.class.toString() + "Rename", new ImageIcon(iconDirectory + currentIconSetting + "smObserverPending.png"));
            popUpMenuIcons.put(RouteCallBackPopUpMenu.class.toString() + "Reconfigure Call Back", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            popUpMenuIcons.put(AddrTermListPopUpMenu.class.toString() + "Flip", new ImageIcon(iconDirectory + currentIconSetting + "smTerminalList.png"));
            popUpMenuIcons.put(AddrTermListPopUpMenu.class.toString() + "Add Call Observers", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(AddrTermListPopUpMenu.class.toString() + "Add Observers", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(TerminalListPopUpMenu.class.toString() + "Flip", new ImageIcon(iconDirectory + currentIconSetting + "smAddressList.png"));
            popUpMenuIcons.put(TerminalListPopUpMenu.class.toString() + "Add Call Observers", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(TerminalListPopUpMenu.class.toString() + "Add Observers", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
            popUpMenuIcons.put(TerminalListPopUpMenu.class.toString() + "Register Media Terminals", new ImageIcon(iconDirectory + currentIconSetting + "smCiscoMediaTerminal.png"));
            popUpMenuIcons.put(CallListPopUpMenu.class.toString() + "Delete/Drop All", new ImageIcon(iconDirectory + currentIconSetting + "smCallOff.png"));
            popUpMenuIcons.put(CallListPopUpMenu.class.toString() + "Create Call", new ImageIcon(iconDirectory + currentIconSetting + "smCall.png"));
        }
    }

    /**
     * Prompt images are loaded from JTAPIFrame.iconDirectory without currentIconSetting, so every
     * suite change reloads the same single file for all four keys.
     */
    private void initializePromptIcons()
    {
        synchronized (iconLock)
        {
            promptIcons = new HashMap<String, Image>();
            // getImage keeps only the AWT Image, which is the type getPromptIcon returns.
            promptIcons.put(RouteCallBackPrompt.class.toString(), new ImageIcon(JTAPIFrame.iconDirectory + "smCiscoJTAPI.png").getImage());
            promptIcons.put(SetTerminalEventFilterPrompt.class.toString(), new ImageIcon(JTAPIFrame.iconDirectory + "smCiscoJTAPI.png").getImage());
            promptIcons.put(TerminalControlPrompt.class.toString(), new ImageIcon(JTAPIFrame.iconDirectory + "smCiscoJTAPI.png").getImage());
        }
            // This put sits after the inner block, but initializeAllIcons still holds iconLock
            // around this whole method when it calls it.
            promptIcons.put(KwikEMart.class.toString(), new ImageIcon(JTAPIFrame.iconDirectory + "smCiscoJTAPI.png").getImage());
    }

    /**
     * Event-tab keys match the Standard and Special words used for the observer tree entries, and
     * map to the small observer images.
     */
    private void initializeEventTabIcons()
    {
        synchronized (iconLock)
        {
            eventTabIcons = new HashMap<String, ImageIcon>();
            // The Special tab uses the special-observer image, and the Standard tab uses the plain
            // one.
            eventTabIcons.put("Special", new ImageIcon(iconDirectory + currentIconSetting + "smSpecialObserver.png"));
            eventTabIcons.put("Standard", new ImageIcon(iconDirectory + currentIconSetting + "smObserver.png"));
        }
    }

    /**
     * Returns null when no entry matches the key, for example when the class prefix or the 1 or 0
     * suffix is missing.
     */
    public ImageIcon getTreeIcon(String key)
    {
        synchronized (iconLock)
        {
            // The lock makes this wait while a rebuild is running, so it returns an entry from a
            // fully built map.
            return treeIcons.get(key);
        }
    }

    /**
     * Returns null for a label that is not registered under that menu class.
     */
    public ImageIcon getPopUpMenuIcon(String key)
    {
        synchronized (iconLock)
        {
            return this.popUpMenuIcons.get(key);
        }
    }

    /**
     * Returns an AWT Image rather than an ImageIcon; an unknown key gives null.
     */
    public Image getPromptIcon(String key)
    {
        synchronized (iconLock)
        {
            return promptIcons.get(key);
        }
    }

    /**
     * Only Special and Standard are registered here, so any other key gives null.
     */
    public ImageIcon getEventTabIcon(String key)
    {
        synchronized (iconLock)
        {
            return this.eventTabIcons.get(key);
        }
    }

    /**
     * Switches to another suite folder under images/ and reloads the images; the argument must end
     * in a slash, as the JTAPI and NONE constants do.
     */
    public void setIcon(String iconSuite)
    {
        // Assigned before the rebuild because every initializer reads this field to build its
        // paths.
        currentIconSetting = iconSuite;
        // Builds new maps and discards the old ones, so icons a caller obtained earlier keep their
        // old images until the caller looks them up again.
        this.initializeAllIcons();
    }
}
