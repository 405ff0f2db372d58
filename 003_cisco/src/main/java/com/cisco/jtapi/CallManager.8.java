package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.Iterator;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.Terminal;

/**
 * Holds the connection maps for one call and turns state changes into events queued on
 * eventVector.
 */
final class CallManager {

    ProviderImpl provider;
    CallImpl call;
    // hashtables to maintain local and remote connections for this CcnCall
    Hashtable internalConnections = new Hashtable(); // keyed by address
    Hashtable externalConnections = new Hashtable(); // keyed by connection

    /**
     * Entries are removed once a terminal connection reaches call control state 102.
     */
    private Hashtable terminalConnections = new Hashtable(); // keyed by device name + address name

    /**
     * These methods only queue events here and never deliver them.
     */
    EventVector eventVector = new EventVector();

    final void changeCallCtlConnState(ICCNCall ccnCall, Address address, int state, int cause, int ccnCause,
        int callCtlCause, ConnectionImpl connection, int reason) {
        boolean sendEvent = true;
        // A null connection, or a change that setCallControlState rejects, queues nothing and
        // skips the call state check.
        if (connection != null && connection.setCallControlState(state, callCtlCause, ccnCall)) {
            switch (state) {
                case 88:
                    if (call.getCalledAddress() != null) {
                        connection.setDialedDigits(call.getCalledAddress().getName());
                    }
                    break;
                case 89:
                    // This reads the state after setCallControlState has run. When it reports 80,
                    // no event is queued, but the connection is still removed below.
                    if (connection.getCallControlState() == 80) {
                        sendEvent = false;
                    }
                    if (connection.isExternal()) {
                        externalConnections.remove(connection);
                    } else {
                        // Another connection on the call may still use this address. In that case
                        // the address stays in internalConnections and no event is queued. The
                        // break only leaves the switch, so the check for an empty call below still
                        // runs.
                        if (call.getConnection((AddressImpl) address) == null) {
                            internalConnections.remove(address);
                        } else {
                            sendEvent = false;
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
            /* Send ConnCallCtlEv */
            if (sendEvent) {
                eventVector.addElement(createCallCtlConnEvent(connection, cause, ccnCause, callCtlCause, reason));
            }
            /* If there are no connections left then update the call state */
            if (call.getConnections() == null) {
                changeCallState(call, 34, cause, ccnCause, reason);
            }
        }
    }

    /**
     * If no terminal connection is passed in, one is looked up. It is returned so the caller can
     * reuse it, and it may be null.
     */
    final TerminalConnectionImpl changeTermConnState(AddressImpl address, ICCNCall ccnCall, int state, int cause,
        int ccnCause, ConnectionImpl connection, TerminalConnectionImpl termConn, int reason) {

        if (termConn == null) {
            termConn = getTerminalConnection(ccnCall, cause, ccnCause, address, connection, reason);
        }

        if (termConn != null && termConn.setState(state, ccnCall)) {
            eventVector.addElement(createTermConnEvent(termConn, cause, ccnCause, reason));
        }
        return termConn;
    }

    final TerminalConnectionImpl changeCallCtlTermConnState(AddressImpl address, ICCNCall ccnCall, int state, int cause,
        int ccnCause, int callCtlCause, ConnectionImpl connection, TerminalConnectionImpl termConn, int reason) {

        if (termConn == null) {
            termConn = getTerminalConnection(ccnCall, cause, ccnCause, address, connection, reason);
        }

        if (termConn != null) {
            // Read the current state before setCallControlState runs, because once the new state
            // is applied the check for 99 can no longer be made. A move from 99 to 98 is reported
            // with cause 214 unless the caller passed 212 or 207.
            if (termConn.getCallControlState() == 99
                && state == 98 && callCtlCause != 212
                && callCtlCause != 207) {
                callCtlCause = 214;
            }
            if (termConn.setCallControlState(state, ccnCall)) {
                // A terminal connection that reaches 102 is dropped from the map. The key is the
                // plain concatenation, e.g. device "D1" and address "100" give "D1100", so it must
                // match the key used when the entry was stored.
                if (termConn.getCallControlState() == 102) {
                    terminalConnections.remove(ccnCall.getDeviceName() + address.getName());
                }
                eventVector.addElement(createCallCtlTermConnEvent(termConn, cause, ccnCause, callCtlCause, reason));
            }
        }
        return termConn;
    }

    /**
     * Never returns null. A lookup failure is traced and swallowed, and a missing terminal is
     * replaced by a new TerminalImpl for the device name.
     */
    final Terminal findTerminalForDeviceName(String callingPartyDeviceName) {
        Terminal terminal = null;
        try {
            terminal = provider.getAvailableTerminal(callingPartyDeviceName);
        } catch (Exception e) {
            ProviderImpl.out.jtapiDebugTrace("findTerminalForDeviceName: Exception caught" + e);
        }
        if (terminal == null)
            terminal = new TerminalImpl(provider, callingPartyDeviceName, false, false);
        return terminal;
    }

    /**
     * 1 gives 32, 2 to 5 and 7 to 13 give 33, and everything else, including 6 and 14, gives 34.
     */
    static final int getJtapiCallState(int state) {
        switch (state) {
            case 1:
                return 32;
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return 33;
        }
        return 34;
    }

    /**
     * 6 and any unlisted state give 54, the same as 1.
     */
    static final int getJtapiConnState(int state) {
        switch (state) {
            case 1:
                return 54;
            case 2:
                return 49;
            case 3:
                return 50;
            case 4:
                return 49;
            case 5:
                return 49;
            case 7:
                return 53;
            case 8:
                return 51;
            case 9:
                return 49;
            case 10:
            case 11:
            case 12:
            case 13:
                return 51;
            case 14:
                return 52;
        }
        return 54;
    }

    /**
     * Only cause 17 differs from getJtapiCause here: it becomes 203 instead of 17.
     */
    static final int getCallCtrlEvCause(int cause) {
        switch (cause) {
            case 17:
                return 203;
            default:
                return getJtapiCause(cause);
        }
    }

    /**
     * Inputs are matched exactly, including the negative and very large values, and several inputs
     * share one result. Any cause not listed maps to 100, so a new case only matters if its result
     * differs from 100.
     */
    static final int getJtapiCause(int cause) {
        switch (cause) {
            case -1593835503:
                return 17;
            case -1577058283:
                return 100;
            case -1560281087:
                return 103;
            case -1543503841:
                return 100;
            case 0:
                return 100;
            case 1:
                return 103;
            case 2:
                return 109;
            case 3:
                return 103;
            case 6:
                return 104;
            case 7:
                return 100;
            case 16:
                return 100;
            case 17:
                return 17;
            case 18:
                return 18;
            case 19:
                return 100;
            case 20:
                return 18;
            case 21:
                return 100;
            case 22:
                return 103;
            case 25:
                return 103;
            case 26:
                return 100;
            case 27:
                return 103;
            case 28:
                return 103;
            case 29:
                return 109;
            case 30:
                return 100;
            case 31:
                return 100;
            case 34:
                return 108;
            case 38:
                return 109;
            case 41:
                return 109;
            case 42:
                return 108;
            case 43:
                return 100;
            case 44:
                return 107;
            case 47:
                return 107;
            case 49:
                return 107;
            case 50:
                return 107;
            case 53:
                return 101;
            case 54:
                return 100;
            case 57:
                return 100;
            case 58:
                return 100;
            case 63:
                return 100;
            case 65:
                return 100;
            case 66:
                return 100;
            case 69:
                return 100;
            case 70:
                return 100;
            case 79:
                return 100;
            case 81:
                return 100;
            case 82:
                return 100;
            case 83:
                return 100;
            case 84:
                return 100;
            case 85:
                return 100;
            case 86:
                return 100;
            case 88:
                return 100;
            case 90:
                return 100;
            case 91:
                return 100;
            case 95:
                return 100;
            case 96:
                return 100;
            case 97:
                return 100;
            case 98:
                return 100;
            case 99:
                return 100;
            case 100:
                return 101;
            case 101:
                return 100;
            case 102:
                return 101;
            case 111:
                return 101;
            case 122:
                return 102;
            case 123:
                return 102;
            case 125:
                return 108;
            case 127:
                return 100;
            case 262144:
                return 100;
            case 393216:
                return 100;
            case 458752:
                return 100;
            case 16777257:
                return 109;
            case 33554453:
                return 100;
            case 50331669:
                return 100;
            case 67108885:
                return 100;
            case 83886081:
                return 103;
            case 100663359:
                return 100;
            case 117440591:
                return 100;
            case 134217749:
                return 100;
            case 150995046:
                return 101;
            case 184549398:
                return 103;
            case 201326719:
                return 100;
            case 234881151:
                return 100;
            case 251658367:
                return 100;
            case 268435535:
                return 100;
            case 285212799:
                return 100;
            case 352321663:
                return 100;
            case 369098879:
                return 100;
            case 402653311:
                return 100;
            case 1073741842:
                return 18;
            case 1090519081:
                return 109;
            case 1107296281:
                return 103;
            case 1124073497:
                return 103;
            case 1140850716:
                return 103;
            case 1157627905:
                return 103;
            case 1174405137:
                return 17;
            case 1191182367:
                return 100;
            case 1207959583:
                return 100;
            case 1258291217:
                return 17;
            case 1291845649:
                return 17;
            case 1409286185:
                return 109;
            case 1426063439:
                return 100;
            case 1442840614:
                return 109;
            case 1459617833:
                return 109;
            case 1476395110:
                return 101;
            case 1493172351:
                return 100;
            case 1509949567:
                return 100;

            default:
                return 100;
        }
    }

    /**
     * Sets the meta code on all events in an Iterator.
     * 
     * @param events the events to update, may be null
     * @param metaCode the meta code to set
     */

    final void setMetaCode(Iterator events, int metaCode) {
        // A null iterator is ignored. Every element must be an EvImpl, or the cast throws.
        if (events != null) {
            while (events.hasMoreElements()) {
                ((EvImpl) events.nextElement()).setMetaCode(metaCode);
            }
        }
    }

    /**
     * Type 1 changes only an ExtraProviderAddress, and other types leave the address unchanged.
     * Type 2 on an IntraProviderAddress returns a different object from findExternalAddress and
     * leaves the original untouched, so callers must use the return value.
     */
    AddressImpl setAddressType(AddressImpl address, int destinationType) {
        AddressImpl newAddress = address;
        switch (destinationType) {
            case 1:
                if (address instanceof ExtraProviderAddress)
                    address.setType(1);
                break;
            case 2:
                if (address instanceof IntraProviderAddress) {
                    newAddress = findExternalAddress(address.getName(), destinationType);
                } else {
                    address.setType(2);
                }
                break;
            default:
                /* leave the type as it is */
                break;
        }
        return newAddress;
    }

    /**
     * A null or empty calledParty returns null and leaves the call's called address as it was.
     */
    AddressImpl setCalledAddress(String calledParty, int destinationType, String calledPartition,
        JTAPICallInfo callInfo) {
        AddressImpl calledAddress = null;
        AddressImpl newAddress = null;

        if (calledParty != null && calledParty.length() > 0) {
            calledAddress = findAddress(calledParty, calledPartition, 0);
            newAddress = setAddressType(calledAddress, destinationType);
            call.setCalledAddress(newAddress, true, true);
            updateCalledPartyInfo(callInfo);
            if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                ProviderImpl.out.jtapiImplDebugTrace("{" + call
                    + "} CallManager.processCallStateChange: CalledAddress was null, setting it to "
                    + call.getCalledAddress());
            }
        }
        return newAddress;
    }

    /**
     * The address is dereferenced at once and must not be null. Calling party fields are always
     * updated. Called party fields are skipped in call states 5 and 4, which keeps their previous
     * values.
     */
    void updateCurrentCallInfo(JTAPICallInfo callInfo, String callingParty, String callingPartyName,
        String calledParty, String calledPartyName, String modifiedCallingParty, String modifiedCalledParty,
        AddressImpl address, int farEndPointType, String modifiedCallingPartyPartition,
        String modifiedCalledPartyPartition, String callingPartition, String calledPartition) {

        int state = callInfo.getCCNCallInfo().getCall().getState();

        AddressImpl callingAddress = null;
        AddressImpl calledAddress = null;
        boolean isEventOnCalling = false;

        // The event's own address is reused only when both name and partition match. In that case
        // no display name is written.
        if (address.getName().equals(callingParty)
            && checkSamePartition(address.getPartition(), callInfo.getCallingPartyPartition())) {
            callingAddress = address;
            isEventOnCalling = true;
            call.setCurrentCallingAddress(callingAddress, callInfo.getCallingPartyPi(), callInfo.getCallingPartyNamePi());
        }

        if (callingAddress == null) {
            if (callingParty != null && callingParty.length() > 0) {
                callingAddress = findAddress(callingParty, callInfo.getCallingPartyPartition(),
                    farEndPointType);
                call.setCurrentCallingAddress(callingAddress, callInfo.getCallingPartyPi(),
                    callInfo.getCallingPartyNamePi());
                call.setCurrentCallingDisplayName(callingPartyName);
                // The display name is also written onto the shared address object, so other calls
                // that use this address see it.
                callingAddress.setDisplayName(callingPartyName);
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("Partition Debug : Set Current CALLING Address "
                        + callingAddress.getName() + ":" + callingAddress.getPartition());
                }
            } else {
                // An empty calling party becomes the unknown address with both presentation flags
                // set to true.
                callingAddress = findUnknownAddress(0);
                call.setCurrentCallingAddress(callingAddress, true, true);
                call.setCurrentCallingDisplayName(callingPartyName);
            }
        }

        call.setCurrentCallingPartyUnicodeDisplayName(callInfo.getCurrentCallingPartyUnicodeDisplayName());
        call
            .setCurrentCallingPartyUnicodeDisplayNamelocale(callInfo.getCurrentCallingPartyUnicodeDisplayNamelocale());
        // Without an unmodified SIP URL the party info carries a null URL.
        CiscoUrlInfoImpl ciscoUrlImpl = null;
        if (callInfo.getCCNCallInfo() != null && callInfo.getCCNCallInfo().getCallingPartyDnInfo() != null
            && callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl != null) {
            ciscoUrlImpl = new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.host,
                callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.user,
                callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.port,
                callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.transPortType,
                callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.urlType);
        }

        // This must follow the setters above, since it reads back the values they just stored.
        call.setCurrentCallingPartyInfo(new CiscoPartyInfoImpl(ciscoUrlImpl, call.getCurrentCallingAddress(), call
            .getCurrentCallingPartyDisplayName(), call.getCurrentCallingPartyUnicodeDisplayName(), call
            .getCurrentCallingPartyUnicodeDisplayNamelocale(), call.getCurrentCallingAddressPI(), call
            .getCurrentCallingDisplayNamePI()));

        // the called party is not updated in call states 5 and 4
        if (state != 5 && state != 4) {
            if (address.getName().equals(calledParty)
                && checkSamePartition(address.getPartition(), callInfo.getCalledPartyPartition())) {
                calledAddress = address;
                call
                    .setCurrentCalledAddress(calledAddress, callInfo.getCalledPartyPi(), callInfo.getCalledPartyNamePi());
            }
            if (calledAddress == null) {
                if (calledParty != null && calledParty.length() > 0) {
                    calledAddress = findAddress(calledParty, callInfo.getCalledPartyPartition(),
                        farEndPointType);
                    call.setCurrentCalledAddress(calledAddress, callInfo.getCalledPartyPi(), callInfo
                        .getCalledPartyNamePi());
                    call.setCurrentCalledDisplayName(calledPartyName);
                    calledAddress.setDisplayName(calledPartyName);
                } else {
                    calledAddress = findUnknownAddress(0);
                    call.setCurrentCalledAddress(calledAddress, true, true);
                    call.setCurrentCalledDisplayName(calledPartyName);
                }
            }
            call.setCurrentCalledPartyUnicodeDisplayName(callInfo.getCurrentCalledPartyUnicodeDisplayName());
            call.setCurrentCalledPartyUnicodeDisplayNamelocale(callInfo
                .getCurrentCalledPartyUnicodeDisplayNamelocale());

            CiscoUrlInfoImpl currentCalledciscoUrlImpl = null;
            if (callInfo.getCCNCallInfo() != null && callInfo.getCCNCallInfo().getCalledPartyDnInfo() != null
                && callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl != null) {
                currentCalledciscoUrlImpl = new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.host, callInfo.getCCNCallInfo()
                    .getCalledPartyDnInfo().unModifiedsipUrl.user, callInfo.getCCNCallInfo()
                    .getCalledPartyDnInfo().unModifiedsipUrl.port, callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.transPortType,
                    callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.urlType);
            }
            call.setCurrentCalledPartyInfo(new CiscoPartyInfoImpl(currentCalledciscoUrlImpl, call
                .getCurrentCalledAddress(), call.getCurrentCalledPartyDisplayName(), call
                .getCurrentCalledPartyUnicodeDisplayName(), call.getCurrentCalledPartyUnicodeDisplayNamelocale(), call
                .getCurrentCalledAddressPI(), call.getCurrentCalledDisplayNamePI()));
        }

        /****** modified calling address ******/
        if (modifiedCallingParty != null && modifiedCallingParty.length() > 0) {
            // The far end type is used for the modified calling lookup only when the event is not
            // on the calling address, and the modified called lookup uses the opposite. For
            // example, with the event on the calling party and farEndPointType 2, modified calling
            // is looked up with 0 and modified called with 2.
            AddressImpl modifiedCallingAddres = findAddress(modifiedCallingParty,
                modifiedCallingPartyPartition, isEventOnCalling ? 0
                    : farEndPointType);
            call.setModifiedCallingAddress(modifiedCallingAddres);
        } else {
            // An empty modified calling party replaces the previous value with the unknown address
            // rather than keeping it.
            AddressImpl modifiedCallingAddres = findUnknownAddress(0);
            call.setModifiedCallingAddress(modifiedCallingAddres);
        }

        /****** modified called address ******/
        if (state != 5 && state != 4) {

            if (modifiedCalledParty != null && modifiedCalledParty.length() > 0) {
                AddressImpl modifiedCalledAddress = findAddress(modifiedCalledParty,
                    modifiedCalledPartyPartition, isEventOnCalling ? farEndPointType
                        : 0);
                call.setModifiedCalledAddress(modifiedCalledAddress);
            } else {
                AddressImpl modifiedCalledAddress = findUnknownAddress(0);
                call.setModifiedCalledAddress(modifiedCalledAddress);
            }
        }

        // This runs in every call state, after the calling and called updates.
        updateLastRedirectedAddress(callInfo);
    }

}
