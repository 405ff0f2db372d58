/*
 * Logs into the main window once, observes each phone's line so its terminal comes into service,
 * and opens the KwikEMart window from the frame's second menu. Each test fills the private text
 * fields of a Kwik Call or Kwik Conference panel through reflection and presses its button. It
 * then waits until the call at 1001 has the expected number of connected parties. hangUp checks
 * the party names and drops the call, then waits until all three lines are idle, so the next test
 * starts with no calls.
 */
package GUI.Kwik;

import static GUI.Command.CommandPanelTest.find;
import static GUI.Command.CommandPanelTest.loginFrame;
import static GUI.JTAPIFrameTest.onEdt;
import static ctiserver.CtiServerTest.startServer;
import static GUI.Command.CommandPanelTest.waitUntil;
import static org.junit.Assert.assertEquals;

import GUI.JTAPIFrame;
import GUI.JTAPIPanel;

import com.cisco.jtapi.extensions.CiscoTerminal;

import ctiserver.CtiServer;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Provider;
import javax.telephony.callcontrol.CallControlCall;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/** Kwik Call and Kwik Conference from the main window's menu; phones 1002 and 1003 answer by themselves. */
public class KwikTest {

    /**
     * Kept in sorted order, because hangUp compares the parties against the sorted names of a
     * TreeSet.
     */
    static final String[] PHONES = { "1001", "1002", "1003" };
    static CtiServer server;
    static JTAPIFrame frame;
    static JTAPIPanel panel;
    static Provider prov;

    @BeforeClass
    public static void login() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        server = startServer();
        frame = loginFrame();
        panel = frame.getCurrentPanel();
        prov = panel.myCore.myProvider;
        // A Kwik window wants an in-service phone at once, and a phone comes in service only after its
        // line is observed: observe the lines first, as a user of the tree does.
        for (int i = 0; i < PHONES.length; i++) {
            Address a = prov.getAddress(PHONES[i]);
            // Adding the standard call observer runs on the event dispatch thread because the core
            // also updates the tree; the loop waits for each terminal in turn.
            onEdt(() -> panel.myCore.handleAddObserver(a, panel.myCore.stdCallOb));
            waitUntil(() -> ((CiscoTerminal) a.getTerminals()[0]).getState() == CiscoTerminal.IN_SERVICE);
        }
        onEdt(() -> {
            // The second top menu holds the item, which is found by its text "KwikEMart" and
            // clicked.
            JMenu menu = frame.getJMenuBar().getMenu(1);
            for (int i = 0; i < menu.getItemCount(); i++)
                if ("KwikEMart".equals(menu.getItem(i).getText()))
                    menu.getItem(i).doClick(0);
            return null;
        });
        waitUntil(() -> panel.myKwikEMart.isShowing());
    }

    @AfterClass
    public static void logout() throws Exception {
        GUI.Command.CommandPanelTest.logout(frame, server);
    }

    @Test(timeout = 60000)
    public void kwikCallConnectsTwoPhones() throws Exception {
        // The panel is found by its class inside the KwikEMart window.
        KwikCall kwik = (KwikCall) find(panel.myKwikEMart, KwikCall.class, null);
        onEdt(() -> {
            field(kwik, "GUIFromField").setText("1001");
            field(kwik, "GUIToField").setText("1002");
            ((AbstractButton) find(kwik, AbstractButton.class, "Call")).doClick(0);
            return null;
        });
        // Two connected parties, 1001 and 1002, are expected on the call.
        hangUp(connected(2), "1001", "1002");
    }

    @Test(timeout = 60000)
    public void kwikConferenceJoinsThreePhones() throws Exception {
        KwikConference kwik = (KwikConference) find(panel.myKwikEMart, KwikConference.class, null);
        // The field is read through reflection, because it is a private field of the panel.
        JTextField participants = field(kwik, "GUIParticipantsField");
        // the conference runs on its own thread until the last party is in, then clears the field
        SwingUtilities.invokeLater(() -> {
            participants.setText("1001, 1002, 1003");
            ((AbstractButton) find(kwik, AbstractButton.class, "Conference")).doClick(0);
        });
        // Waits for all three connected parties before checking that the field was cleared.
        Call call = connected(3);
        waitUntil(() -> participants.getText().length() == 0);
        hangUp(call, PHONES);
    }

    /** Participants parted by commas alone are three. */
    @Test(timeout = 60000)
    public void kwikConferenceTakesCommasWithoutSpaces() throws Exception {
        // Same flow as the spaced list, so commas alone must still produce three parties.
        KwikConference kwik = (KwikConference) find(panel.myKwikEMart, KwikConference.class, null);
        JTextField participants = field(kwik, "GUIParticipantsField");
        onEdt(() -> {
            participants.setText("1001,1002,1003");
            ((AbstractButton) find(kwik, AbstractButton.class, "Conference")).doClick(0);
            return null;
        });
        Call call = connected(3);
        waitUntil(() -> participants.getText().length() == 0);
        hangUp(call, PHONES);
    }

    /** The call at 1001, once it has that many parties, all connected. */
    static Call connected(int parties) throws Exception {
        // 1001 is a party to every call these tests make, so its first connection leads to the
        // call.
        Address a1001 = prov.getAddress("1001");
        waitUntil(() -> {
            Connection[] c = a1001.getConnections();
            // getConnections returns null while 1001 has no connection, so the wait keeps polling.
            c = c == null ? null : c[0].getCall().getConnections();
            for (int i = 0; c != null && i < c.length; i++)
                if (c[i].getState() != Connection.CONNECTED)
                    return false;
            // Any party not yet CONNECTED, or a count other than parties, keeps the wait going;
            // for example, with parties 3, a call of 1001 and 1002 only fails the count check.
            return c != null && c.length == parties;
        });
        return a1001.getConnections()[0].getCall();
    }

    static void hangUp(Call call, String... parties) throws Exception {
        // The TreeSet sorts the names, so the list matches parties given in ascending order such
        // as PHONES.
        Set<String> names = new TreeSet<String>();
        for (Connection c : call.getConnections())
            names.add(c.getAddress().getName());
        assertEquals(Arrays.asList(parties), new ArrayList<String>(names));
        ((CallControlCall) call).drop();
        // Waits until 1001, 1002 and 1003 all have no connections, so the next test starts with no
        // calls.
        waitUntil(() -> prov.getAddress("1001").getConnections() == null && prov.getAddress("1002").getConnections() == null
                && prov.getAddress("1003").getConnections() == null);
    }

    static JTextField field(Object kwik, String name) throws Exception {
        // getDeclaredField looks only at the panel's own class, not at its superclasses, and
        // setAccessible opens the private field.
        Field f = kwik.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (JTextField) f.get(kwik);
    }
}
