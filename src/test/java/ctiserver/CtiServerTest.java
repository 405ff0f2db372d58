/*
 * Runs JTAPI calls against a local CTI server built from a properties data file. The tests check
 * terminals, addresses, a refused login, call connection, hold, consult, conference, transfer and
 * park. start opens one provider that all tests share, and stop shuts it down, along with the
 * server if this class started it. The helpers observe addresses, write each connection's
 * call-control states as text and poll until that text matches, because the states change
 * asynchronously.
 */
package ctiserver;

import static org.junit.Assert.*;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoJtapiPeer;
import com.cisco.jtapi.extensions.CiscoProvCallParkEv;
import com.cisco.jtapi.extensions.CiscoProvFeatureID;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoTerminal;

import java.io.FileInputStream;
import java.net.BindException;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.PlatformException;
import javax.telephony.Provider;
import javax.telephony.ProviderObserver;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.CallControlCall;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.events.CallEv;
import javax.telephony.events.ProvEv;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in CTI server on its standard port, used through the project's own JTAPI classes. */
public class CtiServerTest {

    /**
     * Null when the port was already bound; stop then leaves that other server running.
     */
    static CtiServer server;
    static Provider provider;

    /** Starts the stand-in on its port, or returns null when another test of this run serves it. */
    public static CtiServer startServer() throws Exception {
        Properties data = new Properties();
        data.load(new FileInputStream("stubs/ctiserver.properties"));
        CtiServer s = new CtiServer(data);
        try {
            // Only a BindException is taken to mean the port is already served; any other failure
            // to start propagates and fails the class setup.
            s.start(2748);
            return s;
        } catch (BindException e) {
            return null;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        server = startServer();
        ((CiscoJtapiPeer) JtapiPeerFactory.getJtapiPeer(null)).getJtapiProperties().setUseFileTrace(false);
        // The string gives the server address, then the login and the password, each part ending
        // in ';'.
        provider = JtapiPeerFactory.getJtapiPeer(null).getProvider("127.0.0.1;login=user;passwd=pw;");
        // Waits at most 100 x 100 ms = 10 s and does not fail here;
        // loginListsTheTerminalsAndAddressesOfTheDataFile asserts the state.
        for (int i = 0; i < 100 && provider.getState() != Provider.IN_SERVICE; i++)
            Thread.sleep(100);
    }

    @AfterClass
    public static void stop() throws Exception {
        if (provider != null)
            provider.shutdown();
        if (server != null)
            server.stop();
    }

    static String names(Object[] a) {
        // A TreeSet sorts and drops duplicates, so the result does not depend on the provider's
        // order; a null array gives "[]".
        TreeSet s = new TreeSet();
        for (int i = 0; a != null && i < a.length; i++)
            s.add(a[i] instanceof Terminal ? ((Terminal) a[i]).getName() : ((Address) a[i]).getName());
        return s.toString();
    }

    /** Observes the address and its phone, and waits until both are in service. */
    static Address observe(String dn) throws Exception {
        // Events are ignored; the tests read states straight from the Call objects.
        CallObserver none = new CallObserver() {
            public void callChangedEvent(CallEv[] ev) {
            }
        };
        CiscoAddress a = (CiscoAddress) provider.getAddress(dn);
        // Takes only the first terminal; an address with no terminals would throw here.
        CiscoTerminal t = (CiscoTerminal) a.getTerminals()[0];
        a.addCallObserver(none);
        t.addCallObserver(none);
        // Gives up after 10 s without failing; a later await then reports the wrong states.
        for (int i = 0; i < 100 && (a.getState() != CiscoAddress.IN_SERVICE || t.getState() != CiscoTerminal.IN_SERVICE); i++)
            Thread.sleep(100);
        return a;
    }

    static String states(Call call) {
        StringBuffer b = new StringBuffer();
        Connection[] c = call.getConnections();
        for (int i = 0; c != null && i < c.length; i++) {
            // Each connection becomes address=state, followed by /state for each of its terminal
            // connections. An address with none, such as the unobserved 1003 in the expected
            // strings, shows as just "1003=88".
            b.append(c[i].getAddress().getName()).append('=').append(((CallControlConnection) c[i]).getCallControlState());
            for (int j = 0; c[i].getTerminalConnections() != null && j < c[i].getTerminalConnections().length; j++)
                b.append('/').append(((CallControlTerminalConnection) c[i].getTerminalConnections()[j]).getCallControlState());
            b.append(' ');
        }
        return b.toString().trim();
    }

    static void await(String expected, Call call) throws Exception {
        // Polls every 100 ms for up to 10 s, then asserts, so a mismatch shows both strings.
        for (int i = 0; i < 100 && !states(call).equals(expected); i++)
            Thread.sleep(100);
        assertEquals(expected, states(call));
    }

    @Test(timeout = 60000)
    public void loginListsTheTerminalsAndAddressesOfTheDataFile() throws Exception {
        assertEquals(Provider.IN_SERVICE, provider.getState());
        // The expected names are those of the data file loaded in startServer, sorted by names.
        assertEquals("[CTIPort1, RoutePoint1, SEP000000001001, SEP000000001002, SEP000000001003]",
                names(provider.getTerminals()));
        assertEquals("[1001, 1002, 1003, 2001, 3001]", names(provider.getAddresses()));
    }

    @Test(timeout = 60000)
    public void wrongPasswordIsRefused() throws Exception {
        try {
            JtapiPeerFactory.getJtapiPeer(null).getProvider("127.0.0.1;login=user;passwd=wrong;");
            fail("provider opened with a wrong password");
        } catch (PlatformException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("bad login or password") >= 0);
        }
    }

    /** 1002 answers by itself; its caller holds, retrieves and hangs up. */
    @Test(timeout = 60000)
    public void callIsConnectedHeldRetrievedAndDropped() throws Exception {
        // 1002 is observed too, and its terminal connection shows in the expected states, unlike
        // the unobserved 1003 in later tests.
        Address a = observe("1001");
        observe("1002");
        Call call = provider.createCall();
        // The first connection returned is the caller's, 1001's, which the hold and the disconnect
        // below use.
        Connection[] c = call.connect(a.getTerminals()[0], a, "1002");
        await("1001=88/98 1002=88/98", call);
        CallControlTerminalConnection caller = (CallControlTerminalConnection) c[0].getTerminalConnections()[0];
        // Only the caller's terminal-connection state changes, from 98 to 99; both connection
        // states stay 88.
        caller.hold();
        await("1001=88/99 1002=88/98", call);
        caller.unhold();
        await("1001=88/98 1002=88/98", call);
        c[0].disconnect();
        // Disconnecting the caller leaves no connections, and the call is then expected to be
        // INVALID.
        await("", call);
        assertEquals(Call.INVALID, call.getState());
    }

    @Test(timeout = 60000)
    public void callToANumberTheServerLacksFailsTheConnect() throws Exception {
        Address a = observe("1001");
        Call call = provider.createCall();
        try {
            // 9999 is not among the data file's addresses, so connect fails its post conditions.
            call.connect(a.getTerminals()[0], a, "9999");
            fail("connected to an unknown number");
        } catch (PlatformException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("post conditions of connect()") >= 0);
        }
    }

    // Features that bring in 1003, which no observer of this provider watches.

    /** 1001 talks with 1002 and consults 1003. */
    static CallControlCall[] consult() throws Exception {
        Address a = observe("1001");
        observe("1002");
        CallControlCall call = (CallControlCall) provider.createCall();
        call.connect(a.getTerminals()[0], a, "1002");
        await("1001=88/98 1002=88/98", call);
        CallControlCall consult = (CallControlCall) provider.createCall();
        // Consults from 1001's terminal connection on the first call; 1001 is in both calls until
        // the conference or the transfer.
        consult.consult(call.getConnections()[0].getTerminalConnections()[0], "1003");
        await("1001=88/98 1003=88", consult);
        return new CallControlCall[] { call, consult };
    }

    @Test(timeout = 60000)
    public void conferenceTakesTheUnobservedPartyIn() throws Exception {
        CallControlCall[] c = consult();
        // The consult call merges into the first call, which then holds all three parties.
        c[0].conference(c[1]);
        await("1001=88/98 1002=88/98 1003=88", c[0]);
        // The park test reads provider.getCalls()[0] from the shared provider, so a call left over
        // here could be picked there.
        c[0].drop();
    }

    @Test(timeout = 60000)
    public void transferLeavesTheOtherPartyWithTheUnobservedOne() throws Exception {
        CallControlCall[] c = consult();
        c[0].transfer(c[1]);
        await("1002=88/98 1003=88", c[0]);
        c[0].drop();
    }

    /** With park numbers monitored, 1002 parks its call with 1003, and 1001 takes it back. */
    @Test(timeout = 60000)
    public void parkAndUnparkAreReportedAndTheCallGoesOnWithTheParkedParty() throws Exception {
        // A Vector, whose methods are synchronized, collects the reasons added in the observer
        // callback, which the polling loop below reads.
        final Vector parks = new Vector();
        ProviderObserver o = new ProviderObserver() {
            public void providerChangedEvent(ProvEv[] ev) {
                for (int i = 0; i < ev.length; i++)
                    if (ev[i] instanceof CiscoProvCallParkEv)
                        parks.addElement(new Integer(((CiscoProvCallParkEv) ev[i]).getReason()));
            }
        };
        provider.addObserver(o);
        ((CiscoProvider) provider).registerFeature(CiscoProvFeatureID.MONITOR_CALLPARK_DN);
        // The finally block undoes the registration and the observer even when an assertion fails,
        // because the other tests share the provider.
        try {
            Address a = observe("1002"), b = observe("1001");
            Call call = provider.createCall();
            Connection[] c = call.connect(a.getTerminals()[0], a, "1003");
            await("1002=88/98 1003=88", call);
            // park returns where the call was parked, and unPark on 1001's terminal uses that to
            // take the call.
            String at = ((CiscoConnection) c[0]).park();
            ((CiscoTerminal) b.getTerminals()[0]).unPark(b, at);
            // Waits until the first listed call is no longer the parked Call object; the test
            // expects the unparked call to appear as a different Call.
            for (int i = 0; i < 100 && (provider.getCalls() == null || provider.getCalls()[0] == call); i++)
                Thread.sleep(100);
            await("1001=88/98 1003=88", provider.getCalls()[0]);
            // The park and unpark events may come after the states settle, so the loop waits until
            // both have arrived.
            for (int i = 0; i < 100 && parks.size() < 2; i++)
                Thread.sleep(100);
            assertEquals("[" + CiscoProvCallParkEv.REASON_CALLPARK + ", " + CiscoProvCallParkEv.REASON_CALLUNPARK + "]",
                    parks.toString());
            ((CallControlCall) provider.getCalls()[0]).drop();
        } finally {
            ((CiscoProvider) provider).unregisterFeature(CiscoProvFeatureID.MONITOR_CALLPARK_DN);
            provider.removeObserver(o);
        }
    }
}
