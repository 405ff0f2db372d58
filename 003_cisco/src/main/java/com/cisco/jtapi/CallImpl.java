/*
 * Implements one telephony call over the CTI line and call objects. Request methods such as
 * connect, offHook, consult, conference, transfer and drop check the call's state, send the CTI
 * request, then block on a condition. Event-side code sets that condition through addConnection,
 * addTerminalConnection, connectionFailed and setState. connect, offHook, consult, conference and
 * transfer create their condition field just before the request and clear it in a finally block,
 * so a non-null condition means a request is waiting. Observers are kept as proxies mapped to the
 * observed call, address or terminal: deliverEvents sends to all of them, sends a snapshot first
 * to late joiners, and applies queued removals afterwards.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.LinkedList;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoConsultCall;
import com.cisco.jtapi.extensions.CiscoPartyInfo;
import com.cisco.jtapi.extensions.CiscoRTPParams;

import java.util.Enumeration;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.capabilities.CallCapabilities;

/**
 * Holds one call's connections, observers, party information and pending-request conditions.
 * Call-control requests are driven from here, and a CallManager built for this call supplies
 * snapshots and terminal-connection lookups.
 */
final class CallImpl extends ObjectContainerImpl
        implements CiscoConsultCall, CallObservable {

    boolean failed;
    ProviderImpl provider;
    /**
     * Call state, read by every precondition check: 32, 33 and 34 are named IDLE, ACTIVE and
     * INVALID by stateToString. The two-argument constructor starts a call at 32.
     */
    int state;
    /**
     * Connections in arrival order. Its monitor also guards addressesForThisCall, so code that
     * reads or changes either list locks this vector.
     */
    VectorLight connectionVector;
    /**
     * Maps observer proxies to the object they observe (this call, an address or a terminal).
     * deliverEvents walks its keys to reach every observer.
     */
    ProxyMap callObserverProxyMap;
    CallManager callManager;
    /**
     * Counts connection arrivals for connect, offHook, consult and connection-based conference. It
     * is non-null only while one of those requests waits.
     */
    CountedCondition connsAddedSemaphore;
    /**
     * Set instead of connsAddedSemaphore when a connection arrives with one of the redirect reason
     * values tested in addConnection.
     */
    CountedCondition redirectConnAddedSemaphore;
    /**
     * Set by addTerminalConnection when a terminal connection appears on unParkingTerminal's
     * terminal.
     */
    CountedCondition termConnAddedSemaphore;
    /**
     * Created by transfer(Call) before DirectTransfer and waited on until set elsewhere or until
     * the timeout passes.
     */
    Condition transferEndedSemaphore;
    Condition conferenceEndedSemaphore;
    Condition dtmfCompleteSemaphore;
    /**
     * Proxies that joined while the call already had more than one connection; deliverEvents sends
     * each of them one snapshot in place of its next event set.
     */
    VectorLight snapshotTable;
    /**
     * One address entry per added connection, removed with the connection; getAddresses copies it
     * under the connectionVector lock.
     */
    VectorLight addressesForThisCall;
    Address callingAddress;
    Address calledAddress;
    Terminal callingTerminal = null;
    Address lastRedirectedAddress;
    /**
     * Explicit controllers chosen by the application. The primary-controller lookups read them
     * before searching, and every conference or transfer attempt clears them on both calls in its
     * finally block.
     */
    TerminalConnection conferenceController;
    TerminalConnection transferController;
    TerminalImpl controllingTerminal;
    /**
     * Objects whose automatic observers are to be dropped. deleteConnection fills it, and
     * commitDeleteAutomaticCallObservers empties it after event delivery.
     */
    VectorLight deleteAutoCallObsVector;
    CCNGlobalCallID gcID;
    /**
     * Last held terminal connection; getHeldTerminalConnection and getConsultingTerminalConnection
     * both return it.
     */
    TerminalConnection lastHeldTermConn;
    ConferenceManager conferenceManager;
    TransferManager transferManager;
    /**
     * Armed by drop() only when the drop can be confirmed; setState(34) sets it so drop() stops
     * waiting.
     */
    Condition callInvalidSemaphore;
    /**
     * Exactly one of these two is true once set through setConferenceEnable or setTransferEnable.
     * The constructor starts with transfer on, so consult sets up a transfer by default.
     */
    boolean conferenceEnabled;
    boolean transferEnabled;
    CallIDImpl callID;
    /**
     * Marks which kind of consult this call was set up by. canConference() refuses while
     * transferConsult is true, and a conference attempt resets conferenceConsult.
     */
    boolean transferConsult = false;
    boolean conferenceConsult = false;
    String providerID;
    Address currentCallingAddress;
    Address currentCalledAddress;
    Address modifiedCallingAddress;
    Address modifiedCalledAddress;
    String currentCallingDisplayName;
    String currentCalledDisplayName;
    Terminal unParkingTerminal = null;
    /**
     * Presentation flags start true and change only together with their address, through the
     * matching set*Address methods.
     */
    boolean callingAddressPI = true;
    boolean callingAddressDisplayNamePI = true;
    boolean calledAddressPI = true;
    boolean calledAddressDisplayNamePI = true;
    boolean currentCallingAddressPI = true;
    boolean currentCallingAddressDisplayNamePI = true;
    boolean currentCalledAddressPI = true;
    boolean currentCalledAddressDisplayNamePI = true;
    boolean lastRedirectingAddressPI = true;
    boolean lastRedirectingAddressDisplayNamePI = true;
    boolean tempFeatureCallObject = false;
    String currentCalledPartyUnicodeDisplayName;
    String currentCallingPartyUnicodeDisplayName;
    int currentCalledPartyUnicodeDisplayNamelocale;
    int currentCallingPartyUnicodeDisplayNamelocale;
    CiscoPartyInfo currentCalledPartyDnInfo;
    CiscoPartyInfo currentCallingPartyDnInfo;
    CiscoPartyInfo lrpDnInfo;
    CiscoPartyInfo origCalledPartyDnInfo;
    boolean callClearedDueToTransfer = false;
    // Address of the original conference controller; checked before a
    // conference consult is allowed.
    AddressImpl originalConferenceControllerAddress = null;
    /**
     * Timeout, in milliseconds, for every post-condition wait; read once from the provider in the
     * constructor, so later provider changes do not affect this call.
     */
    private long postConditionTimeOut;

    private ConnectionIDImpl parkedPartyConnectionID = null;

    /**
     * Park address of the call; deleteConnection resets it when the connection on that address
     * leaves.
     */
    private AddressImpl parkAddress = null;

    /**
     * External addresses whose call count this call has raised; setState(34) lowers the count on
     * each of them once.
     */
    VectorLight callExternalAddresses = new VectorLight();

    /**
     * Builds the per-call helpers: the CallManager and CallIDImpl both get this call, and the call
     * ID wraps the global call ID passed in.
     */
    CallImpl(ProviderImpl provider, CCNGlobalCallID gcID, int state) {
        this.provider = provider;
        this.postConditionTimeOut = provider.getJtapiPostConditionTimeoutMillis();
        this.gcID = gcID;
        this.state = state;
        this.connectionVector = new VectorLight();
        this.callObserverProxyMap = new ProxyMap();
        this.deleteAutoCallObsVector = new VectorLight();
        this.addressesForThisCall = new VectorLight();
        this.callManager = new CallManager(provider, this);
        this.callID = new CallIDImpl(gcID, this);
        this.snapshotTable = new VectorLight();
        transferEnabled = true;
        conferenceEnabled = false;
        this.providerID = provider.getProviderID();
    }

    /**
     * A call created without a state starts IDLE (32), the only state connect, offHook and consult
     * accept.
     */
    CallImpl(ProviderImpl provider, CCNGlobalCallID gcID) {
        this(provider, gcID, 32);
    }

    /**
     * Called as a connection joins. It records the connection and its address under the
     * connectionVector lock, attaches automatic observers of that address, then counts the arrival
     * on the condition a waiting request created. The connection is appended before observers are
     * attached, so addAutomaticCallObservers already sees the new size.
     */
    synchronized void addConnection(Connection connection) {
        synchronized (connectionVector) {
            connectionVector.addElement(connection);
            addAutomaticCallObservers(connection.getAddress());
            addressesForThisCall.addElement(connection.getAddress());
        }
        // Redirect reasons wake the redirect waiter, if there is one.
        if ((((ConnectionImpl) connection).getReason() == 6 || ((ConnectionImpl) connection).getReason() == 5 || ((ConnectionImpl) connection).getReason() == 7 || ((ConnectionImpl) connection).getReason() == 13) && redirectConnAddedSemaphore != null) {
            redirectConnAddedSemaphore.set();
        } else {
            // Any other reason, or a redirect reason with no redirect waiter, counts toward
            // connsAddedSemaphore. For example, reason 6 with redirectConnAddedSemaphore null sets
            // connsAddedSemaphore, which connect() counts toward its target of two.
            if (connsAddedSemaphore != null) {
                connsAddedSemaphore.set();
            }
        }
    }

    /**
     * Stops every pending connection wait with the JTAPI cause mapped from callctlcause. Waiting
     * requests then see fewer arrivals than needed and report that cause. Conditions that are null
     * because no request waits are skipped. Exceptions from interrupt are caught per condition, so
     * a problem with one does not keep the others waiting.
     */
    synchronized void connectionFailed(Connection connection, int callctlcause) {
        // Interrupt all waiting conditions with the failure cause.
        if (connsAddedSemaphore != null) {
            try {
                connsAddedSemaphore.interrupt(JTAPIMapper.getJtapiExceptionCauseFromCallCtlCause(callctlcause));
            } catch (Exception excep) {
                if (excep instanceof NullPointerException) {
                    if (provider.out.jtapiDebugTraceEnabled()) {
                        provider.out.jtapiDebugTrace(
                                "[" + callID + "]Null pointer exception when interrupting connsAddedSemaphore in CallImpl.connectionFailed()");
                    } else if (provider.out.jtapiDebugTraceEnabled()) {
                        provider.out.jtapiDebugTrace(
                                "[" + callID + "]Exception when interrupting connsAddedSemaphore in CallImpl.connectionFailed()");
                    }
                }
            }
        }
        if (redirectConnAddedSemaphore != null) {
            try {
                redirectConnAddedSemaphore.interrupt(JTAPIMapper.getJtapiExceptionCauseFromCallCtlCause(callctlcause));
            } catch (Exception excep) {
                if (excep instanceof NullPointerException) {
                    if (provider.out.jtapiDebugTraceEnabled()) {
                        provider.out.jtapiDebugTrace(
                                "[" + callID + "]Null pointer exception when interrupting redirectConnAddedSemaphore in CallImpl.connectionFailed()");
                    } else if (provider.out.jtapiDebugTraceEnabled()) {
                        provider.out.jtapiDebugTrace(
                                "[" + callID + "]Exception when interrupting redirectConnAddedSemaphore in CallImpl.connectionFailed()");
                    }
                }
            }
        }
        if (termConnAddedSemaphore != null) {
            try {
                termConnAddedSemaphore.interrupt(JTAPIMapper.getJtapiExceptionCauseFromCallCtlCause(callctlcause));
            } catch (Exception excep) {
                if (excep instanceof NullPointerException) {
                    if (provider.out.jtapiDebugTraceEnabled()) {
                        provider.out.jtapiDebugTrace(
                                "[" + callID + "]Null pointer exception when interrupting termConnAddedSemaphore in CallImpl.connectionFailed()");
                    } else if (provider.out.jtapiDebugTraceEnabled()) {
                        provider.out.jtapiDebugTrace(
                                "[" + callID + "]Exception when interrupting termConnAddedSemaphore in CallImpl.connectionFailed()");
                    }
                }
            }
        }
    }

    /**
     * Only matters during an unpark wait, when both termConnAddedSemaphore and unParkingTerminal
     * are set. Terminals are matched by name with equals, so a terminal whose name is null never
     * sets the condition.
     */
    void addTerminalConnection(TerminalConnection termConn) {
        if (termConnAddedSemaphore != null && unParkingTerminal != null) {
            if (termConn.getTerminal().getName() != null && termConn.getTerminal().getName().equals(unParkingTerminal.getName())) {
                termConnAddedSemaphore.set();
            }
        }
    }

    void setTransferManager(TransferManager manager) {
        transferManager = manager;
    }

    void setConferenceManager(ConferenceManager manager) {
        conferenceManager = manager;
    }

    TransferManager getTransferManager() {
        return transferManager;
    }

    ConferenceManager getConferenceManager() {
        return conferenceManager;
    }

    /**
     * Attaches the observers registered on an address or terminal to this call. An object that is
     * neither contributes no proxies.
     */
    synchronized void addAutomaticCallObservers(Object object) {
        VectorLight proxies = null;
        if (object instanceof IntraProviderAddress) {
            proxies = ((IntraProviderAddress) object).getCallObserverProxies();
        } else if (object instanceof Terminal) {
            proxies = ((TerminalImpl) object).getCallObserverProxies();
        }
        if (proxies != null && !proxies.isEmpty()) {
            for (Enumeration obsvrs = proxies.elements(); obsvrs.hasMoreElements(); ) {
                ObserverProxy proxy = (ObserverProxy) obsvrs.nextElement();
                // A non-null result is treated as a new mapping: only then is observation
                // established on the proxy and, if needed, a snapshot queued. Proxies already
                // mapped are left as they are.
                ObserverProxy proxyAdded = callObserverProxyMap.mapProxyToObserved(proxy, object);
                if (proxyAdded != null) {
                    // Establish observation for observers that are added
                    proxy.addObject(this);
                }
                // Example: when the second connection's address brings an observer, the vector
                // size is already 2, so that proxy goes into snapshotTable and its next delivery
                // is a snapshot. With only the first connection, size 1, no snapshot is queued.
                synchronized (connectionVector) {
                    // If we have more than 1 conn we need to add the new observers to snapshot List.
                    // This way we ensure that we send only the required SNAPSHOT events to the new
                    // guys.
                    if (proxyAdded != null && connectionVector.size() > 1) {
                        addToSnapshotTable(proxyAdded);
                    }
                }
            }
        }
    }

    /**
     * Maps one given proxy and, when the mapping is new, queues a snapshot straight to that proxy
     * instead of going through snapshotTable. Unlike the other overload, it does not call
     * proxy.addObject. The snapshot arguments differ from those deliverEvents uses for
     * snapshotTable members, and a null snapshot is ignored by the target overload.
     */
    void addAutomaticCallObservers(Object object, ObserverProxy proxy) {
        //Update the ProxyMap
        ObserverProxy proxyAdded = callObserverProxyMap.mapProxyToObserved(proxy, object);
        if (proxyAdded != null) {
            // Send SNAPSHOT_* events to the new observer.
            deliverEvents(this.snapshotCall(110, 31, 135, 110, 12),
                    proxy);
        }
    }

    /**
     * Locks snapshotTable because deliverEvents reads and removes entries under the same lock.
     */
    void addToSnapshotTable(ObserverProxy proxy) {
        synchronized (snapshotTable) {
            snapshotTable.addElement(proxy);
        }
    }

    /**
     * Observers stay attached while the address still has more than one connection on this call.
     * Example: the address has 3 connections and 2 are on this call, so count is 2 and the result
     * is false. If only 1 is on this call, or the address has at most one connection or none, the
     * result is true.
     */
    boolean canDeleteObserver(Address address) {
        Connection[] conns = null;
        int count = 0;

        conns = address.getConnections();

        if (conns != null && conns.length > 1) {
            // Keep the observers if the address has more than one connection on this call.
            for (int i = 0; i < conns.length; i++) {
                if (conns[i].getCall() != null && conns[i].getCall().equals(this)) {
                    count++;
                }
            }
            if (count > 1) {
                //Don't remove.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Observer removal is only queued here. The commit happens in deliverEvents after the current
     * event set has gone to the mapped proxies, so observers of the departing address still
     * receive that set before their observation ends.
     */
    void deleteConnection(Connection connection) {
        if (canDeleteObserver(connection.getAddress())) {
            deleteAutomaticCallObservers(connection.getAddress());
        }

        synchronized (connectionVector) {
            connectionVector.removeElement(connection);
            addressesForThisCall.removeElement(connection.getAddress());
        }
        // reset the parkAddress once its connection leaves the call
        if (this.parkAddress != null && connection.getAddress() != null && ((AddressImpl) connection.getAddress()).equals(parkAddress)) {
            parkAddress = null;
        }
    }

    /**
     * Queues under the queue's own lock so deliverEvents can commit without racing an addition.
     */
    void deleteAutomaticCallObservers(Object object) {
        synchronized (deleteAutoCallObsVector) {
            deleteAutoCallObsVector.addElement(object);
        }
    }

    /**
     * Applies queued removals. It takes the proxies mapped to each queued object out of
     * callObserverProxyMap, ends observation for them through sendObservationEnded, then drops the
     * processed objects from the queue. Holds both this call's monitor and the queue lock,
     * matching the order used by deliverEvents.
     */
    synchronized void commitDeleteAutomaticCallObservers() {
        Enumeration callObsrvs;
        synchronized (deleteAutoCallObsVector) {
            if (!deleteAutoCallObsVector.isEmpty()) {
                VectorLight objectsToBeRemoved = new VectorLight();

                Object object;
                // The update clause adds the visited object to objectsToBeRemoved after its body
                // runs, so only visited objects are later taken off the queue.
                for (callObsrvs = deleteAutoCallObsVector.elements(); callObsrvs.hasMoreElements(); objectsToBeRemoved.addElement(object)) {
                    object = callObsrvs.nextElement();

                    VectorLight observerProxiesRemoved = callObserverProxyMap.removeObserved(object);
                    if (observerProxiesRemoved != null && !observerProxiesRemoved.isEmpty()) {
                        if (transferManager != null) {
                            VectorLight observersAtTransferStart = null;
                            observersAtTransferStart = transferManager.transferObservers;
                            // Proxies are spared only while a transfer manager names a consult
                            // call other than this one and recorded observers at transfer start.
                            // Removed proxies found in that recorded set are left out of
                            // sendObservationEnded; in every other case all removed proxies end
                            // observation.
                            if (transferManager.getConsultCall() == null || transferManager.getConsultCall().equals(this) || observersAtTransferStart.isEmpty()) {
                                // Do Nothing here.
                            } else {
                                VectorLight proxiesToBeRemoved = new VectorLight();
                                for (callObsrvs = observerProxiesRemoved.elements(); callObsrvs.hasMoreElements(); ) {
                                    ObserverProxy proxy = (ObserverProxy) callObsrvs.nextElement();
                                    if (observersAtTransferStart.contains(proxy)) {
                                        proxiesToBeRemoved.addElement(proxy);
                                    }
                                }
                                for (callObsrvs = proxiesToBeRemoved.elements(); callObsrvs.hasMoreElements(); ) {
                                    observerProxiesRemoved.removeElement(callObsrvs.nextElement());
                                }
                            }
                        }
                        // If every removed proxy was spared, no observation-ended request is made.
                        if (!observerProxiesRemoved.isEmpty()) {
                            sendObservationEnded(observerProxiesRemoved);
                        }
                    }
                }

                // Removes processed objects only after the walk, so the queue is not changed while
                // it is being enumerated.
                for (callObsrvs = objectsToBeRemoved.elements(); callObsrvs.hasMoreElements(); deleteAutoCallObsVector.removeElement(callObsrvs.nextElement())) {
                }
            }
        }
    }

    /**
     * Sends one event set to every mapped proxy. Proxies waiting in snapshotTable get a snapshot
     * instead and leave the table. Queued observer removals are committed afterwards. With no
     * mapped proxies it returns at once, leaving snapshotTable and the removal queue untouched.
     */
    public void deliverEvents(JtapiEventSet eventSet) {
        JtapiEventSet jtapiEventSet = null;
        JtapiEventSet snapshot = null;
        Enumeration observerEnum;
        ObserverProxy proxy;

        if (!callObserverProxyMap.isEmpty()) {
            synchronized (snapshotTable) {
                if (!snapshotTable.isEmpty()) {
                    // One snapshot is built per delivery and shared by all pending proxies. It is
                    // built only when at least one proxy is pending, so normal deliveries avoid
                    // asking the CallManager for a snapshot.
                    snapshot = snapshotCall(100, 31, 128, 100, 12);
                }

                observerEnum = callObserverProxyMap.keys();
                while (observerEnum.hasMoreElements()) {
                    proxy = (ObserverProxy) observerEnum.nextElement();

                    if (snapshotTable.contains(proxy)) { // it means previously NOT a member of callObserverProxyMap,
                        //so sending event with newMetaEventFlag set to true
                        snapshotTable.removeElement(proxy);
                        jtapiEventSet = snapshot;
                    } else {
                        jtapiEventSet = eventSet;
                    }

                    // A null set, as when snapshotCall found no events, is skipped for that proxy,
                    // and a snapshot proxy has still left snapshotTable.
                    if (jtapiEventSet != null) {
                        if (provider.out.jtapiDebugTraceEnabled()) {
                            provider.out.jtapiDebugTrace(
                                    "[" + callID + "]CallImpl.deliverEvents(): " + "for all " + callObserverProxyMap.size() + " observers ");
                        }
                        proxy.queueEvents(jtapiEventSet);
                    }
                }

                // The commit runs after queuing, so observers being removed still receive the set
                // just delivered.
                synchronized (deleteAutoCallObsVector) {
                    if (!deleteAutoCallObsVector.isEmpty()) {
                        commitDeleteAutomaticCallObservers();
                    }
                }

            }
        }
    }

    /**
     * Delivers the events only to the given observer proxies.
     */
    public void deliverEvents(JtapiEventSet eventSet, VectorLight proxyVector) {
        // Ignores snapshotTable, so proxies pending there receive this set as is rather than a
        // snapshot.
        if (eventSet != null && proxyVector != null) {
            for (Enumeration observerEnum = proxyVector.elements(); observerEnum.hasMoreElements(); ) {
                ObserverProxy proxy = (ObserverProxy) observerEnum.nextElement();
                proxy.queueEvents(eventSet);
            }
        }
        // Queued removals are committed here even when eventSet or proxyVector is null.
        synchronized (deleteAutoCallObsVector) {
            if (!deleteAutoCallObsVector.isEmpty()) {
                commitDeleteAutomaticCallObservers();
            }
        }
    }

    /**
     * This version of deliverEvents() is needed to send events to newly added
     * observers. The addAutomaticCallObservers() method calls this method to
     * queue SNAPSHOT_* events to the new observer.
     */
    public void deliverEvents(JtapiEventSet eventSet, ObserverProxy proxy) {
        // Neither snapshotTable nor the removal queue is consulted. A null set or proxy is
        // ignored, which covers a snapshotCall that found no events.
        if (eventSet != null && proxy != null) {
            proxy.queueEvents(eventSet);
        }
    }


    /*
     * Ends call observation for the given observer proxies.
     */
    public final void sendObservationEnded(VectorLight observerProxies) {
        // A null list is ignored, and the trace reports the number of proxies being ended.
        if(observerProxies == null) {
            return;
        }

        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.out.jtapiDebugTrace(
                    "[" + callID + "]CallObservationEndedEv event to " + observerProxies.size() + " observers.");
        }

        for (Enumeration proxyEnum = observerProxies.elements(); proxyEnum.hasMoreElements(); ) {
            ObserverProxy proxy = (ObserverProxy) proxyEnum.nextElement();
            // Ending is delegated to the provider for each proxy, pairing its observer with this
            // call. The proxies are not removed from callObserverProxyMap here because
            // commitDeleteAutomaticCallObservers has already removed them through removeObserved.
            provider.removeCallObserverProxy(proxy.getObserver(), this);
        }
    }

    /**
     * Asks the CallManager for events describing the call's current state. The first event is
     * flagged as a new meta event, and the chain starting at the list head is wrapped as a call
     * event set. Returns null when the CallManager produced no events, which every caller
     * tolerates.
     */
    JtapiEventSet snapshotCall(int cause, int ccnCause, int metaCode, int callCtlCause, int reason) {
        LinkedList snapshotEvents =
                callManager.snapshotCall(cause, ccnCause, metaCode, callCtlCause, reason);

        if (!snapshotEvents.isEmpty()) {
            ((EvImpl) snapshotEvents.firstElement()).setNewMetaEventFlag();
            return new JtapiCallEventSet(snapshotEvents.head());
        } else {
            return null;
        }
    }


    /**
     * Records any new state. Only INVALID (34) starts teardown: it wakes drop(), lowers call
     * counts on the external addresses added by insertExternalAddress, removes the call from both
     * call-factory tables keyed by gcID, then calls clearConfManager. Other values are stored
     * without side effects.
     */
    void setState(int state) {
        this.state = state;
        if (state == 34) { //call state is invalid
            //Wake up anybody waiting for the Invalid state.
            if (callInvalidSemaphore != null) {
                callInvalidSemaphore.set();
            }

            // Decrement callcount by 1 on the associated ExtraProviderAddress objects(s)
            for (Enumeration addrs = callExternalAddresses.elements(); addrs.hasMoreElements(); ) {
                ExtraProviderAddress exAddr = (ExtraProviderAddress) addrs.nextElement();
                if (exAddr != null) {
                    exAddr.decrementCallCount();
                }
            }

            provider.getCallFactory().deleteMappedCall(gcID);
            // Delete call from table with GCIDs.
            provider.getCallFactory().deleteCall(gcID);

            clearConfManager();
        }
    }

    /**
     * Only an IDLE call (32) can originate; connect and offHook check this before touching the
     * line.
     */
    boolean canConnect() {
        if (state == 32) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With both arguments null this is the plain IDLE check. Otherwise the state is not checked:
     * the result is true only for a provider terminal and in-provider address where the address
     * has a line on that terminal. One null argument gives false.
     */
    boolean canConnect(Terminal terminal, Address address) {
        if (address == null && terminal == null) {
            return canConnect();
        }

        if (terminal instanceof TerminalImpl &&
                address instanceof IntraProviderAddress) {
            if (((IntraProviderAddress) address).getLine(terminal) != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only for an ACTIVE call (33), with no terminal-connection checks.
     */
    boolean canTransfer() {
        if (state == 33) {
            return true;
        }
        return false;
    }

    /**
     * Used for blind transfer. The call must be ACTIVE, tc's connection must be in call-control
     * state 88 and tc itself in call-control state 98. A null tc gives false.
     */
    boolean canTransfer(TerminalConnection tc) {
        if ((state == 33) && (tc != null)) {
            if (((CallControlConnection) tc.getConnection()).getCallControlState()
                    == 88 &&
                    ((CallControlTerminalConnection) tc).getCallControlState()
                            == 98) {
                return true;
            }
        }
        return false;
    }

    /**
     * Consult-transfer check: both controllers share a terminal, the calls differ and are both
     * ACTIVE, both connections are in call-control state 88, and each controller is in
     * call-control state 98 or 99. Example: tc1 at 99 and tc2 at 98 on the same terminal passes;
     * tc2 at 97 fails.
     */
    boolean canTransfer(Call otherCall,
                        TerminalConnectionImpl tc1, TerminalConnectionImpl tc2) {
        if (!tc1.getTerminal().equals(tc2.getTerminal())) {
            return false;
        }
        // Check for same call here
        if (equals(otherCall) ||
                state != 33 ||
                otherCall.getState() != 33) {
            return false;
        }
        if (tc1 == null ||
                tc2 == null ||
                ((CallControlConnection) tc1.getConnection()).getCallControlState() != 88 ||
                ((CallControlConnection) tc2.getConnection()).getCallControlState() != 88 ||
                ((tc1.getCallControlState() != 98) &&
                        (tc1.getCallControlState() != 99)) ||
                ((tc2.getCallControlState() != 98) &&
                        (tc2.getCallControlState() != 99))) {
            return false;
        }
        return true;
    }

    /**
     * False as soon as any other call is this call or either side is not ACTIVE. An empty array
     * makes no comparisons and returns true.
     */
    boolean canConference(Call[] otherCalls) {
        for (int i = 0; i < otherCalls.length; i++) {
            if (equals(otherCalls[i]) ||
                    state != 33 ||
                    otherCalls[i].getState() != 33) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same call and state checks as the array form. Each controller must then be in call-control
     * state 98 or 99; connection states are not checked here, unlike canTransfer.
     */
    boolean canConference(Call otherCall,
                          TerminalConnectionImpl tc1, TerminalConnectionImpl tc2, boolean arbitrary) {

        // Check for same call here
        if (equals(otherCall) ||
                state != 33 ||
                otherCall.getState() != 33) {
            return false;
        }

        if (tc1 == null ||
                ((tc1.getCallControlState() != 99) &&
                        (tc1.getCallControlState() != 98)) ||
                tc2 == null ||
                ((tc2.getCallControlState() != 98) &&
                        (tc2.getCallControlState() != 99))) {
            return false;
        }
        return true;
    }

    /**
     * The address of tc1's connection must match the original conference controller address of
     * every conferenced call on that address that has one recorded. Calls without a recorded
     * address, and calls not flagged as conferenced in their CallManager, impose nothing.
     */
    boolean canConferenceConsult(TerminalConnectionImpl tc1) {
        if (tc1 == null) {
            return false;
        }

        AddressImpl addressForTerminal = (AddressImpl) tc1.getConnection().getAddress();
        Connection[] connectionsOnAddress = addressForTerminal.getConnections();

        // Get the calls on this address.
        // For each conferenced call, the address must be the original conference
        // controller address of that call, if one is set.

        for (int i = 0; i < connectionsOnAddress.length; i++) {
            CallImpl callOnAddress = (CallImpl) connectionsOnAddress[i].getCall();
            if (callOnAddress.callManager.conferencedCall) {
                AddressImpl controllerAddress = callOnAddress.getOriginalConferenceControllerAddress();
                if (controllerAddress != null && !controllerAddress.equals(addressForTerminal)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Conference is refused only while this call is a transfer consult.
     */
    boolean canConference() {
        if (transferConsult) {
            return false;
        }
        return true;
    }

    /**
     * Same test as canConnect: only an IDLE call passes.
     */
    boolean canConsult() {
        if (state == 32) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This call must be the fresh IDLE call. tc must be in call-control state 98 and sit on a
     * different call that is ACTIVE. consult, consultWithoutMedia and consult(tc) all require
     * this.
     */
    public final boolean canConsult(TerminalConnection tc) {
        if ((state == 32) &&
                (tc != null) &&
                (((CallControlTerminalConnection) tc).getCallControlState() == 98) &&
                (tc.getConnection().getCall().getState() == 33)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for an ACTIVE call with at least two connections, at least one of them in call-control
     * state 88.
     */
    boolean canAddParty() {
        if (state == 33) {
            Connection conns[] = getConnections();
            if (conns != null && (conns.length >= 2)) {
                for (int i = 0; i < conns.length; i++) {
                    if (((CallControlConnection) conns[i]).getCallControlState()
                            == 88) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Return true if every internal connection can set its disconnect condition
    boolean isPostConditionInvalid() {
        // Counts internal connections that cannot set a disconnect condition. Example: three
        // connections, one external and two internal that both can, gives 0, so true. If one
        // internal connection cannot, the count is 1, so false. External connections never count.
        int validityCount = 0;
        VectorLight connnections = new VectorLight(getConnections());
        for (Enumeration conns = connnections.elements(); conns.hasMoreElements(); ) {
            ConnectionImpl conn = (ConnectionImpl) conns.nextElement();
            if (conn.isExternal()) {
                continue;
            }
            validityCount++;

            if (conn.canSetDisconnectCondition()) {
                validityCount--;
            }
        }
        if (validityCount > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requires an ACTIVE call and at least one internal connection that can disconnect. External
     * connections alone do not allow a drop.
     */
    boolean canDrop() {
        if (state == 33) {
            VectorLight connnections = new VectorLight(getConnections());
            for (Enumeration conns = connnections.elements(); conns.hasMoreElements(); ) {
                ConnectionImpl conn = (ConnectionImpl) conns.nextElement();
                if (conn.canDisconnect() && (!conn.isExternal())) {
                    return true;
                }
            }
        }
        return false;
    }

    void setParkedPartyConnectionID(ConnectionIDImpl parkedPartyConnectionID) {
        this.parkedPartyConnectionID = parkedPartyConnectionID;
    }


    void setParkAddress(AddressImpl parkAddress) {
        this.parkAddress = parkAddress;
    }

    AddressImpl getParkAddress() {
        return this.parkAddress;
    }

    ConnectionIDImpl getParkedPartyConnectionID() {
        return parkedPartyConnectionID;
    }

    /**
     * Goes through the first connection on that address; null when the address has no connection
     * here.
     */
    ICCNCall getICCNCall(AddressImpl address) {
        ConnectionImpl conn = (ConnectionImpl) getConnection(address);
        if (conn != null) {
            return conn.getCCNCall();
        } else {
            return null;
        }
    }

    /**
     * First connection whose address equals the argument. Connections with a null address are
     * skipped, and a null argument returns null without locking.
     */
    Connection getConnection(AddressImpl address) {
        if (address != null) {
            synchronized (connectionVector) {
                if (!connectionVector.isEmpty()) {
                    for (Enumeration conns = connectionVector.elements(); conns.hasMoreElements(); ) {
                        Connection conn = (Connection) conns.nextElement();
                        if (conn.getAddress() == null || !conn.getAddress().equals(address)) {
                            continue;
                        }
                        return conn;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty array, when no addresses are recorded. The copy is taken under
     * the connectionVector lock because addConnection and deleteConnection change
     * addressesForThisCall under that lock.
     */
    AddressImpl[] getAddresses() {
        AddressImpl[] addresses = null;
        synchronized (connectionVector) {
            if (!addressesForThisCall.isEmpty()) {
                addresses = new AddressImpl[addressesForThisCall.size()];
                addressesForThisCall.copyInto(addresses);
            }
        }
        return addresses;
    }

    /**
     * Unlike getConnection, collects every matching connection and returns an empty vector rather
     * than null.
     */
    VectorLight getConnections(AddressImpl address) {
        VectorLight connections = new VectorLight();
        if (address != null) {
            synchronized (connectionVector) {
                if (!connectionVector.isEmpty()) {
                    for (Enumeration conns = connectionVector.elements(); conns.hasMoreElements(); ) {
                        Connection conn = (Connection) conns.nextElement();
                        if (conn.getAddress() != null && conn.getAddress().equals(address)) {
                            connections.addElement(conn);
                        }
                    }
                }
            }
        }
        return connections;
    }

    /**
     * Addresses of connections not marked external, in arrival order; an address appears once per
     * internal connection on it.
     */
    VectorLight getInternalAddresses() {

        Connection conn;

        VectorLight addrsEnum = new VectorLight();
        synchronized (connectionVector) {
            if (!connectionVector.isEmpty()) {
                for (Enumeration connEnum = connectionVector.elements(); connEnum.hasMoreElements();) {
                    conn = (Connection) connEnum.nextElement();
                    if (((ConnectionImpl) conn).isExternal()) {
                        continue;
                    } else {
                        addrsEnum.addElement(conn.getAddress());
                    }
                }
            }
        }
        return addrsEnum;
    }

    public CiscoCallID getCallID() {
        return callID;
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while connections change. It
     * is null, not empty, when the call has no connections.
     */
    public Connection[] getConnections() {
        Connection connections[] = null;
        synchronized (connectionVector) {
            if (!connectionVector.isEmpty()) {
                connections = new Connection[connectionVector.size()];
                connectionVector.copyInto(connections);
            }
        }
        return connections;
    }

    public Provider getProvider() {
        return provider;
    }

    public int getState() {
        return state;
    }

    /**
     * Originates a call from a line to the dialed digits. Validation failures after the IDLE check
     * invalidate the call. On success it returns the connections present once two arrivals have
     * been counted.
     */
    public Connection[] connect(Terminal terminal,
                                Address address,
                                String dialedDigits)
            throws ResourceUnavailableException, PrivilegeViolationException,
            InvalidPartyException, InvalidArgumentException, InvalidStateException,
            MethodNotSupportedException {
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: connect (" + terminal + ", " +
                            address + ", " + dialedDigits + ")");
        }
        provider.assertValidState();

        // An empty destination invalidates the call before the error is reported. Since connect
        // needs IDLE, this call object cannot be used for another connect.
        if (dialedDigits == null || dialedDigits.length() == 0) {
            setState(34);
            ExHandler.throwIt(this,
                    new InvalidPartyExceptionImpl(1,
                            "Destination must be a valid telephone number."));
        }

        if (!canConnect()) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(this, 1, state,
                            "Did not meet pre-conditions -- call must be IDLE."));
        }

        // Terminal, address and line checks also set INVALID before reporting, unlike the same
        // checks in offHook.
        if (!(terminal instanceof TerminalImpl)) {
            setState(34);
            ExHandler.throwIt(this,
                    new InvalidArgumentExceptionImpl("Terminal " + terminal + " is not in the provider's domain."));
        }

        if (!(address instanceof IntraProviderAddress)) {
            setState(34);
            ExHandler.throwIt(this,
                    new InvalidArgumentExceptionImpl("Address " + address + " is not in the provider's domain."));
        }

        IntraProviderAddress localAddress = (IntraProviderAddress) address;
        localAddress.assertValidState();
        ICCNLine line = localAddress.getLine(terminal);
        if (line == null) {
            setState(34);
            ExHandler.throwIt(this,
                    new InvalidArgumentExceptionImpl("Address " + address +
                            " is not assigned to Terminal " + terminal + "."));
        }

        try {
            // The condition must exist before line.Connect so that connections reported during or
            // right after the request are counted.
            connsAddedSemaphore = new CountedCondition();
            try {
                line.Connect(gcID,
                        line.getName(), dialedDigits, null, "", 0);
            } catch (Exception e) {
                if (e instanceof CCNException) {
                    int hr = ((CCNException) e).getHResult();
                    // Maps the CTI result code to a JTAPI exception: the first two codes to
                    // InvalidPartyException, the next to ResourceUnavailableException, the next to
                    // InvalidStateException, and any other to PlatformException carrying the code.
                    switch (hr) {
                        case -1932787707:
                        case -1932787706:
                            ExHandler.throwIt(this,
                                    new InvalidPartyExceptionImpl(0,
                                            "Illegal calling party. ", hr));
                        case -1932787705:
                            ExHandler.throwIt(this,
                                    new ResourceUnavailableExceptionImpl(1,
                                            "Originator is unable to initiate call. ",
                                            hr));

                        case -1932787703:
                            ExHandler.throwIt(this,
                                    new InvalidStateExceptionImpl(this, 1, getState(),
                                            "Call state not valid to initiate calls ",
                                            hr));
                        default:
                            ExHandler.throwIt(this,
                                    new PlatformExceptionImpl("CCNException not handled:" + e, hr));
                    }
                } else {
                    ExHandler.throwIt(this,
                            new PlatformExceptionImpl("Exception other than CCNException: " + e));
                }
            }

            // Waits for two arrivals counted by addConnection. If the condition reports its timer
            // was reset during the wait, the wait runs again with a fresh timeout, so the total
            // wait can exceed postConditionTimeOut.
            do {
                connsAddedSemaphore.waitForCount(2, this.postConditionTimeOut);
            } while (connsAddedSemaphore.getIsResetTimer());

            // With fewer than two arrivals, the exception depends on the condition's cause. An
            // interrupt from connectionFailed carries the mapped call-control cause into the
            // PlatformException.
            if (connsAddedSemaphore.test() < 2) {
                // A cause of -1 means the wait timed out
                if (connsAddedSemaphore.getCause() == -1) {
                    ExHandler.throwIt(this,
                            new PlatformExceptionImpl(
                                    "Timeout - Could not meet post conditions of " +
                                            "connect()"));
                } else {
                    ExHandler.throwIt(this,
                            new PlatformExceptionImpl(
                                    "Could not meet post conditions of " +
                                            "connect()", connsAddedSemaphore.getCause()));
                }
            }
            Connection conns[] = getConnections();
            return conns;
        } finally {
            // A call still IDLE here never went ACTIVE, so it is marked INVALID whatever went
            // wrong after the checks. An ACTIVE call is left as it is.
            if (this.getState() == 32) {
                setState(34);
            }

            // Clearing the field stops later addConnection calls from setting a condition nobody
            // waits on.
            connsAddedSemaphore = null;
        }
    }

    /**
     * Adds an application observer to this call itself. A null or already-mapped observer is
     * ignored. A snapshot is sent only when the call is ACTIVE; an IDLE call has nothing to
     * describe yet.
     */
    public void addObserver(CallObserver observer) {
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest("[" + this + "]Request: addObserver(" + observer + ")");
        }
        if (observer != null) {
            if (!callObserverProxyMap.containsObserver(observer)) { // check for same observer added
                ObserverProxy proxy =
                        provider.createCallObserverProxy(observer, this);
                callObserverProxyMap.mapProxyToObserved(proxy, this);
                // Send SNAPSHOT_* events to the new observer.
                if (state == 33) {
                    deliverEvents(snapshotCall(110, 31, 135, 110, 12),
                            proxy);
                }
            }
        }
    }

    /**
     * Returns null, not an empty array, when there are no observers. The keys are read under the
     * map's monitor.
     */
    public CallObserver[] getObservers() {
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest("[" + this + "]Request: getObservers");
        }
        CallObserver observers[] = null;
        synchronized (callObserverProxyMap) {
            if (!callObserverProxyMap.isEmpty()) {
                VectorLight observerVector = new VectorLight();
                for (Enumeration elems = callObserverProxyMap.keys(); elems.hasMoreElements();) {
                    observerVector.addElement(((ObserverProxy) elems.nextElement()).getObserver());
                }
                observers = new CallObserver[observerVector.size()];
                observerVector.copyInto(observers);
            }
        }
        return observers;
    }

    /**
     * Unmaps the proxy the provider holds for this observer, then has the provider end this call's
     * observation. Null or unmapped observers are ignored.
     */
    public void removeObserver(CallObserver observer) {
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest("[" + this + "]Request: removeObserver()");
        }


        if (observer != null) {
            if (callObserverProxyMap.containsObserver(observer)) {
                ObserverProxy proxy = provider.getObserverProxy(observer);
                callObserverProxyMap.removeProxy(proxy);
                provider.removeCallObserverProxy(observer, this);
            }
        }
    }


    /**
     * Method getCapabilities.
     *
     * @return CallCapabilities
     */
    public CallCapabilities getCapabilities(Terminal terminal, Address address) {
        // Builds a new capabilities object for each call, from this call and the given terminal
        // and address; getCallCapabilities returns the same thing.
        return new CallCapabilitiesImpl(this, terminal, address);
    }

    /**
     * Method getCallCapabilities.
     *
     * @return CallCapabilities
     */
    public CallCapabilities getCallCapabilities(Terminal term, Address addr) {
        return getCapabilities(term, addr);
    }

    /**
     * Stores the calling address together with its two presentation flags. The current, called and
     * last-redirected setters below follow the same pattern.
     */
    void setCallingAddress(Address address, boolean callingPi, boolean callingNamePi) {
        this.callingAddress = address;
        this.callingAddressPI = callingPi;
        this.callingAddressDisplayNamePI = callingNamePi;

    }

    void setCalledAddress(Address address, boolean calledPi, boolean calledNamePi) {
        this.calledAddress = address;
        this.calledAddressPI = calledPi;
        this.calledAddressDisplayNamePI = calledNamePi;
    }

    void setLastRedirectedAddress(Address address, boolean lastRedirectingPi, boolean lastRedirectingNamePi) {
        this.lastRedirectedAddress = address;
        this.lastRedirectingAddressPI = lastRedirectingPi;
        this.lastRedirectingAddressDisplayNamePI = lastRedirectingNamePi;
    }

    void setCallingTerminal(Terminal terminal) {
        this.callingTerminal = terminal;
    }

    void setCurrentCallingAddress(Address address, boolean currentCallingPi, boolean currentCallingNamePi) {
        this.currentCallingAddress = address;
        this.currentCallingAddressPI = currentCallingPi;
        this.currentCallingAddressDisplayNamePI = currentCallingNamePi;
    }

    void setCurrentCallingDisplayName(String displayName) {
        this.currentCallingDisplayName = displayName;
    }

    void setCurrentCalledAddress(Address address, boolean currentCalledPi, boolean currentCalledNamePi) {
        this.currentCalledAddress = address;
        this.currentCalledAddressPI = currentCalledPi;
        this.currentCalledAddressDisplayNamePI = currentCalledNamePi;
    }

    void setCurrentCalledDisplayName(String displayName) {
        this.currentCalledDisplayName = displayName;
    }

    void setModifiedCallingAddress(Address address) {
        this.modifiedCallingAddress = address;
    }

    void setModifiedCalledAddress(Address address) {
        this.modifiedCalledAddress = address;
    }

    /**
     * getConsultingTerminalConnection returns the terminal connection recorded here.
     */
    void setHeldTerminalConnection(TerminalConnection termConn) {
        this.lastHeldTermConn = termConn;
    }

    TerminalConnection getHeldTerminalConnection() {
        return lastHeldTermConn;
    }

    public TerminalConnection getConsultingTerminalConnection() {
        return lastHeldTermConn;
    }

    public Address getCallingAddress() {
        return callingAddress;
    }

    public Terminal getCallingTerminal() {
        return callingTerminal;
    }

    public Address getCalledAddress() {
        return calledAddress;
    }

    public Address getLastRedirectedAddress() {
        return lastRedirectedAddress;
    }

    public Address getCurrentCallingAddress() {
        return currentCallingAddress;
    }

    public Address getCurrentCalledAddress() {
        return currentCalledAddress;
    }

    public Address getModifiedCallingAddress() {
        return modifiedCallingAddress;
    }

    public Address getModifiedCalledAddress() {
        return modifiedCalledAddress;
    }

    public String getCurrentCalledPartyDisplayName() {
        return currentCalledDisplayName;
    }

    public String getCurrentCallingPartyDisplayName() {
        return currentCallingDisplayName;
    }

    /**
     * Not supported: the request is rejected with MethodNotSupportedException regardless of state
     * or party.
     */
    public Connection addParty(String newParty)
            throws InvalidStateException,
            InvalidPartyException,
            MethodNotSupportedException,
            PrivilegeViolationException,
            ResourceUnavailableException {
        throw new MethodNotSupportedExceptionImpl();
    }

  /**
   * Returns the first connection on an address in the provider's domain
   * whose call control state is 88, or null if there is none.
   */
  public Connection getConferenceConnection() {
    Connection connection = null;
    Connection [] conns= getConnections();
    if( conns != null ) {
      for(int i=0; i < conns.length; i++) {
        if( conns[i].getAddress() instanceof IntraProviderAddress &&
           ((CallControlConnection)conns[i]).getCallControlState() == 88) {
          if( provider.out.jtapiDebugTraceEnabled() ) {
            provider.out.jtapiDebugTrace("[" + this.callID + "]" +
              "getConferenceConnection(): choosing default connection: " + conns[i]);
          }
          return conns[i];
        }
      }
    }
    return connection;
  }

  /**
   * @see javax.telephony.Call#drop()
   */
    public void drop()
            throws InvalidStateException,
            MethodNotSupportedException,
            PrivilegeViolationException,
            ResourceUnavailableException {

        // Disconnects the call's connections. If every internal connection can set its disconnect
        // condition, it also waits until setState(34) reports INVALID. Otherwise it returns once
        // the disconnects are issued.
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest("[" + this + "]Request: drop()");
        }
        provider.assertValidState();

        if (canDrop()) {
            VectorLight connnections = new VectorLight(getConnections());
            if (!connnections.isEmpty()) {
                // The condition is created before any disconnect, so an INVALID state reached
                // during the loop still sets it.
                if (isPostConditionInvalid()) {
                    callInvalidSemaphore = new Condition();
                } else {
                    callInvalidSemaphore = null;
                }

                // Disconnects are attempted on all connections, external ones too. A failure is
                // traced and the loop moves on to the next connection.
                for (Enumeration conns = connnections.elements(); conns.hasMoreElements(); ) {
                    try {
                        ConnectionImpl conn = (ConnectionImpl) conns.nextElement();
                        conn.tryDisconnect();
                    } catch (Exception e) {
                        provider.out.errorTrace("Caught Exception e=" + e);
                    }
                }

                // If the call does not reach INVALID within the timeout, drop reports a
                // PlatformException even though the disconnect requests were sent.
                if (callInvalidSemaphore != null) {
                    callInvalidSemaphore.waitTrue(this.postConditionTimeOut);
                    if (!callInvalidSemaphore.test()) {
                        ExHandler.throwIt(this,
                                new PlatformExceptionImpl(
                                        "Could not meet post conditions of " +
                                                "call.drop()"));
                    }
                }
            }
        } else {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(this, 1,
                            state,
                            "Did not meet pre-conditions -- call must be ACTIVE and at least " +
                                    "one TerminalConnection must be Active"));
        }
    }

    public Connection offHook(Address address, Terminal terminal)
            throws InvalidStateException,
            MethodNotSupportedException,
            PrivilegeViolationException,
            ResourceUnavailableException {

        // Takes a line off hook without dialing. The checks mirror connect, but failures are
        // reported as PrivilegeViolationException and the call state is left unchanged.
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: offHook(" +
                            address + ", " + terminal + ")");
        }

        provider.assertValidState();

        if (!canConnect()) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(this, 1,
                            state,
                            "Did not meet pre-conditions -- call must be IDLE."));
        }

        if (!(terminal instanceof TerminalImpl)) {
            ExHandler.throwIt(this,
                    new PrivilegeViolationExceptionImpl(0,
                            "Terminal " + terminal +
                                    " is not in the provider's domain."));
        }

        if (!(address instanceof IntraProviderAddress)) {
            ExHandler.throwIt(this,
                    new PrivilegeViolationExceptionImpl(0,
                            "Address " + address +
                                    " is not in the provider's domain."));
        }

        IntraProviderAddress localAddress = (IntraProviderAddress) address;
        localAddress.assertValidState();
        ICCNLine line = localAddress.getLine(terminal);
        if (line == null) {
            ExHandler.throwIt(this,
                    new PrivilegeViolationExceptionImpl(0,
                            "Address " + address +
                                    " is not assigned to Terminal " + terminal + "."));
        }

        try {
            // Armed before line.Connect, which gets null digits here, so the first arrival is
            // counted.
            connsAddedSemaphore = new CountedCondition();

            try {
                line.Connect(gcID,
                        line.getName(), null, null, "", 0);
            } catch (Exception e) {
                if (e instanceof CCNException) {
                    int hr = ((CCNException) e).getHResult();
                    // Same code mapping as connect, except that the illegal-party codes become
                    // PrivilegeViolationException.
                    switch (hr) {
                        case -1932787707:
                        case -1932787706:
                            ExHandler.throwIt(this,
                                    new PrivilegeViolationExceptionImpl(0,
                                            "Illegal calling party. ", hr));
                        case -1932787705:
                            ExHandler.throwIt(this,
                                    new ResourceUnavailableExceptionImpl(1,
                                            "Originator is unable to initiate call. ",
                                            hr));

                        case -1932787703:
                            ExHandler.throwIt(this,
                                    new InvalidStateExceptionImpl(this, 1,
                                            getState(),
                                            "Call state not valid to initiate calls",
                                            hr));
                        default:
                            ExHandler.throwIt(this,
                                    new PlatformExceptionImpl("CCNException not handled: " + e, hr));
                    }
                } else {
                    ExHandler.throwIt(this,
                            new PlatformExceptionImpl("Exception other than CCNException: " + e));
                }
            }

            // Waits for one arrival with no retry on a reset timer, unlike connect.
            connsAddedSemaphore.waitForCount(1, this.postConditionTimeOut);
            if (connsAddedSemaphore.test() < 1) {
                ExHandler.throwIt(this,
                        new PlatformExceptionImpl(
                                "Could not meet post conditions of " +
                                        "offHook()"));
            }
            Connection conns[] = getConnections();
            // Returns the first connection in arrival order, or null when the call has no
            // connections.
            if (conns == null) {
                return null;
            }

            return conns[0];
        } finally {
            connsAddedSemaphore = null;
        }
    }

    public void conference(Call[] otherCalls)
            throws InvalidStateException, InvalidArgumentException,
            MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {
        // Joins several other calls into this one. A primary controller is chosen on this call,
        // then on every other call the terminal connection on the same terminal and address is
        // found. Join is sent through the primary's CTI call, and the method waits for
        // conferenceEndedSemaphore.
        provider.assertValidState();
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.out.jtapiDebugTrace(
                    "[" + this + "]Request: conference(" +
                            "otherCalls" + ")");
        }
        try {
            TerminalConnectionImpl tc1 = null;
            // The primary is chosen against the first other call only. With an empty array tc1
            // stays null and the request fails at the controller check.
            if (otherCalls.length > 0) {
                tc1 = (TerminalConnectionImpl)
                        getPrimaryConferenceController(otherCalls[0]);
            }
            TerminalConnectionImpl[] otherTCs =
                    new TerminalConnectionImpl[otherCalls.length];
            for (int i = 0; i < otherTCs.length; i++) {
                // Each other call must hold a terminal connection on tc1's terminal and address; a
                // single missing one fails the whole request.
                otherTCs[i] = getSecondaryConferenceController(tc1, otherCalls[i]);
            }
            // Every one of the second controllers must be non-null
            boolean otherTCNull = false;
            for (int i = 0; i < otherTCs.length; i++) {
                if (otherTCs[i] == null) {
                    otherTCNull = true;
                    break;
                }
            }
            if (tc1 == null || otherTCNull) {
                ExHandler.throwIt(this,
                        new PlatformExceptionImpl("Conference controller is not set and " +
                                "could not find a suitable TerminalConnection."));
                return;
            }
            if (provider.out.jtapiDebugTraceEnabled()) {
                provider.out.jtapiDebugTrace(
                        "[" + this.callID + "]conference(otherCalls): conference controller 1: " + tc1);
                for (int i = 0; i < otherTCs.length; i++) {
                    provider.out.jtapiDebugTrace(
                            ", conference controller" + i + ": " + otherTCs[i]);

                }
            }
            if (canConference(otherCalls)) {
                if (provider.out.jtapiDebugTraceEnabled()) {
                    provider.out.jtapiDebugTrace(
                            "[" + this + "]Request: conference (" + otherCalls + ")");
                }
                ICCNCall ccnCall = tc1.getCCNCall();
                ICCNCall[] otherCCNCalls = new ICCNCall[otherTCs.length];
                for (int i = 0; i < otherTCs.length; i++) {
                    otherCCNCalls[i] = otherTCs[i].getCCNCall();
                }
                try {
                    // Created before Join, so a completion that arrives before the wait starts is
                    // not missed.
                    conferenceEndedSemaphore = new Condition();

                    if (provider.out.jtapiImplDebugTraceEnabled()) {
                        provider.out.jtapiImplDebugTrace(
                                "[" + callID + "]calling call.join().");
                    }
                    ccnCall.Join(otherCCNCalls);
                } catch (Exception e) {
                    if (e instanceof CCNException) {
                        int hr = ((CCNException) e).getHResult();
                        // Here the first three codes all become ResourceUnavailableException. The
                        // two conference-resource codes become ResourceUnavailableException using
                        // the code itself as the cause value.
                        switch (hr) {
                            case -1932787707:
                            case -1932787706:
                            case -1932787705:
                                ExHandler.throwIt(this,
                                        new ResourceUnavailableExceptionImpl(1,
                                                "Originator is unable to initiate call. ",
                                                hr));
                            case -1932787639:
                                ExHandler.throwIt(this,
                                        new ResourceUnavailableExceptionImpl(-1932787639,
                                                "Conference resource is not available. ",
                                                hr));
                            case -1932787642:
                                ExHandler.throwIt(this,
                                        new ResourceUnavailableExceptionImpl(-1932787642,
                                                "ConferenceResource is full. ",
                                                hr));
                            case -1932787703:
                                ExHandler.throwIt(this,
                                        new InvalidStateExceptionImpl(this, 1,
                                                getState(),
                                                "Call state not valid",
                                                hr));
                            default:
                                ExHandler.throwIt(this,
                                        new PlatformExceptionImpl("CCNException not handled: " + e, hr));
                        }
                    } else {
                        ExHandler.throwIt(this,
                                new PlatformExceptionImpl("Exception other than CCNException: " + e));
                    }
                }
                // One signal covers the whole multi-call join; no connection counting is done in
                // this variant.
                conferenceEndedSemaphore.waitTrue(this.postConditionTimeOut);
                if (!conferenceEndedSemaphore.test()) {
                    ExHandler.throwIt(this,
                            new PlatformExceptionImpl(
                                    "Could not meet post conditions of " +
                                            "call.conference()"));
                }
            } else {
                ExHandler.throwIt(this,
                        new InvalidStateExceptionImpl(this, 1,
                                state,
                                "Did not meet pre-conditions."));
            }
        } finally {
            // Controllers are one-shot: this call's and the other calls' conference controllers
            // and conferenceConsult are cleared whether the join succeeded or failed.
            conferenceEndedSemaphore = null;
            conferenceController = null;
            for (int i = 0; i < otherCalls.length; i++) {
                ((CallImpl) otherCalls[i]).conferenceController = null;
            }
            conferenceConsult = false;
        }
    }

    public void conference(Call otherCall)
            throws InvalidStateException, InvalidArgumentException,
            MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {
        // Joins one other call into this one through a controller pair on the same terminal and
        // address. Depending on connection counts, completion is confirmed either by a new
        // connection arriving or by conferenceEndedSemaphore.
        provider.assertValidState();
        int connectionCount = 0;
        boolean conferenceThisCall = true;
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: conference(" + otherCall + ")");
        }
        try {
            TerminalConnectionImpl tc1 = (TerminalConnectionImpl)
                    getPrimaryConferenceController(otherCall);
            TerminalConnectionImpl tc2 =
                    getSecondaryConferenceController(tc1, otherCall);
            // connectionCount is 0 when the other call has exactly one connection, otherwise this
            // call's connection count. It stays 0 if either call has no connections. Example: this
            // call with 3 and the other with 2 gives 3; the other with 1 gives 0.
            if (getConnections() != null && otherCall.getConnections() != null) {
                if (otherCall.getConnections().length == 1) {
                    connectionCount = 0;
                } else {
                    connectionCount = getConnections().length;
                }
            }

            if (tc1 == null || tc2 == null) {
                if (provider.out.jtapiDebugTraceEnabled()) {
                    provider.out.jtapiDebugTrace(
                            "[" + callID + "]conference(): conference controller 1: " + tc1 + ", conference controller 2: " + tc2);
                }
                ExHandler.throwIt(this,
                        new PlatformExceptionImpl("Conference controller is not set and could not find a suitable TerminalConnection."));
                return;
            }

            if (canConference(otherCall, tc1, tc2, true)) {
                if (provider.out.jtapiDebugTraceEnabled()) {
                    provider.out.jtapiDebugTrace(
                            "[" + this + "]conference (" + otherCall +
                                    "," + tc1 + "," + tc2 + ")");
                }
                ICCNCall ccnCall = tc1.getCCNCall();
                ICCNCall otherCCNCall = tc2.getCCNCall();
                try {
                    // Create appropriate conditions based on whether we are doing
                    // a conf on a connection basis or a call basis
                    conferenceThisCall = true;
                    // A count of 0 or 1 waits for the conference-ended signal. A larger count
                    // waits for a connection arrival, so only the matching condition is armed
                    // before Join.
                    if (connectionCount <= 1) {
                        conferenceEndedSemaphore = new Condition();
                    } else {
                        connsAddedSemaphore = new CountedCondition();
                    }

                    if (provider.out.jtapiImplDebugTraceEnabled()) {
                        provider.out.jtapiImplDebugTrace(
                                "[" + ccnCall + "]calling call.join(" + otherCCNCall + ").");
                    }
                    ICCNCall otherCCNCalls[] = new ICCNCall[1];
                    otherCCNCalls[0] = otherCCNCall;
                    ccnCall.Join(otherCCNCalls);
                } catch (Exception e) {
                    if (e instanceof CCNException) {
                        int hr = ((CCNException) e).getHResult();
                        switch (hr) {
                            case -1932787707:
                            case -1932787706:
                            case -1932787705:
                                ExHandler.throwIt(this,
                                        new ResourceUnavailableExceptionImpl(1,
                                                "Originator is unable to initiate call. ",
                                                hr));
                            case -1932787639:
                                ExHandler.throwIt(this,
                                        new ResourceUnavailableExceptionImpl(-1932787639,
                                                "Conference resource is not available. ",
                                                hr));
                            case -1932787642:
                                ExHandler.throwIt(this,
                                        new ResourceUnavailableExceptionImpl(-1932787642,
                                                "ConferenceResource is full. ",
                                                hr));
                            case -1932787703:
                                ExHandler.throwIt(this,
                                        new InvalidStateExceptionImpl(this, 1,
                                                getState(),
                                                "Call state not valid",
                                                hr));
                            default:
                                ExHandler.throwIt(this,
                                        new PlatformExceptionImpl("CCNException not handled: " + e, hr));
                        }
                    } else {
                        ExHandler.throwIt(this,
                                new PlatformExceptionImpl("Exception other than CCNException: " + e));
                    }
                }

                if (conferenceThisCall) {
                    // Conference is done on a connection basis if more than
                    // one connection on this call.
                    if (connectionCount > 1) {
                        if (connsAddedSemaphore != null) {
                            connsAddedSemaphore.waitForCount(1, this.postConditionTimeOut);
                            if (connsAddedSemaphore.test() < 1) {
                                ExHandler.throwIt(this,
                                        new PlatformExceptionImpl(
                                                "Could not meet post conditions of " +
                                                        "call.conference(otherCall)"));
                            }
                        }
                    } else { // Single connection call
                        if (conferenceEndedSemaphore != null) {

                            conferenceEndedSemaphore.waitTrue(this.postConditionTimeOut);
                            if (!conferenceEndedSemaphore.test()) {
                                ExHandler.throwIt(this,
                                        new PlatformExceptionImpl(
                                                "Could not meet post conditions of " +
                                                        "call.conference()"));
                            }
                        }
                    }
                } else { // conference the otherCall with this call.
                    if (connectionCount >= 1) {
                        ((CallImpl) otherCall).connsAddedSemaphore.waitForCount(1, this.postConditionTimeOut);
                        if (((CallImpl) otherCall).connsAddedSemaphore.test() < 1) {
                            ExHandler.throwIt(this,
                                    new PlatformExceptionImpl(
                                            "Could not meet post conditions of " +
                                                    "otherCall.conference(call)"));
                        }
                    } else {
                        ((CallImpl) otherCall).conferenceEndedSemaphore.waitTrue(postConditionTimeOut);
                        if (!((CallImpl) otherCall).conferenceEndedSemaphore.test()) {
                            ExHandler.throwIt(this,
                                    new PlatformExceptionImpl(
                                            "Could not meet post conditions of " +
                                                    "otherCall.conference(call)"));
                        }
                    }
                }
            } else {
                if (provider.out.jtapiDebugTraceEnabled()) {
                    provider.out.jtapiDebugTrace(
                            "[" + this + "]conference (" + otherCall +
                                    "," + tc1 + "," + tc2 + ")");
                }
                ExHandler.throwIt(this,
                        new InvalidStateExceptionImpl(this, 1,
                                state,
                                "Did not meet pre-conditions."));
            }
        } finally {
            // Clears both conditions and both calls' conference controllers whatever the outcome,
            // so a later request starts with no controller set.
            conferenceEndedSemaphore = null;
            connsAddedSemaphore = null;
            conferenceController = null;
            ((CallImpl) otherCall).conferenceController = null;
            conferenceConsult = false;
        }
    }

    public void transfer(Call otherCall)
            throws InvalidStateException, InvalidArgumentException,
            InvalidPartyException, MethodNotSupportedException,
            PrivilegeViolationException, ResourceUnavailableException {
        // Consult transfer between this call and otherCall. Controllers are chosen like conference
        // controllers, checked with canTransfer, and DirectTransfer is sent through the primary's
        // CTI call. It then waits for transferEndedSemaphore.
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: transfer (" + otherCall + ")");
        }
        provider.assertValidState();
        try {
            TerminalConnectionImpl tc1 = (TerminalConnectionImpl)
                    getPrimaryTransferController(otherCall);
            TerminalConnectionImpl tc2 =
                    getSecondaryTransferController(tc1, otherCall);
            if (tc1 == null || tc2 == null) {
                if (provider.out.jtapiDebugTraceEnabled()) {
                    provider.out.jtapiDebugTrace(
                            "[" + callID + "]transfer(): transfer controller 1: " + tc1 + ", transfer controller 2: " + tc2);
                }
                ExHandler.throwIt(this,
                        new PlatformExceptionImpl("Transfer controller is not set and could not find a suitable TerminalConnection."));
                return;
            }
            if (canTransfer(otherCall, tc1, tc2)) {
                if (provider.out.jtapiDebugTraceEnabled()) {
                    provider.out.jtapiDebugTrace(
                            "[" + this + "]transfer (" + otherCall +
                                    "," + tc1 + "," + tc2 + ")");
                }
                ICCNCall ccnCall = tc1.getCCNCall();
                ICCNCall otherCCNCall = tc2.getCCNCall();
                // Armed before DirectTransfer so an early completion is not missed.
                transferEndedSemaphore = new Condition();
                try {
                    if (provider.out.jtapiImplDebugTraceEnabled()) {
                        provider.out.jtapiImplDebugTrace(
                                "[" + ccnCall + "]calling Call.DirectTransfer(otherCCNCall).");
                    }
                    ccnCall.DirectTransfer(otherCCNCall);
                } catch (Exception e) {
                    // An InvalidStateExceptionImpl raised inside the try is passed on as is
                    // instead of being wrapped as a platform error.
                    if (e instanceof InvalidStateExceptionImpl) {
                        ExHandler.throwIt(this,
                                (InvalidStateExceptionImpl) e);
                    } else if (e instanceof CCNException) {
                        int hr = ((CCNException) e).getHResult();
                        // Besides the shared codes, the transfer-specific codes map to an
                        // invalid-destination InvalidPartyException and to PlatformExceptions
                        // naming a failed or busy transfer.
                        switch (hr) {
                            case -1932787707:
                            case -1932787706:
                                ExHandler.throwIt(this,
                                        new InvalidPartyExceptionImpl(0,
                                                "Illegal calling party. ",
                                                hr));
                            case -1932787705:
                                ExHandler.throwIt(this,
                                        new ResourceUnavailableExceptionImpl(1,
                                                "Originator is unable to initiate call. ",
                                                hr));

                            case -1932787703:
                                ExHandler.throwIt(this,
                                        new InvalidStateExceptionImpl(this, 1,
                                                getState(),
                                                "Call state not valid",
                                                hr));
                            case -1932787701:
                                ExHandler.throwIt(this,
                                        new InvalidPartyExceptionImpl(1,
                                                "Transfer failed because of an invalid destination. ",
                                                hr));
                            case -1932787698:
                                ExHandler.throwIt(this,
                                        new PlatformExceptionImpl("Transfer failed. ",
                                                hr));
                            case -1932787699:
                                ExHandler.throwIt(this,
                                        new PlatformExceptionImpl("Transfer failed because destination was busy. ",
                                                hr));
                            default:
                                ExHandler.throwIt(this,
                                        new PlatformExceptionImpl("CCNException not handled: " + e, hr));
                        }
                    } else {
                        ExHandler.throwIt(this,
                                new PlatformExceptionImpl("Exception other than CCNException: " + e));
                    }
                }
                transferEndedSemaphore.waitTrue(this.postConditionTimeOut);
                if (!transferEndedSemaphore.test()) {
                    ExHandler.throwIt(this,
                            new PlatformExceptionImpl(
                                    "Could not meet post conditions of call.transfer()"));
                }
            } else {
                if (provider.out.jtapiDebugTraceEnabled()) {
                    provider.out.jtapiDebugTrace(
                            "[" + this + "]transfer (" + otherCall +
                                    "," + tc1 + "," + tc2 + ")");
                }

                // When canTransfer fails, controllers on different terminals are reported as a
                // missing controller rather than a state error.
                if (!tc1.getTerminal().equals(tc2.getTerminal())) {
                    ExHandler.throwIt(this,
                            new PlatformExceptionImpl("Transfer controller is not set and could not find a suitable TerminalConnection."));

                } else {
                    ExHandler.throwIt(this,
                            new InvalidStateExceptionImpl(this, 1, state,
                                    "Did not meet pre-conditions."));
                }
            }
        } finally {
            // Clears the condition, both calls' transfer controllers and transferConsult, so the
            // next transfer chooses controllers afresh.
            transferEndedSemaphore = null;
            transferController = null;
            ((CallImpl) otherCall).transferController = null;
            transferConsult = false;
        }
    }

    public Connection transfer(String address)
            throws InvalidArgumentException, InvalidStateException,
            InvalidPartyException, PrivilegeViolationException,
            MethodNotSupportedException, ResourceUnavailableException {
        // Blind transfer: redirects the controller's connection to the given destination, then
        // waits on a condition held by that terminal connection. Returns the connection that
        // redirect produced once the condition is set.
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: transfer (" + address + ")");
        }
        provider.assertValidState();
        if ((address == null) || (address.length() == 0)) {
            ExHandler.throwIt(this,
                    new InvalidPartyExceptionImpl(1,
                            "Destination must be a valid telephone number."));
        }

        // Uses the explicit transfer controller if one is set; otherwise the first terminal
        // connection in call-control state 98 on an event-delivering address.
        TerminalConnectionImpl tc = (TerminalConnectionImpl)
                getBlindTransferController();
        try {
            if (canTransfer(tc)) {
                if (provider.out.jtapiDebugTraceEnabled()) {
                    provider.out.jtapiDebugTrace(
                            "[" + callID + "]transfer(): transfer controller: " + tc);
                }
                // The wait condition lives on the controlling terminal connection, not on the
                // call, and is cleared there in the finally block even when the request fails.
                tc.tcIdleSemaphore = new Condition();
                Connection conn = tc.connection.redirect(address, false,
                        2, 1,
                        1, address);
                tc.tcIdleSemaphore.waitTrue(this.postConditionTimeOut);
                if (tc.tcIdleSemaphore.test()) {
                    return conn;
                }
                ExHandler.throwIt(this,
                        new PlatformExceptionImpl("Could not meet post conditions of " +
                                "transfer(address)"));
            } else {
                // A null controller is reported with the UNKNOWN state instead of dereferencing
                // it.
                ExHandler.throwIt(this,
                        new InvalidStateExceptionImpl(this, 5,
                                tc != null ? tc.getState() : TerminalConnection.UNKNOWN,
                                "Terminal connection is not in correct state."));
            }
        } finally {
            if (tc != null) {
                tc.tcIdleSemaphore = null;
            }
        }
        return null;
    }

    public Connection transfer(String address, String facCode, String cmcCode)
            throws InvalidArgumentException, InvalidStateException,
            InvalidPartyException, PrivilegeViolationException,
            MethodNotSupportedException, ResourceUnavailableException {
        // Same blind-transfer flow as transfer(String), with facCode and cmcCode passed on through
        // the longer redirect overload.
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: transfer (" + address + "facCode, cmcCode )");
        }
        provider.assertValidState();
        if ((address == null) || (address.length() == 0)) {
            ExHandler.throwIt(this,
                    new InvalidPartyExceptionImpl(1,
                            "Destination must be a valid telephone number."));
        }

        TerminalConnectionImpl tc = (TerminalConnectionImpl)
                getBlindTransferController();
        try {
            if (canTransfer(tc)) {
                if (provider.out.jtapiDebugTraceEnabled()) {
                    provider.out.jtapiDebugTrace(
                            "[" + callID + "]transfer(): transfer controller: " + tc);
                }

                tc.tcIdleSemaphore = new Condition();
                Connection conn = tc.connection.redirect(address, false,
                        2, 1,
                        1, address, null, 0,
                        facCode, cmcCode);
                tc.tcIdleSemaphore.waitTrue(this.postConditionTimeOut);
                if (tc.tcIdleSemaphore.test()) {
                    return conn;
                }
                ExHandler.throwIt(this,
                        new PlatformExceptionImpl("Could not meet post conditions of " +
                                "transfer(address)"));
            } else {
                ExHandler.throwIt(this,
                        new InvalidStateExceptionImpl(this, 5,
                                tc != null ? tc.getState() : TerminalConnection.UNKNOWN,
                                "Terminal connection is not in correct state."));
            }
        } finally {
            if (tc != null) {
                tc.tcIdleSemaphore = null;
            }
        }
        return null;
    }


    // This is a JTAPI API
    public void setConferenceController(TerminalConnection tc)
            throws InvalidArgumentException,
            InvalidStateException,
            MethodNotSupportedException,
            ResourceUnavailableException {
        // Sets the terminal connection used as the conference controller. It must belong to this
        // call, the call must be ACTIVE, and its state must not be 66 or 68, which the messages
        // name PASSIVE and DROPPED.
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: setConferenceController (" + tc + ")");
        }
        provider.assertValidState();

        if (tc == null ||
                !tc.getConnection().getCall().equals(this)) {
            ExHandler.throwIt(this,
                    new InvalidArgumentExceptionImpl("The TerminalConnection provided is not " +
                            "associated with this Call."));
        }

        if (state != 33) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(this, 1, state,
                            "Call is not in the ACTIVE state."));
        }

        if (tc != null && tc.getState() == 66) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(tc, 5, tc.getState(),
                            "TerminalConnection state is PASSIVE."));
        }
        if (tc != null && tc.getState() == 68) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(tc, 5, tc.getState(),
                            "TerminalConnection state is DROPPED."));
        }

        // Kept until the next conference attempt on either call, which clears it in its finally
        // block.
        conferenceController = tc;
    }

    public TerminalConnection getConferenceController() {
        return conferenceController;
    }

    /**
     * Finds, on the other call, the terminal connection on the same terminal and address as tc,
     * through the other call's CallManager. A null tc gives null.
     */
    private TerminalConnectionImpl getSecondaryConferenceController(
            TerminalConnection tc, Call otherCall) {
        TerminalImpl controllerTerminal = null;
        if (tc != null) {
            controllerTerminal = (TerminalImpl) tc.getTerminal();
            AddressImpl controllerAddress =
                    (AddressImpl) tc.getConnection().getAddress();
            TerminalConnectionImpl tc2 =
                    ((CallImpl) otherCall).callManager.
                            getTerminalConnection(controllerTerminal, controllerAddress);
            return tc2;
        }
        return null;
    }

    /**
     * Picks the primary controller in three steps. First this call's explicit controller. Next,
     * the terminal connection on this call at the other call's controller's terminal and address.
     * Last, a search of connections the two calls share.
     */
    private TerminalConnectionImpl getPrimaryConferenceController(Call otherCall) {
        TerminalImpl controllerTerminal = null;
        TerminalConnectionImpl tc1 = (TerminalConnectionImpl) getConferenceController();
        TerminalConnectionImpl tc2 =
                (TerminalConnectionImpl) ((CallImpl) otherCall).getConferenceController();
        if (tc1 != null) {
            return tc1;
        }
        if (tc2 != null) {
            controllerTerminal = (TerminalImpl) tc2.getTerminal();
            AddressImpl controllerAddress =
                    (AddressImpl) tc2.getConnection().getAddress();
            tc1 = callManager.getTerminalConnection(controllerTerminal, controllerAddress);
            return tc1;
        }

        // The search takes the first pair where both calls have a connection on the same
        // event-delivering address, both with terminal connections in state 67 on one terminal,
        // and this call's in call-control state 98 or 99. Example: both calls on address A with
        // state-67 terminal connections on terminal T, this one at 99, returns this call's one.
        Connection[] conns = getConnections();
        if (conns != null) {
            for (int i = 0; i < conns.length; i++) {
                AddressImpl address = (AddressImpl) conns[i].getAddress();
                if (address.deliversEvents()) {
                    Connection[] otherCallConns = otherCall.getConnections();
                    if (otherCallConns != null) {
                        for (int j = 0; j < otherCallConns.length; j++) {
                            AddressImpl otherCallAddress = (AddressImpl) otherCallConns[j].getAddress();
                            if (otherCallAddress != null && otherCallAddress.equals(address)) {
                                TerminalConnection thisTermConns[] = conns[i].getTerminalConnections();
                                TerminalConnection otherTermConns[] = otherCallConns[j].getTerminalConnections();
                                if (thisTermConns != null && otherTermConns != null) {
                                    for (int k = 0; k < thisTermConns.length; k++) {
                                        if (thisTermConns[k].getState() == 67) {
                                            TerminalImpl thisTerm = (TerminalImpl) thisTermConns[k].getTerminal();
                                            for (int l = 0; l < otherTermConns.length; l++) {
                                                if (otherTermConns[l].getState() == 67) {
                                                    TerminalImpl otherTerm = (TerminalImpl) otherTermConns[l].getTerminal();
                                                    if (thisTerm != null && thisTerm.equals(otherTerm)) {
                                                        if ((thisTermConns[k].getState() == 67) &&
                                                                ((((CallControlTerminalConnection) thisTermConns[k]).getCallControlState()
                                                                        == 98) ||
                                                                        (((CallControlTerminalConnection) thisTermConns[k]).getCallControlState()
                                                                                == 99))) {
                                                            tc1 = (TerminalConnectionImpl) thisTermConns[k];
                                                            return tc1;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    // This is a JTAPI API
    public void setTransferController(TerminalConnection tc)
            throws InvalidArgumentException,
            InvalidStateException,
            MethodNotSupportedException,
            ResourceUnavailableException {
        // Same checks as setConferenceController, except that a terminal connection whose
        // connection has no call yet is also accepted.
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: setTransferController (" + tc + ")");
        }
        provider.assertValidState();

        if (tc == null ||
                !(tc.getConnection().getCall() == null ||
                        tc.getConnection().getCall().equals(this))) {
            ExHandler.throwIt(this,
                    new InvalidArgumentExceptionImpl("The TerminalConnection provided is not " +
                            "associated with this Call."));
        }

        if (state != 33) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(this, 1, state,
                            "Call is not in the ACTIVE state."));
        }

        if (tc != null && tc.getState() == 66) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(tc, 5, tc.getState(),
                            "TerminalConnection state is PASSIVE."));
        }
        if (tc != null && tc.getState() == 68) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(tc, 5, tc.getState(),
                            "TerminalConnection state is DROPPED."));
        }

        transferController = tc;
    }

    public TerminalConnection getTransferController() {
        return transferController;
    }

    /**
     * An explicit controller wins. Otherwise it returns the first terminal connection in
     * call-control state 98 on an event-delivering address, and null when none qualifies.
     */
    private TerminalConnection getBlindTransferController() {
        if (transferController == null) {
            Connection[] conns = getConnections();
            if (conns != null) {
                for (int i = 0; i < conns.length; i++) {
                    if (((AddressImpl) conns[i].getAddress()).deliversEvents()) {
                        TerminalConnection[] tcs =
                                conns[i].getTerminalConnections();
                        if (tcs != null) {
                            for (int j = 0; j < tcs.length; j++) {
                                if (((CallControlTerminalConnection) tcs[j]).getCallControlState()
                                        == 98) {
                                    if (provider.out.jtapiDebugTraceEnabled()) {
                                        provider.out.jtapiDebugTrace(
                                                "[" + callID + "]getBlindTransferController(): choosing default transfer controller: " + tcs[j]);
                                    }
                                    return tcs[j];
                                }
                            }
                        }
                    }
                }
            }
        }
        return transferController;
    }

    /**
     * Same lookup as getSecondaryConferenceController, used for consult transfer.
     */
    private TerminalConnectionImpl getSecondaryTransferController(TerminalConnection tc,
                                                                  Call otherCall) {
        TerminalImpl controllerTerminal = null;
        if (tc != null) {
            controllerTerminal = (TerminalImpl) tc.getTerminal();
            AddressImpl controllerAddress =
                    (AddressImpl) tc.getConnection().getAddress();
            TerminalConnectionImpl tc2 =
                    ((CallImpl) otherCall).callManager.
                            getTerminalConnection(controllerTerminal, controllerAddress);
            return tc2;
        }
        return null;
    }

    /**
     * Same three-step choice as getPrimaryConferenceController, starting from the two calls'
     * transfer controllers.
     */
    private TerminalConnectionImpl getPrimaryTransferController(Call otherCall) {
        TerminalImpl controllerTerminal = null;
        TerminalConnectionImpl tc1 = (TerminalConnectionImpl) getTransferController();
        TerminalConnectionImpl tc2 =
                (TerminalConnectionImpl) ((CallImpl) otherCall).getTransferController();

        if (tc1 != null) {
            return tc1;
        }
        if (tc2 != null) {
            controllerTerminal = (TerminalImpl) tc2.getTerminal();
            AddressImpl controllerAddress =
                    (AddressImpl) tc2.getConnection().getAddress();
            tc1 = callManager.getTerminalConnection(controllerTerminal, controllerAddress);
            return tc1;
        }

        Connection[] conns = getConnections();
        if (conns != null) {
            for (int i = 0; i < conns.length; i++) {
                AddressImpl address = (AddressImpl) conns[i].getAddress();
                if (address.deliversEvents()) {
                    Connection[] otherCallConns = otherCall.getConnections();
                    if (otherCallConns != null) {
                        for (int j = 0; j < otherCallConns.length; j++) {
                            AddressImpl otherCallAddress = (AddressImpl) otherCallConns[j].getAddress();
                            if (otherCallAddress != null && otherCallAddress.equals(address)) {
                                TerminalConnection thisTermConns[] = conns[i].getTerminalConnections();
                                TerminalConnection otherTermConns[] = otherCallConns[j].getTerminalConnections();
                                if (thisTermConns != null && otherTermConns != null) {
                                    for (int k = 0; k < thisTermConns.length; k++) {
                                        if (thisTermConns[k].getState() == 67) {
                                            TerminalImpl thisTerm = (TerminalImpl) thisTermConns[k].getTerminal();
                                            for (int l = 0; l < otherTermConns.length; l++) {
                                                if (otherTermConns[l].getState() == 67) {
                                                    TerminalImpl otherTerm = (TerminalImpl) otherTermConns[l].getTerminal();
                                                    if (thisTerm != null && thisTerm.equals(otherTerm)) {
                                                        if ((thisTermConns[k].getState() == 67) &&
                                                                ((((CallControlTerminalConnection) thisTermConns[k]).getCallControlState()
                                                                        == 98) ||
                                                                        (((CallControlTerminalConnection) thisTermConns[k]).getCallControlState()
                                                                                == 99))) {
                                                            tc1 = (TerminalConnectionImpl) thisTermConns[k];
                                                            return tc1;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Passes only for a valid provider and an IDLE call; any other state is reported as
     * InvalidStateException.
     */
    protected boolean canSetConferenceEnable() throws
            InvalidArgumentException,
            InvalidStateException,
            MethodNotSupportedException,
            PrivilegeViolationException {
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: canSetConferenceEnable()");
        }
        provider.assertValidState();

        if (state != 32) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(this, 1,
                            state,
                            "Unable to set conferenceEnable"));
        }
        return true;
    }

    public void setConferenceEnable(boolean enable) throws
            InvalidArgumentException,
            InvalidStateException,
            MethodNotSupportedException,
            PrivilegeViolationException {
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: setConferenceEnable(" + enable + ")");
        }

        // Enabling conference disables transfer and disabling it re-enables transfer; for example
        // setConferenceEnable(false) leaves transferEnabled true.
        if (canSetConferenceEnable()) {
            conferenceEnabled = enable;
            transferEnabled = !enable; // make mutually exclusive
        }
    }

    public boolean getConferenceEnable() {
        return conferenceEnabled;
    }


    public void setTransferEnable(boolean enable) throws
            InvalidArgumentException,
            InvalidStateException,
            MethodNotSupportedException,
            PrivilegeViolationException {
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: setTransferEnable(" + enable + ")");
        }

        // Repeats the IDLE check inline rather than through canSetConferenceEnable;
        // setTransferEnable(false) turns conference on.
        provider.assertValidState();
        if (state != 32) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(this, 1,
                            state,
                            "Unable to set transferEnable"));
        }

        transferEnabled = enable;
        conferenceEnabled = !enable; // make mutually exclusive
    }

    public boolean getTransferEnable() {
        return transferEnabled;
    }


    public Connection[] consult(TerminalConnection tc, String dialedDigits)
            throws InvalidStateException,
            InvalidArgumentException,
            MethodNotSupportedException,
            ResourceUnavailableException,
            PrivilegeViolationException,
            InvalidPartyException {
        // Plain consult passes false, so no RTP checks are made.
        CiscoRTPParams rtpParams = null;
        return consult(tc, dialedDigits, false, rtpParams);
    }

    public Connection[] consult(TerminalConnection tc, String dialedDigits, CiscoRTPParams rtpParams)
            throws InvalidStateException,
            InvalidArgumentException,
            MethodNotSupportedException,
            ResourceUnavailableException,
            PrivilegeViolationException,
            InvalidPartyException {
        // Passes true, so a null rtpParams is rejected and the terminal must be a media terminal.
        return consult(tc, dialedDigits, true, rtpParams);
    }

    public Connection[] consult(TerminalConnection tc, String dialedDigits, boolean isRTPParamsSpecified, CiscoRTPParams rtpParams)
            throws InvalidStateException,
            InvalidArgumentException,
            MethodNotSupportedException,
            ResourceUnavailableException,
            PrivilegeViolationException,
            InvalidPartyException {

        // Sets up this IDLE call as a consult from tc's ACTIVE call. SetupTransfer or
        // SetupConference is chosen by the enable flags, and the method waits for two connection
        // arrivals before returning all connections.
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: consult(" + tc + ", " +
                            dialedDigits + ")");
        }
        provider.assertValidState();
        // The PASSIVE check runs first and tolerates null; a null tc is then rejected as an
        // invalid argument.
        if (tc != null && tc.getState() == 66) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(tc, 5,
                            tc.getState(),
                            "TerminalConnection state is PASSIVE."));
        }

        if (tc == null) {
            ExHandler.throwIt(this,
                    new InvalidArgumentExceptionImpl("A valid TerminalConnection must be provided."));
        }

        if ((dialedDigits == null) || (dialedDigits.length() == 0)) {
            ExHandler.throwIt(this,
                    new InvalidPartyExceptionImpl(1,
                            "Destination must be a valid telephone number."));
        }

        if (isRTPParamsSpecified) {
            if (!(tc.getTerminal() instanceof MediaTerminalImpl)) {
                ExHandler.throwIt(this,
                        new InvalidArgumentExceptionImpl("TerminalConnection " + tc +
                                " cannot specify RTP Params to this TerminalConnection"));
            }
            if (rtpParams == null) {
                ExHandler.throwIt(this,
                        new InvalidArgumentExceptionImpl("CiscoRTPParams " + rtpParams +
                                " invalid rtpParams."));
            }
        }
        int numOfConnsToWait = 2;
        try {
            // This call must be the fresh IDLE call and tc must be on the ACTIVE call being
            // consulted from.
            if (canConsult(tc)) {
                connsAddedSemaphore = new CountedCondition();

                try {
                    ICCNCall ccnCall = ((TerminalConnectionImpl) tc).getCCNCall();
                    // Transfer takes precedence. The setters keep exactly one flag true, and the
                    // consult flags record which setup was sent for canConference and the
                    // conference paths.
                    if (transferEnabled) {
                        transferConsult = true;
                        conferenceConsult = false;
                        ccnCall.SetupTransfer(gcID,
                                null, dialedDigits, null, false);
                    } else if (conferenceEnabled) {
                        // Checked before SetupConference, so a refused consult sends nothing and
                        // the error is passed on unchanged by the catch below.
                        if (!canConferenceConsult((TerminalConnectionImpl) tc)) {
                            ExHandler.throwIt(this,
                                    new InvalidStateExceptionImpl(this, 1, state,
                                            "Invalid TerminalConnection for Conference Consult"));
                        }
                        transferConsult = false;
                        conferenceConsult = true;
                        ccnCall.SetupConference(gcID,
                                null, dialedDigits, null);
                    }
                } catch (Exception e) {
                    if (e instanceof InvalidStateExceptionImpl) {
                        ExHandler.throwIt(this,
                                (InvalidStateExceptionImpl) e);
                    } else if (e instanceof CCNException) {
                        int hr = ((CCNException) e).getHResult();
                        switch (hr) {
                            case -1932787707:
                            case -1932787706:
                                ExHandler.throwIt(this,
                                        new InvalidPartyExceptionImpl(0,
                                                "Illegal calling party. ", hr));
                            case -1932787705:
                                ExHandler.throwIt(this,
                                        new ResourceUnavailableExceptionImpl(1,
                                                "Originator is unable to initiate call. ",
                                                hr));
                            case -1932787703:
                                ExHandler.throwIt(this,
                                        new InvalidStateExceptionImpl(this, 1, getState(),
                                                "Call state not valid to initiate calls. ", hr));
                            default:
                                ExHandler.throwIt(this,
                                        new PlatformExceptionImpl("CCNException not handled: " + e, hr));
                        }
                    } else {
                        ExHandler.throwIt(this,
                                new PlatformExceptionImpl("Exception other than CCNException: " + e));
                    }
                }
                do {
                    // Wait again if the timer was reset while waiting.
                    connsAddedSemaphore.waitForCount(numOfConnsToWait, this.postConditionTimeOut);
                } while (connsAddedSemaphore.getIsResetTimer());
                // Fewer than two arrivals after the waits, including an interrupt from
                // connectionFailed, is reported as a PlatformException without the cause.
                if (connsAddedSemaphore.test() < numOfConnsToWait) {
                    ExHandler.throwIt(this,
                            new PlatformExceptionImpl("Could not meet post conditions of " +
                                    "call.consult()"));
                }
                return getConnections();
            } else {
                ExHandler.throwIt(this,
                        new InvalidStateExceptionImpl(this, 1, state,
                                "Did not meet pre-conditions -- call must be IDLE " +
                                        "and terminal connection must be TALKING."));
            }
        } finally {
            connsAddedSemaphore = null;
        }
        return null;
    }

    public Connection consult(TerminalConnection tc)
            throws InvalidStateException,
            InvalidArgumentException,
            MethodNotSupportedException,
            ResourceUnavailableException,
            PrivilegeViolationException {

        // Consult without dialed digits. It has the same preconditions and setup choice as the
        // dialing form, but waits for one arrival and returns the first connection.
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: consult (" + tc + ")");
        }

        provider.assertValidState();
        if (tc != null && tc.getState() == 66) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(tc, 5,
                            tc.getState(),
                            "TerminalConnection state is PASSIVE."));
        }

        if (tc == null) {
            ExHandler.throwIt(this,
                    new InvalidArgumentExceptionImpl("A valid TerminalConnection must be provided."));
        }

        try {
            if (canConsult(tc)) {
                connsAddedSemaphore = new CountedCondition();
                try {
                    ICCNCall ccnCall = ((TerminalConnectionImpl) tc).getCCNCall();
                    if (transferEnabled) {
                        transferConsult = true;
                        conferenceConsult = false;
                        ccnCall.SetupTransfer(gcID,
                                null, null, null, false);
                    } else if (conferenceEnabled) {
                        transferConsult = false;
                        conferenceConsult = true;
                        ccnCall.SetupConference(gcID,
                                null, null, null);
                    }
                } catch (Exception e) {
                    // Only two codes are mapped here; any other CCN code becomes a
                    // PlatformException carrying it.
                    if (e instanceof CCNException) {
                        int hr = ((CCNException) e).getHResult();
                        switch (hr) {
                            case -1932787705:
                                ExHandler.throwIt(this,
                                        new ResourceUnavailableExceptionImpl(1,
                                                "Originator is unable to initiate call. ",
                                                hr));
                            case -1932787703:
                                ExHandler.throwIt(this,
                                        new InvalidStateExceptionImpl(this, 1, getState(),
                                                "Call state not valid to initiate calls. ", hr));
                            default:
                                ExHandler.throwIt(this,
                                        new PlatformExceptionImpl("CCNException not handled: " + e, hr));
                        }
                    } else {
                        ExHandler.throwIt(this,
                                new PlatformExceptionImpl("Exception other than CCNException: " + e));
                    }
                }

                connsAddedSemaphore.waitForCount(1, this.postConditionTimeOut);
                if (connsAddedSemaphore.test() < 1) {
                    ExHandler.throwIt(this,
                            new PlatformExceptionImpl("Could not meet post conditions of " +
                                    "call.consult()"));
                }
                return getConnections()[0];
            } else {
                ExHandler.throwIt(this,
                        new InvalidStateExceptionImpl(this, 1, state,
                                "Did not meet pre-conditions -- call must be IDLE " +
                                        "and terminal connection must be TALKING."));
            }
        } finally {
            connsAddedSemaphore = null;
        }
        return null;
    }

    /**
     * Sets up a transfer consult call without media to the given digits.
     * Only transfer operations are supported.
     */
    public Connection[] consultWithoutMedia(TerminalConnection tc, String dialedDigits)
            throws InvalidStateException,
            InvalidArgumentException,
            MethodNotSupportedException,
            ResourceUnavailableException,
            PrivilegeViolationException,
            InvalidPartyException {

        // Same validation and two-arrival wait as consult, but SetupTransfer's last argument is
        // true here and false in consult.
        if (provider.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest(
                    "[" + this + "]Request: consultWithoutMedia (" + tc + ", " +
                            dialedDigits + ")");
        }
        provider.assertValidState();
        if (tc != null && tc.getState() == 66) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(tc, 5,
                            tc.getState(),
                            "TerminalConnection state is PASSIVE."));
        }
        if (tc == null) {
            ExHandler.throwIt(this,
                    new InvalidArgumentExceptionImpl("A valid TerminalConnection must be provided."));
        }

        if ((dialedDigits == null) || (dialedDigits.length() == 0)) {
            ExHandler.throwIt(this,
                    new InvalidPartyExceptionImpl(1,
                            "Destination must be a valid telephone number."));
        }

        int numOfConnsToWait = 2;
        try {
            if (canConsult(tc)) {
                connsAddedSemaphore = new CountedCondition();

                try {
                    ICCNCall ccnCall = ((TerminalConnectionImpl) tc).getCCNCall();
                    if (transferEnabled) {
                        transferConsult = true;
                        conferenceConsult = false;

                        ccnCall.SetupTransfer(gcID,
                                null, dialedDigits, null, true);

                    } else {
                        // With conference enabled, nothing is sent to the CTI layer and an error
                        // is reported instead.
                        ExHandler.throwIt(this,
                                new PlatformExceptionImpl("This method is valid for only transfer operations, conference is not supported "));
                    }
                } catch (Exception e) {
                    if (e instanceof CCNException) {
                        int hr = ((CCNException) e).getHResult();
                        switch (hr) {
                            case -1932787707:
                            case -1932787706:
                                ExHandler.throwIt(this,
                                        new InvalidPartyExceptionImpl(0,
                                                "Illegal calling party. ", hr));
                            case -1932787705:
                                ExHandler.throwIt(this,
                                        new ResourceUnavailableExceptionImpl(1,
                                                "Originator is unable to initiate call. ",
                                                hr));
                            case -1932787703:
                                ExHandler.throwIt(this,
                                        new InvalidStateExceptionImpl(this, 1, getState(),
                                                "Call state not valid to initiate calls. ", hr));
                            default:
                                ExHandler.throwIt(this,
                                        new PlatformExceptionImpl("CCNException not handled: " + e, hr));
                        }
                    } else {
                        ExHandler.throwIt(this,
                                new PlatformExceptionImpl("Exception other than CCNException: " + e));
                    }
                }

                connsAddedSemaphore.waitForCount(numOfConnsToWait, this.postConditionTimeOut);
                if (connsAddedSemaphore.test() < numOfConnsToWait) {
                    ExHandler.throwIt(this,
                            new PlatformExceptionImpl("Could not meet post conditions of " +
                                    "call.consult()"));
                }
                return getConnections();
            } else {
                ExHandler.throwIt(this,
                        new InvalidStateExceptionImpl(this, 1, state,
                                "Did not meet pre-conditions -- call must be IDLE " +
                                        "and terminal connection must be TALKING."));
            }
        } finally {
            connsAddedSemaphore = null;
        }
        return null;
    }

    public void setCallClearedDueToTransfer(boolean isCleared) {
        this.callClearedDueToTransfer = isCleared;
    }

    public boolean getCallClearedDueToTransfer() {
        return callClearedDueToTransfer;
    }

    /**
     * Orders the global ID as call ID then call manager ID, the reverse of toString(), and adds
     * the leg ID of the given CTI call.
     */
    public String toString(ICCNCall ccnCall) {
        StringBuffer buf = new StringBuffer();
        buf.append(provider + "ICCNCall");
        buf.append(" [GCID=(");
        buf.append(gcID.callID);
        buf.append("/");
        buf.append(gcID.callManagerID);
        buf.append("),CID=");
        buf.append(ccnCall.getCallID().callLegID);
        buf.append("]");

        return buf.toString();
    }

    /**
     * Example: provider ID P, call manager 1, call ID 42 and state 33 give "(P)
     * GCID=(1,42)->ACTIVE".
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("(" + providerID + ")");
        buf.append(" GCID=(");
        buf.append(gcID.callManagerID);
        buf.append(",");
        buf.append(gcID.callID);
        buf.append(")->");

        buf.append(stateToString());

        return buf.toString();
    }

    String stateToString() {
        return stateToString(getState());
    }

    /**
     * Unknown values are kept visible; for example 35 gives "Illegal:35".
     */
    static String stateToString(int state) {
        switch (state) {
            case 32:
                return "IDLE";
            case 33:
                return "ACTIVE";
            case 34:
                return "INVALID";
            default:
                return "Illegal:" + state;
        }
    }


    /**
     * Recorded controller address that canConferenceConsult compares against for conferenced
     * calls.
     */
    AddressImpl getOriginalConferenceControllerAddress() {
        return originalConferenceControllerAddress;
    }

    void setOriginalConferenceControllerAddress(AddressImpl originalConferenceControllerAddress) {
        this.originalConferenceControllerAddress = originalConferenceControllerAddress;
    }

    public void clearConfManager() {
    }

    /**
     * The PI getters return flags that default to true; getCurrentCalledDisplayNamePI reads the
     * display-name flag stored with the current called address.
     */
    public boolean getCurrentCalledAddressPI() {
        return this.currentCalledAddressPI;
    }

    public boolean getCurrentCalledDisplayNamePI() {
        return this.currentCalledAddressDisplayNamePI;
    }

    public boolean getCurrentCallingAddressPI() {
        return this.currentCallingAddressPI;
    }

    public boolean getCurrentCallingDisplayNamePI() {
        return this.currentCallingAddressDisplayNamePI;
    }

    public boolean getLastRedirectingAddressPI() {
        return this.lastRedirectingAddressPI;
    }

    public boolean getCalledAddressPI() {
        return this.calledAddressPI;
    }

    public boolean getCallingAddressPI() {
        return this.callingAddressPI;
    }

    public String getCurrentCallingPartyUnicodeDisplayName() {
        return this.currentCallingPartyUnicodeDisplayName;
    }

    public String getCurrentCalledPartyUnicodeDisplayName() {
        return this.currentCalledPartyUnicodeDisplayName;
    }

    public int getCurrentCalledPartyUnicodeDisplayNamelocale() {
        return this.currentCalledPartyUnicodeDisplayNamelocale;
    }

    public int getCurrentCallingPartyUnicodeDisplayNamelocale() {
        return this.currentCallingPartyUnicodeDisplayNamelocale;
    }

    public void setCurrentCallingPartyUnicodeDisplayName(String currentCallingPartyUnicodeDisplayName) {
        this.currentCallingPartyUnicodeDisplayName = currentCallingPartyUnicodeDisplayName;
    }

    public void setCurrentCalledPartyUnicodeDisplayName(String currentCalledPartyUnicodeDisplayName) {
        this.currentCalledPartyUnicodeDisplayName = currentCalledPartyUnicodeDisplayName;
    }

    public void setCurrentCalledPartyUnicodeDisplayNamelocale(int calledlocale) {
        this.currentCalledPartyUnicodeDisplayNamelocale = calledlocale;
    }

    public void setCurrentCallingPartyUnicodeDisplayNamelocale(int callinglocale) {
        this.currentCallingPartyUnicodeDisplayNamelocale = callinglocale;
    }


    public CiscoPartyInfo getCurrentCallingPartyInfo() {
        return this.currentCallingPartyDnInfo;
    }

    public CiscoPartyInfo getCurrentCalledPartyInfo() {
        return this.currentCalledPartyDnInfo;
    }

    /**
     * Returns the same lrpDnInfo object as getLastRedirectedPartyInfo.
     */
    public CiscoPartyInfo getLastRedirectingPartyInfo() {
        return this.lrpDnInfo;
    }

    /** The party of the last redirect, as getLastRedirectedAddress. */
    public CiscoPartyInfo getLastRedirectedPartyInfo() {
        return lrpDnInfo;
    }

    /**
     * The original called party, kept separately from the current called party info.
     */
    public CiscoPartyInfo getCalledPartyInfo() {
        return this.origCalledPartyDnInfo;
    }

    public void setCurrentCallingPartyInfo(CiscoPartyInfo currentCallingPartyDnInfo_) {
        this.currentCallingPartyDnInfo = currentCallingPartyDnInfo_;
    }

    public void setCurrentCalledPartyInfo(CiscoPartyInfo currentCalledPartyDnInfo_) {
        this.currentCalledPartyDnInfo = currentCalledPartyDnInfo_;
    }

    public void setLastRedirectingPartyInfo(CiscoPartyInfo lrpDnInfo_) {
        this.lrpDnInfo = lrpDnInfo_;
    }

    public void setCalledPartyInfo(CiscoPartyInfo origCalledInfo_) {
        this.origCalledPartyDnInfo = origCalledInfo_;

    }

    public void setTempFeatureCallObject(boolean value) {
        tempFeatureCallObject = value;
    }

    public boolean getTempFeatureCallObject() {
        return this.tempFeatureCallObject;
    }

    // This method inserts a reference to the passed-in ExtraProviderAddress and bumps up the callCount on the
    // ExtraProviderAddress object by 1.
    public boolean insertExternalAddress(ExtraProviderAddress addr) {
        // Null and duplicate addresses return false without touching the count. This keeps each
        // address's count raised at most once per call, matching the single decrement in
        // setState(34).
        if (addr == null) {
            return false;
        }
        // Duplicate external addresses are not inserted.
        if (callExternalAddresses.contains(addr)) {
            return false;
        }
        callExternalAddresses.addElement(addr);
        addr.incrementCallCount();
        return true;
    }
}
