/*
 * Drives the main window through synthetic Swing events against a CTI server started once for the
 * class, logging in once in the @BeforeClass method. Most tests right-click tree nodes or open
 * menu-bar menus, pick items and answer the option panes that open, then check the provider's
 * JTAPI objects and the tree. All Swing access goes through onEdt, and waitUntil polls a condition
 * on the event dispatch thread for up to about thirty seconds. The tests share one server, frame
 * and panel, so observers and other changes carry over from one test to the next. After each menu
 * action, settle turns an "Exception" dialog into a test failure.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Core.JTAPICore;
import Core.Observers.YottaObserver;

import GUI.Events.Event_Panel;
import GUI.Tree.InvisibleTreeModel;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoJtapiPeer;

import ctiserver.CtiServer;
import static ctiserver.CtiServerTest.startServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.events.CallEv;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the main window against the stand-in CTI server as a user would: the window's menus, the
 * tree's pop-up menus and the dialogs they open. Phones 1002 and 1003 answer by themselves, 1001 not.
 */
public class JTAPIFrameTest {

    // the command panel keeps a session file for each login here
    static final File SESSIONS = new File(System.getProperty("user.dir"), "commandsession");
    /**
     * Names of the session files that existed before the run, or null when the directory was
     * absent; stop deletes only files that are not in this list, and removes the directory only
     * when it was absent before.
     */
    static List<String> kept;
    static CtiServer server;
    static JTAPIFrame frame;
    static JTAPIPanel panel;

    @BeforeClass
    public static void login() throws Exception {
        // Recorded before the headless check because JUnit still runs @AfterClass when this method
        // stops on a failed assumption; a null here would make stop delete every session file and
        // the directory.
        kept = SESSIONS.isDirectory() ? Arrays.asList(SESSIONS.list()) : null;
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        server = startServer();
        ((CiscoJtapiPeer) JtapiPeerFactory.getJtapiPeer(null)).getJtapiProperties().setUseFileTrace(false);
        // Login builds Swing components, so it runs on the event dispatch thread, and its boolean
        // result must be true.
        assertTrue(onEdt(() -> {
            frame = new JTAPIFrame();
            frame.setVisible(true);
            return frame.login("127.0.0.1", "user", "pw", null);
        }));
        // The panel created by this login is the current tab, and every helper below reads the
        // tree, the tabs and the core from it.
        panel = frame.getCurrentPanel();
        assertEquals("127.0.0.1 | Ver. CTI server stand-in", panel.myName);
    }

    @AfterClass
    public static void stop() throws Exception {
        // The provider is shut down before the window is disposed, so no provider is still
        // connected when the server stops.
        if (frame != null) {
            panel.myCore.shutdown();
            frame.dispose();
        }
        if (server != null)
            server.stop();
        // list returns null when the directory does not exist, and the loop guard covers that
        // case.
        String[] made = SESSIONS.list();
        for (int i = 0; made != null && i < made.length; i++)
            if (kept == null || !kept.contains(made[i]))
                new File(SESSIONS, made[i]).delete();
        if (kept == null)
            SESSIONS.delete();
    }

    /**
     * Login is queued with invokeLater rather than onEdt because it does not return while its
     * error dialog is open; waiting on it would stop the test thread before it could click OK.
     */
    @Test(timeout = 60000)
    public void refusedLoginShowsTheErrorAndLeavesNoPanel() throws Exception {
        // The tab count is compared afterwards to show that a refused login adds no panel.
        int tabs = tabCount();
        AtomicReference<Object> result = new AtomicReference<Object>();
        SwingUtilities.invokeLater(() -> result.set(frame.login("127.0.0.1", "user", "wrong", null)));
        JOptionPane error = pane(null);
        assertTrue(String.valueOf(error.getMessage()).indexOf("Exception") >= 0);
        click(error, "OK");
        // The result stays null until login returns, which happens only after the dialog is
        // closed.
        waitUntil(() -> result.get() != null);
        assertEquals(Boolean.FALSE, result.get());
        assertEquals(tabs, tabCount());
    }

    /**
     * Flip swaps the tree between addresses with their terminals beneath them and terminals with
     * their addresses beneath them; a second Flip restores the address list.
     */
    @Test(timeout = 60000)
    public void addressAndTerminalTreesFlip() throws Exception {
        Provider prov = panel.myCore.myProvider;
        Address a1001 = prov.getAddress("1001");
        assertNotNull(node(JTAPICore.AddressListIndex, a1001));
        assertNotNull(node(a1001, a1001.getTerminals()[0]));
        menu(JTAPICore.AddressListIndex, "Flip");
        assertNull(node(prov, JTAPICore.AddressListIndex));
        assertNotNull(node(JTAPICore.TerminalListIndex, a1001.getTerminals()[0]));
        assertNotNull(node(a1001.getTerminals()[0], a1001));
        menu(JTAPICore.TerminalListIndex, "Flip");
        assertNotNull(node(JTAPICore.AddressListIndex, prov.getAddress("3001")));
    }

    /**
     * Standard observers are added to the provider, to 1001 and, through Add Call Observers, to
     * every address. Terminal observers are added while the tree is flipped, and the tree is then
     * flipped back so the address nodes are found again.
     */
    @Test(timeout = 120000)
    public void observersShowEventsInTheirTabs() throws Exception {
        JTAPICore core = panel.myCore;
        Provider prov = core.myProvider;
        CiscoAddress a1001 = (CiscoAddress) prov.getAddress("1001");
        menu(prov, "Add Observer");
        menu(a1001, "Standard Address Observer");
        menu(JTAPICore.AddressListIndex, "Add Call Observers");
        menu(JTAPICore.AddressListIndex, "Flip");
        menu(JTAPICore.TerminalListIndex, "Add Observers");
        menu(JTAPICore.TerminalListIndex, "Flip");
        assertNotNull(node(a1001, core.stdAddressOb));
        assertNotNull(node(a1001, core.stdCallOb));
        assertNotNull(node(prov, core.stdProviderOb));

        // a special observer has its own tab
        menu(a1001, "Special Call Observer");
        // The special observer is read at index 1 because the standard call observer added above
        // is already the first call observer on 1001.
        YottaObserver special = (YottaObserver) a1001.getCallObservers()[1];
        assertEquals("Call Observer 1001 {}", special.getName());
        // The tab index is captured once and reused after the rename and when the tab is closed.
        int tab = panel.GUIEventTabbedPane.indexOfComponent(special.getEventPanel());
        assertEquals(special.getName(), panel.GUIEventTabbedPane.getTitleAt(tab));
        menu(special, "Rename", "Mine");
        assertEquals("Mine", panel.GUIEventTabbedPane.getTitleAt(tab));

        // 1001 does not answer, so the call stays alerting there, yet events still reach every
        // tab.
        Call call = connect("1002", "1001");
        waitUntil(() -> rows(special.getEventPanel()) > 0 && rows(tab("Call Events")) > 0
                && rows(tab("Address Events")) > 0 && rows(tab("Terminal Events")) > 0
                && rows(tab("Provider Events")) > 0);
        // After the panel's "Text?" button is pressed, its text pane holds the CallActiveEv event
        // checked next.
        click(tab("Call Events"), "Text?");
        assertTrue(text(tab("Call Events")).indexOf("CallActiveEv") >= 0);
        menu(call, "Drop Call");
        waitUntil(() -> calls() == 0);

        // hide, show and remove the observer, close its tab
        menuBar("View", "Hide Observers");
        // Hidden observers stay in the model, and node still finds them because it walks the model
        // from its root; only InvisibleTreeModel reports them as not visible.
        assertFalse(((InvisibleTreeModel) panel.myTree.getModel()).isVisible(node(a1001, special)));
        menuBar("View", "Show Observers");
        menu(special, "Remove");
        assertNull(node(a1001, special));
        // After removal, only the standard call observer is left on 1001.
        assertEquals(1, a1001.getCallObservers().length);
        // The tab is selected, and the bounds of its header are read on the event dispatch thread
        // so that a right-button press 5 pixels inside the header opens that tab's pop-up menu.
        Rectangle r = onEdt(() -> {
            panel.GUIEventTabbedPane.setSelectedIndex(tab);
            return panel.GUIEventTabbedPane.getBoundsAt(tab);
        });
        mouse(panel.GUIEventTabbedPane, MouseEvent.MOUSE_PRESSED, r.x + 5, r.y + 5);
        clickMenu(popup(), "Close");
        waitUntil(() -> panel.GUIEventTabbedPane.indexOfComponent(special.getEventPanel()) == -1);

        // the address's event filter, in its own window
        menu(a1001, "Set Address Event Filter");
        // The filter window is a Frame found by its exact title, and its checkbox is found by its
        // label text.
        Container filter = window("Event Filter: 1001");
        assertFalse(a1001.getFilter().getCiscoAddrParkStatusEvFilter());
        onEdt(() -> {
            ((JCheckBox) find(filter, JCheckBox.class, "CiscoAddrParkStatusEvFilter")).setSelected(true);
            return null;
        });
        click(filter, "Apply");
        // Apply writes the checkbox states to the address's own filter, so the getter now returns
        // true.
        assertTrue(a1001.getFilter().getCiscoAddrParkStatusEvFilter());
    }

    /**
     * Call observers are added first, so calls and their connections appear as tree nodes that
     * menu can right-click.
     */
    @Test(timeout = 180000)
    public void callControlFromTheMenus() throws Exception {
        Provider prov = panel.myCore.myProvider;
        Terminal t1001 = prov.getAddress("1001").getTerminals()[0];
        menu(JTAPICore.AddressListIndex, "Add Call Observers");

        // redirect the ringing party, then drop the call
        Call first = connect("1002", "1001");
        // Redirect moves the ringing 1001 connection to 1003, which answers by itself.
        menu(connection(first, "1001"), "Redirect", "1003");
        waitUntil(() -> state(first, "1003") == Connection.CONNECTED);
        menu(first, "Drop Call");
        // The tree must also drop the node of the invalid call, or a later lookup could still find
        // it.
        waitUntil(() -> first.getState() == Call.INVALID && !panel.myTree.ObjectExists(first));

        // answer, hold, unhold, conference 1003 in by a consult call, disconnect it
        Call call = connect("1002", "1001");
        menu(termConn(call, "1001"), "Answer");
        waitUntil(() -> state(call, "1001") == Connection.CONNECTED);
        menu(termConn(call, "1001"), "Hold");
        waitUntil(() -> tcState(call, "1001") == CallControlTerminalConnection.HELD);
        menu(termConn(call, "1001"), "Unhold");
        waitUntil(() -> tcState(call, "1001") == CallControlTerminalConnection.TALKING);
        // Consult takes two answers: the terminal connection picked by its toString text in a
        // combo box, then the number to dial.
        menu(call, "Consult", termConn(call, "1001").toString(), "1003");
        // The consult call is whichever of the two calls is not the first one; for example, if
        // getCalls()[0] is the first call, index 1 is checked.
        waitUntil(() -> calls() == 2 && state(prov.getCalls()[prov.getCalls()[0] == call ? 1 : 0], "1003") == Connection.CONNECTED);
        // The dialog left open by the consult is answered with Conference, which merges the two
        // calls into one, so the count drops back to 1.
        click(pane("Complete the consult call to 1003"), "Conference");
        waitUntil(() -> calls() == 1 && state(call, "1003") == Connection.CONNECTED);
        menu(connection(call, "1003"), "Disconnect");
        waitUntil(() -> connection(call, "1003") == null);

        // blind transfer to 1003, park 1003's party and unpark it at 1001
        menu(call, "Blind Transfer", "1003");
        // The call is read again from the provider after the transfer instead of reusing the
        // earlier reference.
        waitUntil(() -> calls() == 1 && state(prov.getCalls()[0], "1003") == Connection.CONNECTED);
        Call moved = prov.getCalls()[0];
        menu(connection(moved, "1003"), "Park");
        JOptionPane parked = pane("Parked at ");
        // The park number is the message text after the "Parked at " prefix, and it is given to
        // Unpark on 1001's terminal.
        String parkedAt = ((String) parked.getMessage()).substring("Parked at ".length());
        click(parked, "OK");
        menu(t1001, "Unpark", parkedAt);
        waitUntil(() -> calls() == 1 && state(prov.getCalls()[0], "1001") == Connection.CONNECTED);
        // Delete/Drop All on the call list clears every call, leaving none for later tests.
        menu(JTAPICore.CallListIndex, "Delete/Drop All");
        waitUntil(() -> calls() == 0);
    }

    @Test(timeout = 120000)
    public void iconSuiteRestartAndShutdownOfASecondLogin() throws Exception {
        // A second login with other host and credentials adds a second panel, which becomes the
        // current one and receives the menu-bar actions below.
        assertTrue(onEdt(() -> frame.login("localhost", "jtapi", "jtapi", null)));
        JTAPIPanel second = frame.getCurrentPanel();
        assertTrue(second != panel);
        try {
            menuBar("View", "No Icons");
            // An icon suite switch changes the file path in the description of each tree icon,
            // checked here through the call list icon.
            assertTrue(second.myIconManager.getTreeIcon(JTAPICore.CallListIndex).getDescription().endsWith("/None/CallList.png"));
            menuBar("View", "JTAPI Icons");
            assertTrue(second.myIconManager.getTreeIcon(JTAPICore.CallListIndex).getDescription().endsWith("/JTAPI/CallList.png"));

            Provider before = second.myCore.myProvider;
            menuBar("Provider", "Restart");
            // Restart replaces the core's provider with a new object, so the wait ends on the
            // reference changing, not on a state change.
            waitUntil(() -> second.myCore.myProvider != before);
            assertEquals(Provider.SHUTDOWN, before.getState());
            assertEquals(Provider.IN_SERVICE, second.myCore.myProvider.getState());
            assertEquals("JTAPI - " + second.myName, frame.getTitle());
            assertTrue(second.myTree.ObjectExists(JTAPICore.AddressListIndex));

            menuBar("Provider", "Shutdown");
            assertEquals(Provider.SHUTDOWN, second.myCore.myProvider.getState());
            assertFalse(second.myTree.ObjectExists(JTAPICore.AddressListIndex));
            // Shutdown affects only the current panel's provider; the first login stays in
            // service.
            assertEquals(Provider.IN_SERVICE, panel.myCore.myProvider.getState());
        } finally {
            // The second panel is removed even when an assertion fails, so later tests see only
            // the first panel.
            onEdt(() -> {
                ((Container) panel.getParent()).remove(second);
                return null;
            });
        }
    }

    /** A column hides while the event table is still empty. */
    @Test(timeout = 60000)
    public void emptyEventTableHidesAColumn() throws Exception {
        // The panel is built on the event dispatch thread with no events, so its table stays
        // empty.
        Event_Panel p = onEdt(() -> new Event_Panel(CallEv.class));
        JList columns = (JList) find(p, JList.class, null);
        onEdt(() -> {
            columns.setSelectedIndex(0);
            return null;
        });
        click(p, "Hide");
        // The first column, CallID, is marked NOT VISIBLE in the column list even though the table
        // has no rows.
        assertEquals("CallID: NOT VISIBLE", onEdt(() -> columns.getModel().getElementAt(0)));
    }

    // ------------------------------------------------------------------ calls

    /** Creates a call from the call list's menu and connects it from one address to another. */
    static Call connect(String from, String to) throws Exception {
        // The new call is expected at the index equal to the earlier call count; with no calls, it
        // is getCalls()[0].
        int before = calls();
        menu(JTAPICore.CallListIndex, "Create Call");
        Call call = panel.myCore.myProvider.getCalls()[before];
        menu(call, "Connect", from, to);
        // 1001 only rings while 1002 and 1003 answer, so both ALERTING and CONNECTED end the wait.
        waitUntil(() -> state(call, to) == Connection.ALERTING || state(call, to) == Connection.CONNECTED);
        assertNotNull(node(call, connection(call, to)));
        return call;
    }

    static int calls() throws Exception {
        Call[] c = panel.myCore.myProvider.getCalls();
        // getCalls returns null rather than an empty array when there are no calls.
        return c == null ? 0 : c.length;
    }

    /**
     * Matches by address name and returns null when the call has no connections or none at that
     * address.
     */
    static Connection connection(Call call, String address) {
        Connection[] c = call.getConnections();
        for (int i = 0; c != null && i < c.length; i++)
            if (c[i].getAddress().getName().equals(address))
                return c[i];
        return null;
    }

    static int state(Call call, String address) {
        Connection c = connection(call, address);
        // A missing connection reads as -1, so waits on a connection state keep polling until the
        // connection appears.
        return c == null ? -1 : c.getState();
    }

    static TerminalConnection termConn(Call call, String address) throws Exception {
        // Terminal connections can appear after the connection does, so this waits before taking
        // the first one.
        waitUntil(() -> connection(call, address).getTerminalConnections() != null);
        return connection(call, address).getTerminalConnections()[0];
    }

    static int tcState(Call call, String address) {
        // Assumes the connection and its first terminal connection exist; the callers run this
        // only after termConn has waited for them.
        return ((CallControlTerminalConnection) connection(call, address).getTerminalConnections()[0]).getCallControlState();
    }

    // ------------------------------------------------------------------ windows

    /** Right-clicks the tree node of obj, picks the pop-up item and answers the dialogs it opens. */
    static void menu(Object obj, String item, String... answers) throws Exception {
        // The node is searched anywhere in the tree, since it may appear only after provider
        // events reach the GUI.
        waitUntil(() -> node(null, obj) != null);
        Rectangle r = onEdt(() -> {
            TreePath path = new TreePath(node(null, obj).getPath());
            // makeVisible expands the parent nodes first, because getPathBounds returns null for a
            // collapsed path.
            panel.myTree.makeVisible(path);
            return panel.myTree.getPathBounds(path);
        });
        // A right-button release in the node's row, 5 pixels from its left edge, is the event the
        // tree opens its pop-up on.
        mouse(panel.myTree, MouseEvent.MOUSE_RELEASED, r.x + 5, r.y + r.height / 2);
        clickMenu(popup(), item);
        for (int i = 0; i < answers.length; i++) {
            // Each answer goes to the next option pane in order. A combo box entry whose text
            // equals the answer is selected; a pane without a combo box takes the answer in its
            // text field.
            JOptionPane p = pane(null);
            String answer = answers[i];
            onEdt(() -> {
                JComboBox box = (JComboBox) find(p, JComboBox.class, null);
                for (int j = 0; box != null && j < box.getItemCount(); j++)
                    if (String.valueOf(box.getItemAt(j)).equals(answer))
                        box.setSelectedIndex(j);
                if (box == null)
                    ((JTextField) find(p, JTextField.class, null)).setText(answer);
                return null;
            });
            click(p, "OK");
            // Waiting until the pane is hidden keeps the next pane(null) from returning the same
            // dialog again.
            waitUntil(() -> !p.isShowing());
        }
        settle();
    }

    /**
     * Searches the top menus by their text; clickMenu also descends into submenus.
     */
    static void menuBar(String menu, String item) throws Exception {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
            if (frame.getJMenuBar().getMenu(i).getText().equals(menu))
                clickMenu(frame.getJMenuBar().getMenu(i).getPopupMenu(), item);
        settle();
    }

    /**
     * Walks the menu recursively through submenus and clicks every item whose text matches, not
     * only the first.
     */
    static void clickMenu(MenuElement menu, String item) throws Exception {
        MenuElement[] e = menu.getSubElements();
        for (int i = 0; i < e.length; i++) {
            if (e[i] instanceof JMenu)
                clickMenu(((JMenu) e[i]).getPopupMenu(), item);
            else if (((JMenuItem) e[i]).getText().equals(item)) {
                JMenuItem it = (JMenuItem) e[i];
                // The click is queued with invokeLater because the item may open a modal dialog,
                // and an invokeAndWait would not return until that dialog closed; the open pop-up
                // is cleared first so it does not stay on screen.
                SwingUtilities.invokeLater(() -> {
                    MenuSelectionManager.defaultManager().clearSelectedPath();
                    it.doClick(0);
                });
                // Gives the queued click time to start before the search continues.
                Thread.sleep(200);
            }
        }
    }

    static JPopupMenu popup() throws Exception {
        waitUntil(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
        // The first element of the selected path is the pop-up menu that the synthetic mouse event
        // opened.
        return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    }

    static void mouse(Component c, int id, int x, int y) throws Exception {
        onEdt(() -> {
            // Builds a right-button event with popupTrigger set to true and dispatches it directly
            // to the component on the event dispatch thread.
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, x, y, 1,
                    true, MouseEvent.BUTTON3));
            return null;
        });
    }

    /**
     * Returns a showing Frame whose title equals the text exactly; when several match, the last
     * one found wins.
     */
    public static Container window(String title) throws Exception {
        AtomicReference<Window> found = new AtomicReference<Window>();
        waitUntil(() -> {
            Window[] w = Window.getWindows();
            for (int i = 0; i < w.length; i++)
                if (w[i].isShowing() && w[i] instanceof Frame && title.equals(((Frame) w[i]).getTitle()))
                    found.set(w[i]);
            return found.get() != null;
        });
        return found.get();
    }

    /** The option pane of a showing dialog whose message starts with the text, if one is given. */
    static JOptionPane pane(String message) throws Exception {
        AtomicReference<JOptionPane> found = new AtomicReference<JOptionPane>();
        waitUntil(() -> {
            Window[] w = Window.getWindows();
            for (int i = 0; i < w.length; i++) {
                // Every showing window is searched for an option pane, and message == null accepts
                // any of them.
                JOptionPane p = w[i].isShowing() ? (JOptionPane) find(w[i], JOptionPane.class, null) : null;
                if (p != null && (message == null || String.valueOf(p.getMessage()).startsWith(message)))
                    found.set(p);
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** Fails with the message of an error dialog the core has shown. */
    static void settle() throws Exception {
        // The pause gives a dialog opened by the last action time to appear before the windows are
        // checked.
        Thread.sleep(300);
        onEdt(() -> {
            Window[] w = Window.getWindows();
            for (int i = 0; i < w.length; i++)
                if (w[i].isShowing() && w[i] instanceof Dialog && "Exception".equals(((Dialog) w[i]).getTitle())) {
                    // The dialog is disposed before the test fails, so it does not stay open in
                    // front of later tests; the AssertionError thrown by fail leaves onEdt as an
                    // Error.
                    w[i].dispose();
                    fail(String.valueOf(((JOptionPane) find(w[i], JOptionPane.class, null)).getMessage()));
                }
            return null;
        });
    }

    /**
     * Depth-first search in which a matching component wins over its children. When text is given,
     * the match is cast to AbstractButton and compared by its label, so the text form suits only
     * button types.
     */
    public static Component find(Container c, Class type, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component k = c.getComponent(i);
            if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
                return k;
            Component inner = k instanceof Container ? find((Container) k, type, text) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }

    static void click(Container c, String button) throws Exception {
        AbstractButton b = (AbstractButton) find(c, AbstractButton.class, button);
        // The button's label is the failure message when no such button exists.
        assertNotNull(button, b);
        onEdt(() -> {
            b.doClick(0);
            return null;
        });
    }

    /** The tree node holding obj under a node holding parent (under any node if parent is null). */
    static DefaultMutableTreeNode node(Object parent, Object obj) {
        // Breadth-first, so the match nearest the root is returned; the parent, when one is given,
        // is compared by equals with the user object of the node's direct parent.
        Enumeration e = ((DefaultMutableTreeNode) panel.myTree.getModel().getRoot()).breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            if (obj.equals(n.getUserObject()) && (parent == null
                    || n.getParent() != null && parent.equals(((DefaultMutableTreeNode) n.getParent()).getUserObject())))
                return n;
        }
        return null;
    }

    static Event_Panel tab(String title) {
        // Looks up the event tab by its current title, so it must be called with the titles the
        // tabs have at that moment.
        return (Event_Panel) panel.GUIEventTabbedPane.getComponentAt(panel.GUIEventTabbedPane.indexOfTab(title));
    }

    static int rows(Event_Panel p) {
        return ((JTable) find(p, JTable.class, null)).getRowCount();
    }

    static String text(Event_Panel p) {
        return ((JTextPane) find(p, JTextPane.class, null)).getText();
    }

    static int tabCount() {
        // Counts the components of the container holding the panel, which are the frame's login
        // tabs.
        return ((Container) panel.getParent()).getComponentCount();
    }

    /**
     * Runs the task on the event dispatch thread and rethrows its Error or Exception on the
     * calling thread, so assertion failures keep their type. It must not be called from the event
     * dispatch thread itself, because invokeAndWait refuses to run there.
     */
    public static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<Object> result = new AtomicReference<Object>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Throwable e) {
                result.set(e);
            }
        });
        if (result.get() instanceof Error)
            throw (Error) result.get();
        if (result.get() instanceof Exception)
            throw (Exception) result.get();
        return (T) result.get();
    }

    static void waitUntil(Callable<Boolean> done) throws Exception {
        // Polls up to 300 times, 100 ms apart, then asserts the condition once more so a timeout
        // fails with an assertion.
        for (int i = 0; i < 300 && !onEdt(done); i++)
            Thread.sleep(100);
        assertTrue(onEdt(done));
    }
}
