package Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Core.Observers.YottaMediaTerminalObserver;
import Core.Observers.YottaRouteCallBack;

import GUI.Icons.JTAPIIconManager;
import GUI.JTAPIPanel;
import GUI.Prompt.SetTerminalEventFilterPrompt;
import GUI.Prompt.TerminalControlPrompt;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoJtapiPeer;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvFeatureID;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRTPInputStartedEv;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;
import com.cisco.jtapi.extensions.CiscoTerminal;

import ctiserver.CtiServer;
import static GUI.JTAPIFrameTest.find;
import static GUI.JTAPIFrameTest.onEdt;
import static GUI.JTAPIFrameTest.window;
import static ctiserver.CtiServerTest.startServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.Enumeration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.TerminalObserver;
import javax.telephony.events.TermEv;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CTI ports, route points, route callbacks, event filters and terminal control against the stand-in
 * CTI server, through a core opened as the GUI's panel opens it. Phones 1002 and 1003 answer by
 * themselves, 1001 not; 2001 is on a CTI port, 3001 on a route point.
 */
public class MediaRouteTest {

    /**
     * Set once by open() and shared by all tests; the tests run in one JVM against this single
     * login.
     */
    static CtiServer server;
    static JTAPICore core;
    static Provider prov;

    @BeforeClass
    public static void open() throws Exception {
        // The server must be listening before connect() below.
        server = startServer();
        ((CiscoJtapiPeer) JtapiPeerFactory.getJtapiPeer(null)).getJtapiProperties().setUseFileTrace(false);
        // JTAPIPanel.initializePanel without the windows
        JTAPIPanel panel = new JTAPIPanel(null);
        // The core and panel refer to each other. Both links are set before the tree and the
        // observer panels are built, and the select() helper later searches that tree.
        core = new JTAPICore(panel);
        panel.myCore = core;
        // If the login fails, the class stops here; close() then shuts down whatever was created.
        assertTrue(core.connect("127.0.0.1", "user", "pw", null));
        // The icon manager is set before initializeTree builds the tree nodes.
        panel.myIconManager = new JTAPIIconManager();
        core.initializeTree();
        core.initializeObsAndEventPanels();
        prov = core.myProvider;
        inService("1001");
        inService("1002");
    }

    /**
     * Either field may be null if open() failed partway, hence the checks.
     */
    @AfterClass
    public static void close() throws Exception {
        if (core != null)
            core.shutdown();
        if (server != null)
            server.stop();
    }

    @Test(timeout = 60000)
    public void ctiPortAndRoutePointRegisterAndThePortGetsItsMedia() throws Exception {
        CiscoMediaTerminal port = (CiscoMediaTerminal) prov.getTerminal("CTIPort1");
        CiscoRouteTerminal routePoint = (CiscoRouteTerminal) prov.getTerminal("RoutePoint1");
        // handleAddSpecialObserver and the register calls take no target. They act on the object
        // selected in the tree, so the port is selected first and the route point before its own
        // registration.
        select(port);
        core.handleAddSpecialObserver(new YottaMediaTerminalObserver(core));
        // The observer runs on JTAPI's event thread and the check runs on the test thread, so the
        // event is handed over through an AtomicReference.
        AtomicReference<TermEv> started = new AtomicReference<TermEv>();
        port.addObserver((TerminalObserver) evs -> {
            for (int i = 0; i < evs.length; i++)
                if (evs[i] instanceof CiscoRTPInputStartedEv)
                    started.set(evs[i]);
        });
        core.handleRegisterAllCiscoMediaTerminals();
        select(routePoint);
        core.handleRegisterCiscoRouteTerminal();
        // Both checks come straight after the register calls, so registration has to be complete
        // when those calls return.
        assertTrue(port.isRegistered());
        assertTrue(routePoint.isRegistered());

        // the port's line accepts the call, terminal control answers it, the observer gives the
        // media its RTP address
        inService("2001");
        ((CiscoAddress) prov.getAddress("2001")).setAutoAcceptStatus(CiscoAddress.AUTOACCEPT_ON, port);
        // Terminal control answers calls that reach the port; without it the call would stay
        // alerting at 2001.
        core.myTerminalControlCenter.setControlled(port, true);
        Call call = call("1001", "2001");
        // The test passes only when 2001 is connected and the port has reported RTP input started,
        // which means media was set up for the port.
        waitUntil(() -> state(call, "2001") == Connection.CONNECTED && started.get() != null);
        // Dropping one connection ends the two-party call and frees 1001 and 2001.
        call.getConnections()[0].disconnect();
    }

    @Test(timeout = 60000)
    public void routeCallBackRoutesACallToTheRoutePoint() throws Exception {
        Address routeAddress = prov.getAddress("3001");
        YottaRouteCallBack callBack = new YottaRouteCallBack(core);
        // With an auto route set, the callback routes each call to 1003 without asking, unlike the
        // window-driven test below.
        callBack.setAutoRoutes(new String[] { "1003" });
        select(routeAddress);
        core.handleAddSpecialObserver(callBack);
        // Adding the callback also adds a node for it in the tree.
        assertTrue(core.myPanel.myTree.ObjectExists(callBack));
        // The route point's address has to be in service before a call to 3001 can produce a route
        // event.
        waitUntil(() -> ((CiscoAddress) routeAddress).getState() == CiscoAddress.IN_SERVICE);

        Call call = call("1001", "3001");
        // 1003 connecting is the evidence that the call to 3001 was routed there.
        waitUntil(() -> state(call, "1003") == Connection.CONNECTED);
        call.getConnections()[0].disconnect();
        // Removing the observer also removes its tree node, which the next line checks.
        core.handleRemoveObserver(routeAddress, callBack);
        assertFalse(core.myPanel.myTree.ObjectExists(callBack));
    }

    /** The route event waits in the callback's window; a route that cannot be used is asked again. */
    @Test(timeout = 60000)
    public void routeCallBackWindowAnswersRouteEvents() throws Exception {
        // The callback shows its route events in a window, so this test needs a display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // No auto routes are set, so the route event waits in the callback's window for a choice.
        YottaRouteCallBack callBack = new YottaRouteCallBack(core);
        select(prov.getAddress("3001"));
        core.handleAddSpecialObserver(callBack);
        waitUntil(() -> ((CiscoAddress) prov.getAddress("3001")).getState() == CiscoAddress.IN_SERVICE);
        try {
            Call call = call("1001", "3001");
            // The callback's window is looked up by the callback's name.
            Container prompt = window(callBack.getName());
            waitUntil(() -> callBack.getWaitingSessions().size() == 1);
            // The route 9999 cannot be used, so the session must still be waiting afterwards.
            onEdt(() -> {
                ((JTextField) find(prompt, JTextField.class, null)).setText("9999");
                ((AbstractButton) find(prompt, AbstractButton.class, "Select Route")).doClick(0);
                return null;
            });
            // The count is read on the EDT, after the click has been processed there.
            assertEquals(Integer.valueOf(1), onEdt(() -> callBack.getWaitingSessions().size()));
            // A usable route, 1002, which answers by itself.
            onEdt(() -> {
                ((JTextField) find(prompt, JTextField.class, null)).setText("1002");
                ((AbstractButton) find(prompt, AbstractButton.class, "Select Route")).doClick(0);
                return null;
            });
            // The session leaves the waiting list once the route is taken, and the call reaches
            // 1002.
            waitUntil(() -> callBack.getWaitingSessions().isEmpty() && state(call, "1002") == Connection.CONNECTED);
            call.getConnections()[0].disconnect();
        } finally {
            // Runs even on failure, so that a later test using 3001 does not meet this callback or
            // its window.
            core.handleRemoveObserver(prov.getAddress("3001"), callBack);
            callBack.setPromptVisible(false);
        }
    }

    @Test(timeout = 60000)
    public void terminalFilterIsAppliedFromItsWindow() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        CiscoTerminal phone = (CiscoTerminal) prov.getTerminal("SEP000000001001");
        // The test flips whichever value the filter has now, so it does not depend on the default.
        boolean before = phone.getFilter().getDeviceDataEnabled();
        // The prompt is built, shown and clicked on the EDT; the test thread gets back the window
        // to check.
        Container prompt = onEdt(() -> {
            SetTerminalEventFilterPrompt p = new SetTerminalEventFilterPrompt(core, phone);
            p.setVisible(true);
            ((AbstractButton) find(p, AbstractButton.class, "DeviceDataEnabled")).doClick(0);
            ((AbstractButton) find(p, AbstractButton.class, "Apply")).doClick(0);
            return p;
        });
        // Apply has written the flipped DeviceDataEnabled flag to the terminal's filter.
        assertEquals(!before, phone.getFilter().getDeviceDataEnabled());
        // Apply also closes the window.
        assertFalse(prompt.isShowing());
    }

    /** A terminal checked in the terminal control window answers the call ringing at it. */
    @Test(timeout = 60000)
    public void terminalControlAnswersTheCallsOfItsTerminals() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        CiscoTerminal phone = (CiscoTerminal) prov.getTerminal("SEP000000001001");
        // The window lists terminals as buttons named after them; clicking the phone's button puts
        // it under control.
        Frame prompt = onEdt(() -> {
            TerminalControlPrompt p = new TerminalControlPrompt(core.myTerminalControlCenter);
            p.setVisible(true);
            ((AbstractButton) find(p, AbstractButton.class, phone.getName())).doClick(0);
            return p;
        });
        try {
            assertTrue(core.myTerminalControlCenter.isControlled(phone));
            // 1001 does not answer by itself, so CONNECTED at 1001 shows that terminal control
            // answered the call.
            Call call = call("1002", "1001");
            waitUntil(() -> state(call, "1001") == Connection.CONNECTED);
            call.getConnections()[0].disconnect();
        } finally {
            // Releases the phone and closes the window even on failure, so the next tests see 1001
            // ring normally again.
            core.myTerminalControlCenter.setControlled(phone, false);
            prompt.dispose();
        }
    }

    /** Auto accept is part of the CTI port's test. */
    @Test(timeout = 60000)
    public void phoneDataAndFeatures() throws Exception {
        CiscoTerminal phone = (CiscoTerminal) prov.getTerminal("SEP000000001002");
        // A terminal observer brings the phone in service; sendData needs an in-service phone.
        core.handleAddObserver(phone, core.stdTerminalOb);
        waitUntil(() -> phone.getState() == CiscoTerminal.IN_SERVICE);
        // sendData must return a response for the pushed XML; the test checks only that there is
        // one.
        assertNotNull(phone.sendData("<CiscoIPPhoneText><Text>hello</Text></CiscoIPPhoneText>"));


        ((CiscoProvider) prov).registerFeature(CiscoProvFeatureID.MONITOR_CALLPARK_DN);
        ((CiscoProvider) prov).unregisterFeature(CiscoProvFeatureID.MONITOR_CALLPARK_DN);
    }

    // ------------------------------------------------------------------ helpers

    static void select(Object obj) throws Exception {
        // Searches the tree breadth first on the EDT and selects the first node whose user object
        // equals obj. The match uses equals, so an equal but different object also counts.
        onEdt(() -> {
            Enumeration e = ((DefaultMutableTreeNode) core.myPanel.myTree.getModel().getRoot()).breadthFirstEnumeration();
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                if (obj.equals(n.getUserObject())) {
                    core.myPanel.myTree.setSelectionPath(new TreePath(n.getPath()));
                    return null;
                }
            }
            // Fails the test when the object has no node in the tree.
            throw new AssertionError("no tree node " + obj);
        });
    }

    /** Observes the address, which puts it in service. */
    static CiscoAddress inService(String address) throws Exception {
        CiscoAddress a = (CiscoAddress) prov.getAddress(address);
        // A call observer on the address, which the shared core keeps for the rest of the run.
        core.handleAddObserver(a, core.stdCallOb);
        waitUntil(() -> a.getState() == CiscoAddress.IN_SERVICE);
        return a;
    }

    /**
     * Places a call from the first terminal of the from address to the digits to, and returns
     * without waiting for any state.
     */
    static Call call(String from, String to) throws Exception {
        Address a = prov.getAddress(from);
        Call call = prov.createCall();
        call.connect(a.getTerminals()[0], a, to);
        return call;
    }

    /**
     * Returns the state of the connection at the named address, or -1 when the call has no
     * connections or none at that address. For example, a call still being set up can give -1,
     * which no awaited state equals.
     */
    static int state(Call call, String address) {
        Connection[] c = call.getConnections();
        for (int i = 0; c != null && i < c.length; i++)
            if (c[i].getAddress().getName().equals(address))
                return c[i].getState();
        return -1;
    }

    /**
     * Polls every 100 ms for up to 200 tries, about 20 seconds, well inside each test's 60 s
     * timeout. The last assertTrue checks the condition once more, so a condition that became true
     * during the final sleep still passes.
     */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++)
            Thread.sleep(100);
        assertTrue(done.call());
    }
}
