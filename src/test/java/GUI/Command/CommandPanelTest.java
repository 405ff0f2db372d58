package GUI.Command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Core.JTAPICore;

import GUI.Command.ParameterIO.ReadParameters;
import GUI.ExtraInsert.Insert_Array;
import GUI.GetView.GuiViewTreeFrame;
import GUI.JTAPIFrame;
import GUI.JTAPIPanel;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoJtapiPeer;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoTerminal;
import com.cisco.jtapi.extensions.CiscoTerminalConnection;

import ctiserver.CtiServer;
import static GUI.JTAPIFrameTest.onEdt;
import static ctiserver.CtiServerTest.startServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlAddress;
import javax.telephony.callcontrol.CallControlCall;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.media.MediaTerminalConnection;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/** The command panel of a login against the stand-in CTI server, used as a user does. */
public class CommandPanelTest {

    /**
     * All four stay null on a headless display; logout() and the Assume checks depend on that.
     */
    static CtiServer server;
    static JTAPIFrame frame;
    static JTAPIPanel panel;
    static CommandPanel cp;

    @BeforeClass
    public static void login() throws Exception {
        // No server and no frame without a display; the GUI tests then skip through
        // Assume.assumeNotNull(cp).
        if (GraphicsEnvironment.isHeadless())
            return;
        server = startServer();
        frame = loginFrame();
        panel = frame.getCurrentPanel();
        cp = panel.myCommandPanel;
    }

    @AfterClass
    public static void logout() throws Exception {
        // Both arguments may be null, so this runs safely after a headless or failed login.
        logout(frame, server);
    }

    @Test(timeout = 60000)
    public void providerMethodResultIsShownAsATreeAndLogged() throws Exception {
        Assume.assumeNotNull(cp);
        Provider prov = panel.myCore.myProvider;
        // Dropping the provider on the method list fills it with the provider's methods, which
        // select() then picks from.
        drop(panel, prov, list("Drag an Object from the tree in here"));
        select("getAddress(String number)");
        // Typing 1001 and pressing Enter adds it as the method's String argument.
        text("1001");
        click(cp, "Invoke Method");
        // The result opens in its own tree window, titled with the method's signature.
        Window view = window(GuiViewTreeFrame.class);
        assertEquals("getAddress(String number)", ((GuiViewTreeFrame) view).getTitle());
        JTree tree = (JTree) find(view, JTree.class, null);
        // Row 0 is the tree's root, so row 1 holds the returned object, which must be the
        // provider's Address for 1001.
        assertEquals(prov.getAddress("1001"), ((DefaultMutableTreeNode) tree.getPathForRow(1).getLastPathComponent()).getUserObject());
        view.dispose();
        // The log records each invocation on one line, with each argument written as type and
        // value, for example "String: 1001".
        assertTrue(log().indexOf("Method: getAddress(String number); Arguments: [String: 1001]\n") >= 0);
    }

    @Test(timeout = 60000)
    public void callMethodTakesTreeObjectsAndText() throws Exception {
        Assume.assumeNotNull(cp);
        JTAPICore core = panel.myCore;
        Address a1001 = observed("1001");
        // A snapshot of the tree before createCall, so the new Call can be recognised as the
        // object that was not there before.
        Set<Object> before = userObjects();
        drop(panel, core.myProvider, list("Drag an Object from the tree in here"));
        select("createCall()");
        click(cp, "Invoke Method");
        Call call = null;
        // Keeps the last new Call met in breadth-first order; created stays null if none appeared.
        for (Object o : userObjects())
            call = o instanceof Call && !before.contains(o) ? (Call) o : call;
        // A final copy so the lambda below can use it.
        Call created = call;

        drop(panel, created, list("Drag an Object from the tree in here"));
        select("connect(Terminal origterm, Address origaddr, String dialedDigits)");
        JList args = list("Current List of Arguments");
        drop(panel, a1001, args); // an Address where a Terminal is wanted is refused
        // The refused drop leaves the argument list empty.
        assertEquals(0, args.getModel().getSize());
        // Arguments are taken in the order of the parameters: terminal, then address, then the
        // typed digits.
        drop(panel, a1001.getTerminals()[0], args);
        drop(panel, a1001, args);
        text("1002");
        click(cp, "Invoke Method");
        // Both connections must reach CONNECTED, which means the call from 1001 was answered at
        // 1002.
        waitUntil(() -> created.getConnections() != null && created.getConnections().length == 2
                && created.getConnections()[0].getState() == Connection.CONNECTED
                && created.getConnections()[1].getState() == Connection.CONNECTED);
        // Terminals and addresses are logged by type and name, for example "Terminal :
        // SEP000000001001".
        assertTrue(log().indexOf("Method: connect(Terminal origterm, Address origaddr, String dialedDigits); "
                + "Arguments: [Terminal : SEP000000001001, Address : 1001, String: 1002]\n") >= 0);
        ((CallControlCall) created).drop();
    }

    @Test(timeout = 60000)
    public void arrayArgumentsComeFromTheInsertWindows() throws Exception {
        Assume.assumeNotNull(cp);
        Provider prov = panel.myCore.myProvider;
        // 1003 is observed first, so it is in service and has a node in the tree to drag.
        drop(panel, observed("1003"), list("Drag an Object from the tree in here"));
        select("setForwarding(CallControlForwarding[] instructions)");
        // The insert_fwd item opens the forwarding window cp.ICCF.
        menuItem("insert_fwd");
        onEdt(() -> {
            ((JTextField) find(cp.ICCF, JTextField.class, null)).setText("1001");
            return null;
        });
        // Add puts one instruction into the window's list. Add Array then hands the whole list to
        // the panel as one CallControlForwarding[] argument.
        click(cp.ICCF, "Add");
        click(cp.ICCF, "Add Array");
        click(cp, "Invoke Method");
        // Each forwarding instruction is logged in words, for example "Unconditionally to 1001".
        assertTrue(log().indexOf("Method: setForwarding(CallControlForwarding[] instructions); "
                + "Arguments: [CallControlForwarding[] : [Unconditionally to 1001]]\n") >= 0);

        Call call = prov.createCall();
        onEdt(() -> {
            // The call is added to the tree, so that it can be dragged.
            panel.myCore.handleCreateCall(call);
            return null;
        });
        drop(panel, call, list("Drag an Object from the tree in here"));
        select("conference(Call[] calls)");
        // The insert_array item opens an Insert_Array window for the Call[] parameter.
        menuItem("insert_array");
        Window array = window(Insert_Array.class);
        // The call is dropped into the array window's own list.
        drop(panel, call, (JList) find(array, JList.class, null));
        onEdt(() -> {
            ((JTextField) find(array, JTextField.class, null)).setText("1002"); // no Call: refused
            return null;
        });
        // Add Text refuses 1002 because a String is not a Call.
        click(array, "Add Text");
        click(array, "Add Array");
        // The panel shows the array as a single argument listing its one element.
        assertEquals("Call[] : [" + call + "]", list("Current List of Arguments").getModel().getElementAt(0));
        // The object handed to the method is a Call[] holding only the dropped call; the refused
        // text did not get in.
        assertEquals(call, ((Call[]) cp.argument_object_vector.get(0))[0]);
        assertEquals(1, ((Call[]) cp.argument_object_vector.get(0)).length);
    }

    /** A missing file stops the panel; an entry naming no declared method never shows its names. */
    @Test
    public void everyInterfaceThePanelListsHasParametersNamingItsMethods() {
        // The interfaces whose methods the panel offers, each read from a parameter file named
        // after the interface's simple name, for example Provider.txt.
        Class[] read = { Provider.class, CiscoProvider.class, Call.class, CallControlCall.class, CiscoCall.class,
                Address.class, CallControlAddress.class, CiscoAddress.class, Terminal.class, CiscoTerminal.class,
                CiscoMediaTerminal.class, TerminalConnection.class, CallControlTerminalConnection.class,
                CiscoTerminalConnection.class, MediaTerminalConnection.class, Connection.class,
                CallControlConnection.class, CiscoConnection.class };
        for (int i = 0; i < read.length; i++) {
            Set<String> declared = new HashSet<String>();
            // getDeclaredMethods leaves out inherited methods, so each entry must name a method
            // that the interface itself declares.
            Method[] m = read[i].getDeclaredMethods();
            for (int j = 0; j < m.length; j++) {
                // Builds the key form the files use. For example, Provider.getAddress(String)
                // becomes "getAddress(String)", and a method with two parameters has its type
                // names joined by ", ".
                String s = m[j].getName() + "(";
                for (int k = 0; k < m[j].getParameterTypes().length; k++)
                    s += (k > 0 ? ", " : "") + m[j].getParameterTypes()[k].getSimpleName();
                declared.add(s + ")");
            }
            // The file's keys are these signatures. Any key with no matching declared method fails
            // the test, with the interface and the key as the message.
            Set<String> entries = ReadParameters.getParameters(read[i].getSimpleName() + ".txt").keySet();
            for (String entry : entries)
                assertTrue(read[i].getSimpleName() + ": " + entry, declared.contains(entry));
        }
    }

    // ------------------------------------------------------------------ the panel

    static JList list(String tooltip) {
        // Lists are told apart by their tool tip text.
        return (JList) find(cp, JList.class, tooltip);
    }

    /**
     * Selects the method whose list text equals method exactly; if several match, the last one
     * wins.
     */
    static void select(String method) throws Exception {
        JList methods = list("Drag an Object from the tree in here");
        onEdt(() -> {
            for (int i = 0; i < methods.getModel().getSize(); i++)
                if (methods.getModel().getElementAt(i).toString().equals(method))
                    methods.setSelectedIndex(i);
            return null;
        });
        // Fails when no entry matched, since the selection then stays on whatever it was before.
        assertEquals(method, String.valueOf(methods.getSelectedValue()));
    }

    static void text(String text) throws Exception {
        JTextField field = (JTextField) find(cp, JTextField.class, "Enter a String, int or boolean argument here");
        onEdt(() -> {
            field.setText(text);
            // Fires the field's action as if Enter were pressed, which is how the panel takes in a
            // typed argument.
            field.postActionEvent();
            return null;
        });
    }

    /** Clicks one of the argument list's pop-up items. */
    static void menuItem(String name) throws Exception {
        // The pop-up items are only reachable through the panel's fields, so the field named name
        // is read by reflection.
        Field f = CommandPanel.class.getDeclaredField(name);
        f.setAccessible(true);
        JMenuItem item = (JMenuItem) f.get(cp);
        onEdt(() -> {
            item.doClick(0);
            return null;
        });
    }

    /** Observes the line, as the tree's Add Call Observers does, which brings it in service. */
    static Address observed(String dn) throws Exception {
        Address a = panel.myCore.myProvider.getAddress(dn);
        // handleAddObserver runs on the EDT because it updates the tree.
        onEdt(() -> panel.myCore.handleAddObserver(a, panel.myCore.stdCallOb));
        waitUntil(() -> ((CiscoAddress) a).getState() == CiscoAddress.IN_SERVICE);
        return a;
    }

    static String log() throws Exception {
        // Reads the panel's whole session log and turns the platform line separator into \n, so
        // the assertions with \n hold on any platform.
        return new String(Files.readAllBytes(cp.current_session_file.toPath())).replace(System.getProperty("line.separator"), "\n");
    }

    /**
     * Every user object in the tree, including the root's.
     */
    static Set<Object> userObjects() {
        Set<Object> s = new HashSet<Object>();
        Enumeration e = ((DefaultMutableTreeNode) panel.myTree.getModel().getRoot()).breadthFirstEnumeration();
        while (e.hasMoreElements())
            s.add(((DefaultMutableTreeNode) e.nextElement()).getUserObject());
        return s;
    }

    // ------------------------------------------------------------------ shared with the Kwik test

    public static JTAPIFrame loginFrame() throws Exception {
        ((CiscoJtapiPeer) JtapiPeerFactory.getJtapiPeer(null)).getJtapiProperties().setUseFileTrace(false);
        // JTAPIFrame is built and logged in on the EDT; the login must report success.
        JTAPIFrame f = onEdt(() -> new JTAPIFrame());
        assertTrue(onEdt(() -> f.login("127.0.0.1", "user", "pw", null)));
        return f;
    }

    public static void logout(JTAPIFrame f, CtiServer s) throws Exception {
        if (f != null) {
            // The session log is deleted before the core shuts down, then the frame is disposed
            // and the server stopped.
            f.getCurrentPanel().myCommandPanel.current_session_file.delete();
            f.getCurrentPanel().myCore.shutdown();
            f.dispose();
        }
        if (s != null)
            s.stop();
    }

    /** Drags the tree node of obj onto a component, through the tree's and the component's handlers. */
    public static void drop(JTAPIPanel p, Object obj, JComponent target) throws Exception {
        // Finds the first tree node whose user object equals obj, selects it and exports the
        // selection through the tree's own TransferHandler into a private Clipboard. The system
        // clipboard is not used.
        onEdt(() -> {
            Enumeration e = ((DefaultMutableTreeNode) p.myTree.getModel().getRoot()).breadthFirstEnumeration();
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            // If obj has no node, nextElement runs past the end of the enumeration and throws.
            while (!obj.equals(n.getUserObject()))
                n = (DefaultMutableTreeNode) e.nextElement();
            p.myTree.setSelectionPath(new TreePath(n.getPath()));
            Clipboard drag = new Clipboard("drag");
            p.myTree.getTransferHandler().exportToClipboard(p.myTree, drag, TransferHandler.COPY);
            // The target's handler decides whether to accept the data. A refused drop leaves the
            // target unchanged, which the tests check through the list's size.
            return target.getTransferHandler().importData(target, drag.getContents(null));
        });
    }

    /** The first component of the type whose button text or tool tip is the text (any if null). */
    public static Component find(Container c, Class type, String text) {
        // Depth-first, in component order: a component matches by type and then by tool tip or
        // button text, with text null matching any. A child is searched before its later siblings.
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component k = c.getComponent(i);
            if (type.isInstance(k) && (text == null || text.equals(((JComponent) k).getToolTipText())
                    || k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())))
                return k;
            Component inner = k instanceof Container ? find((Container) k, type, text) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }

    /**
     * Fails with the button's text as the message when no such button exists, rather than throwing
     * a NullPointerException on the EDT.
     */
    public static void click(Container c, String button) throws Exception {
        AbstractButton b = (AbstractButton) find(c, AbstractButton.class, button);
        assertNotNull(button, b);
        onEdt(() -> {
            b.doClick(0);
            return null;
        });
    }

    /**
     * Waits for a showing window of the given class; if several are showing, the last one in
     * Window.getWindows() order is returned.
     */
    public static Window window(Class type) throws Exception {
        AtomicReference<Window> found = new AtomicReference<Window>();
        waitUntil(() -> {
            Window[] w = Window.getWindows();
            for (int i = 0; i < w.length; i++)
                if (w[i].isShowing() && type.isInstance(w[i]))
                    found.set(w[i]);
            return found.get() != null;
        });
        return found.get();
    }

    /**
     * Polls every 100 ms for up to 300 tries, about 30 seconds, then asserts the condition one
     * last time.
     */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++)
            Thread.sleep(100);
        assertTrue(done.call());
    }
}
