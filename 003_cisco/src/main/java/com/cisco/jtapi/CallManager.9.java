package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.LinkedList;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.events.ConnEv;
import javax.telephony.events.TermConnEv;

/**
 * Builds party information and state-replay event lists for the single CallImpl held in call.
 */
final class CallManager {
    CallImpl call;

    /*
    * This method updates the local copy of the calling and called parties.
    * It also updates the callingAddress, calledAddress, modifiedCallingAddress
    * and last redirected address.
    */
    JTAPICallInfo updateCallInfo(ICCNCall ccnCall, JTAPICallInfo ccnCallInfo, AddressImpl address) {
        // Fills the call's current, original, modified and last redirected parties from one
        // event's call info. It returns the same call info it was given.
        String callingParty = null;
        String calledParty = null;
        String modifiedCallingParty = null;
        String modifiedCalledParty = null;
        String callingPartyDeviceName = null;
        // These presentation flags default to true and are replaced by the event's values before
        // use.
        boolean callingPartyPi = true, callingPartyNamePi = true,
                calledPartyPi = true, calledPartyNamePi = true;
        //Get Calling Party
        callingParty = ccnCallInfo.getCallingParty();
        String callingPartyDisplayName = ccnCallInfo.getCallingPartyName();
        callingPartyPi = ccnCallInfo.getCallingPartyPi();
        callingPartyNamePi = ccnCallInfo.getCallingPartyNamePi();
        calledParty = ccnCallInfo.getCalledParty();
        String calledPartyDisplayName = ccnCallInfo.getCalledPartyName();
        calledPartyPi = ccnCallInfo.getCalledPartyPi();
        calledPartyNamePi = ccnCallInfo.getCalledPartyNamePi();
        AddressImpl callingAddress = null;
        boolean isEventOnCalling = false;

        //Is the provider address the same as the calling address
        if (address.getName().equals(callingParty) &&
                checkSamePartition(address.getPartition(), ccnCallInfo.getCallingPartyPartition())) {
            callingAddress = address;
            isEventOnCalling = true;
            call.setCurrentCallingAddress(callingAddress, ccnCallInfo.getCallingPartyPi(),
                    ccnCallInfo.getCallingPartyNamePi());
        }
        if (callingAddress == null) { // This is a case where calling address is different from event address
            if (callingParty != null && callingParty.length() > 0) {
                callingAddress = findAddress(callingParty, ccnCallInfo.getCallingPartyPartition(),
                        ccnCall.getDestinationType());
                call.setCurrentCallingAddress(callingAddress, ccnCallInfo.getCallingPartyPi(),
                        ccnCallInfo.getCallingPartyNamePi());
                // The display name is written onto the looked-up address. When the event address
                // itself matches, as above, its display name is left as it was.
                callingAddress.setDisplayName(callingPartyDisplayName);
            } else {
                // A null or empty calling party maps to the unknown address, and both presentation
                // flags are forced to true.
                callingAddress = findUnknownAddress(0);
                call.setCurrentCallingAddress(callingAddress, true, true);
            }
        }

        /*
         *Setting the calling display name, the Unicode calling display name and the locale
         *of the current calling address. These are the values for the most recent event.
         */
        call.setCurrentCallingDisplayName(callingPartyDisplayName);
        call.setCurrentCallingPartyUnicodeDisplayName(ccnCallInfo.getCurrentCallingPartyUnicodeDisplayName());
        call.setCurrentCallingPartyUnicodeDisplayNamelocale(ccnCallInfo.getCurrentCallingPartyUnicodeDisplayNamelocale());


        CiscoUrlInfoImpl ciscoUrlImpl = null;
        // URL info is built only when the call info, the DN info and the unmodified SIP URL are
        // all present. Otherwise the party info gets a null URL.
        if (ccnCallInfo.getCCNCallInfo() != null &&
                ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo() != null &&
                ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl != null) {
            ciscoUrlImpl = new CiscoUrlInfoImpl(
                    ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.host,
                    ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.user,
                    ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.port,
                    ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.transPortType,
                    ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.urlType);
        }

        /*
         * Setting the current calling Party Info. Please note that we are using the
         * value of the last calling party address as the address name here.
         */
        call.setCurrentCallingPartyInfo(new CiscoPartyInfoImpl(ciscoUrlImpl, call.getCurrentCallingAddress(),
                call.getCurrentCallingPartyDisplayName(), call.getCurrentCallingPartyUnicodeDisplayName(),
                call.getCurrentCallingPartyUnicodeDisplayNamelocale(), call.getCurrentCallingAddressPI(),
                call.getCurrentCallingDisplayNamePI()));

        /*
         * **CALLED PARTY STUFF**
         */
        if (ccnCall.getState() != 5
                && ccnCall.getState() != 4) {
            //Is the provider address the same as the called address
            AddressImpl calledAddress = null;
            // The event address is reused only when both the name and the partition match.
            // Otherwise the called party is looked up by name, partition and destination type.
            if (address.getName().equals(calledParty)
                    && checkSamePartition(address.getPartition(), ccnCallInfo.getCalledPartyPartition())) {
                calledAddress = address;
                call.setCurrentCalledAddress(calledAddress, ccnCallInfo.getCalledPartyPi(),
                        ccnCallInfo.getCalledPartyNamePi());
            }

            if (calledAddress == null) { // This is the case where calledAddress is different
                // from the address on which the event is reported
                if (calledParty != null && calledParty.length() > 0) {
                    calledAddress = findAddress(calledParty, ccnCallInfo.getCalledPartyPartition(),
                            ccnCall.getDestinationType());
                    call.setCurrentCalledAddress(calledAddress, ccnCallInfo.getCalledPartyPi(),
                            ccnCallInfo.getCalledPartyNamePi());
                    calledAddress.setDisplayName(calledPartyDisplayName);
                } else {
                    // A null or empty called party maps to the unknown address, with both
                    // presentation flags set to true.
                    calledAddress = findUnknownAddress(0);
                    call.setCurrentCalledAddress(calledAddress, true, true);
                }
            }


            /*
             *Setting the called display name, the Unicode called display name and the locale
             *of the current called address. These are the values for the most recent event.
             */
            call.setCurrentCalledDisplayName(calledPartyDisplayName);
            call.setCurrentCalledPartyUnicodeDisplayName(ccnCallInfo.getCurrentCalledPartyUnicodeDisplayName());
            call.setCurrentCalledPartyUnicodeDisplayNamelocale(ccnCallInfo.getCurrentCalledPartyUnicodeDisplayNamelocale());


            CiscoUrlInfoImpl currentCalledciscoUrlImpl = null;
            if (ccnCallInfo.getCCNCallInfo() != null &&
                    ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo() != null &&
                    ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl != null) {
                currentCalledciscoUrlImpl = new CiscoUrlInfoImpl(
                        ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.host,
                        ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.user,
                        ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.port,
                        ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.transPortType,
                        ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.urlType);
            }

            /*
             *Setting the current called Party Info. Please note that we are using the value
             *of the last called party address as the address name here.
             */
            call.setCurrentCalledPartyInfo(new CiscoPartyInfoImpl(currentCalledciscoUrlImpl, call.getCurrentCalledAddress(),
                    call.getCurrentCalledPartyDisplayName(), call.getCurrentCalledPartyUnicodeDisplayName(),
                    call.getCurrentCalledPartyUnicodeDisplayNamelocale(), call.getCurrentCalledAddressPI(),
                    call.getCurrentCalledDisplayNamePI()));

            // The device name is read only inside this branch, so it stays null in the two
            // excluded states, and the calling terminal cannot be set on those events.
            callingPartyDeviceName = ccnCallInfo.getCallingPartyDeviceName();
        }

        String callingPartyName = ccnCallInfo.getCallingPartyName();
        // The original calling address is set only once, while the call has none. Later events
        // change only the current calling address, so the first value seen here stays the calling
        // address for the whole call.
        if (call.getCallingAddress() == null) {
            Address callingAddressTemp = null;
            // A calling party name of "Conference" makes the called address stand in as the
            // calling address, and both presentation flags are forced to true for it.
            if (callingPartyName.equals("Conference")) {
                callingAddressTemp = call.getCalledAddress();
                callingPartyPi = true;
                callingPartyNamePi = true;
            } else {
                callingAddressTemp = call.getCurrentCallingAddress();
            }
            // Fall back to the unknown address when there is no usable calling address
            if (callingAddressTemp == null || callingAddressTemp.getName().charAt(0) == 'b') {
                callingAddressTemp = findUnknownAddress(0);
                callingPartyPi = true;
                callingPartyNamePi = true;
            }
            call.setCallingAddress(callingAddressTemp, callingPartyPi, callingPartyNamePi);
        }

        // The calling terminal is set only once. An empty device name or "UNKNOWN-DEVICE" leaves
        // it unset, and a later event may fill it.
        Terminal callingTerminal = call.getCallingTerminal();
        if (callingTerminal == null) {
            if (callingPartyDeviceName != null && callingPartyDeviceName.length() > 0 &&
                    !callingPartyDeviceName.equals("UNKNOWN-DEVICE")) {
                call.setCallingTerminal(findTerminalForDeviceName(callingPartyDeviceName));
            }
        }
        modifiedCallingParty = ccnCallInfo.getModifiedCallingParty();
        if (modifiedCallingParty != null && modifiedCallingParty.length() > 0) {
            AddressImpl modifiedCallingAddres =
                    findAddress(modifiedCallingParty, ccnCallInfo.getCallingPartyPartition(),
                            isEventOnCalling ? 0 : ccnCall.getDestinationType());
            if (!modifiedCallingAddres.equals(call.getModifiedCallingAddress())) {

            }
            call.setModifiedCallingAddress(modifiedCallingAddres);
        } else {
            // Without a modified calling party, the unknown address replaces any earlier modified
            // calling address on every event.
            AddressImpl modifiedCallingAddres = findUnknownAddress(0);
            call.setModifiedCallingAddress(modifiedCallingAddres);
        }


        if (ccnCall.getState() != 5
                && ccnCall.getState() != 4) {
            modifiedCalledParty = ccnCallInfo.getModifiedCalledParty();
            if (modifiedCalledParty != null && modifiedCalledParty.length() > 0) {
                AddressImpl modifiedCalledAddress =
                        findAddress(modifiedCalledParty, ccnCallInfo.getCalledPartyPartition(),
                                isEventOnCalling ? ccnCall.getDestinationType() : 0);
                call.setModifiedCalledAddress(modifiedCalledAddress);
            } else {
                AddressImpl modifiedCalledAddress = findUnknownAddress(0);
                call.setModifiedCalledAddress(modifiedCalledAddress);
            }
        }
        // The original called party wins over the current called party. Its presentation flags are
        // swapped in with it, so the party and its flags always come from the same source.
        calledParty = ccnCallInfo.getOriginalParty();
        calledPartyPi = ccnCallInfo.getOriginalCalledPartyPi();
        calledPartyNamePi = ccnCallInfo.getOriginalCalledPartyNamePi();
        if (calledParty == null || calledParty.length() == 0) {
            calledParty = ccnCallInfo.getCalledParty();
            calledPartyPi = ccnCallInfo.getCalledPartyPi();
            calledPartyNamePi = ccnCallInfo.getCalledPartyNamePi();
        }
        String calledPartyName = ccnCallInfo.getCalledPartyName();
        AddressImpl calledPartyAddress = null;
        // Like the calling address, the called address is set only once, and its party info is
        // rebuilt only at that time. A null address is stored when neither a party nor a name is
        // available.
        if (call.getCalledAddress() == null) {
            // If the party is empty or starts with 'b', a non-empty called party name is used in
            // its place, with both presentation flags forced to true.
            if (calledParty == null || calledParty.length() == 0 ||
                    calledParty.charAt(0) == 'b') {
                if (calledPartyName != null && calledPartyName.length() != 0) {
                    calledParty = calledPartyName;
                    calledPartyPi = true;
                    calledPartyNamePi = true;
                }
            }
            if (calledParty != null && calledParty.length() != 0) {
                calledPartyAddress = findAddress(calledParty, ccnCallInfo.getCalledPartyPartition(),
                        0);
            }
            call.setCalledAddress(calledPartyAddress, calledPartyPi, calledPartyNamePi);
            updateCalledPartyInfo(ccnCallInfo);
        }
        /**REDIRECT PART**/
        updateLastRedirectedAddress(ccnCallInfo);

        return ccnCallInfo;
    }

    /**
     * Sets the called party info of the call from the original called party.
     */
    void updateCalledPartyInfo(JTAPICallInfo ccnCallInfo) {
        // If the call info or its inner call info is null, the called party info is left as it
        // was. Only the URL part may be null while the rest is still set.
        CiscoUrlInfoImpl calledciscoUrlImpl = null;

        if (ccnCallInfo != null &&
                ccnCallInfo.getCCNCallInfo() != null &&
                ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo() != null &&
                ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl != null
        ) {
            calledciscoUrlImpl = new CiscoUrlInfoImpl(
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.host,
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.user,
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.port,
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.transPortType,
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.urlType);
        }
        if (ccnCallInfo != null && ccnCallInfo.getCCNCallInfo() != null) {
            call.setCalledPartyInfo(new CiscoPartyInfoImpl(calledciscoUrlImpl, call.getCalledAddress(),
                    ccnCallInfo.getCCNCallInfo().getOriginalPartyName(),
                    ccnCallInfo.getCCNCallInfo().getUnicodeUnModifiedOriginalCalledPartyDisplayName(),
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyLocale(),
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyPi(),
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyNamePi()));
        }
    }


    AddressImpl updateLastRedirectedAddress(JTAPICallInfo ccnCallInfo) {
        AddressImpl lastRedirectedAddress = null;
        String lastRedirectedParty = ccnCallInfo.getLastRedirectedParty();
        boolean lastRedirectingPartyPi = ccnCallInfo.getLastRedirectingPartyPi();
        boolean lastRediretingPartyNamePi = ccnCallInfo.getLastRedirectingPartyNamePi();
        // With no last redirected party, an address that is already known is returned unchanged.
        // If none is known, the method falls through, touches nothing on the call, and returns
        // null.
        if (lastRedirectedParty == null || lastRedirectedParty.length() == 0) {
            // Without a last redirected party the address already known is kept
            if (call.getLastRedirectedAddress() != null) {
                return (AddressImpl) call.getLastRedirectedAddress();
            }
        }
        if (lastRedirectedParty != null && lastRedirectedParty.length() > 0) {
            lastRedirectedAddress = findAddress(lastRedirectedParty, ccnCallInfo.getLastRedirectedPartyPartition(),
                    0);
            // This must run before the party info is built below, because that info reads the
            // address back through call.getLastRedirectedAddress().
            call.setLastRedirectedAddress(lastRedirectedAddress, lastRedirectingPartyPi, lastRediretingPartyNamePi);
            if (ccnCallInfo != null &&
                    ccnCallInfo.getCCNCallInfo() != null &&
                    ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo() != null &&
                    ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl != null) {


                CiscoUrlInfoImpl ciscoUrlImpl = new CiscoUrlInfoImpl(
                        ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.host,
                        ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.user,
                        ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.port,
                        ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.transPortType,
                        ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.urlType);

                call.setLastRedirectingPartyInfo(new CiscoPartyInfoImpl(ciscoUrlImpl, call.getLastRedirectedAddress(),
                        ccnCallInfo.getCCNCallInfo().getLastRedirectedPartyName(),
                        ccnCallInfo.getCCNCallInfo().getUnicodeUnModifiedLastRedirectedPartyDisplayName(),
                        ccnCallInfo.getCCNCallInfo().getLastRedirectingPartyLocale(),
                        ccnCallInfo.getCCNCallInfo().getLastRedirectingPartyPi(),
                        ccnCallInfo.getCCNCallInfo().getLastRedirectingPartyNamePi()));
            }
        }
        return lastRedirectedAddress;
    }


    /**
     * Returns list of events re-creating the state of the call.
     * While a conference or transfer is active, its cause replaces callCtlCause.
     *
     * @param	cause an int which qualifies the type of event.
     * @return non-null list of JTAPIEvents
     */
    final LinkedList snapshotCall(int cause, int ccnCause, int metaCode, int callCtlCause, int reason) {
        LinkedList eventList = new LinkedList();
        Connection conns[] = call.getConnections();

        // Conference is checked before transfer, so if both are active, 207 is the cause used.
        // Either one overrides the callCtlCause passed in.
        if (isConferenceFeatureActive()) {
            callCtlCause = 207;
        } else if (isTransferFeatureActive()) {
            callCtlCause = 212;
        }

        // With no connections, nothing is added, not even the call active event, and the empty
        // list is still returned.
        if (conns != null) {
            // The call event comes first. Each connection is followed by its terminal connections,
            // each of which gets a created, a core state and a call control event in that order.
            eventList.addElement(new CallActiveEvImpl(call, cause, ccnCause, getCiscoReason(reason)));
            for (int i = 0; i < conns.length; i++) {
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
                    ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} CallManager.snapshotCall: " + conns.length
                            + " connections.");

                // Each connection is reported as created before its current state.
                eventList.addElement(new ConnCreatedEvImpl((ConnectionImpl) conns[i], cause, ccnCause, getCiscoReason(reason)));
                // The event factories return null for a state they do not list, and that null goes
                // into the list as is. Consumers can see null entries between the created events.
                eventList.addElement(createConnectionEvent((ConnectionImpl) conns[i], cause, ccnCause, reason));
                eventList.addElement(createCallCtlConnEvent((ConnectionImpl) conns[i], cause, ccnCause, callCtlCause, reason));
                TerminalConnection termConns[] = conns[i].getTerminalConnections();
                if (termConns != null) {
                    for (int j = 0; j < termConns.length; j++) {
                        eventList.addElement(new TermConnCreatedEvImpl((TerminalConnectionImpl) termConns[j], cause,
                                ccnCause, getCiscoReason(reason)));
                        eventList.addElement(createTermConnEvent((TerminalConnectionImpl) termConns[j], cause,
                                ccnCause, reason));
                        eventList.addElement(createCallCtlTermConnEvent((TerminalConnectionImpl) termConns[j], cause,
                                ccnCause, callCtlCause, reason));
                    }
                }
            }
        }
        // Only the first event in the list carries the meta code.
        setMetaCode(eventList.head(), metaCode);
        return eventList;
    }

    /**
     * Recreates a connection event from connection state.
     * This method can return null in the case where the state is not understood.
     *
     * @param	connection the connection instance who's state formulates the event
     * @param	cause an int which qualifies the event
     * @return a ConnEvImpl instance
     */
    final ConnEvImpl createConnectionEvent(ConnectionImpl connection, int cause, int ccnCause, int reason) {
        switch (connection.getState()) {
            case Connection.INPROGRESS:
                return new ConnInProgressEvImpl(connection, cause, ccnCause, getCiscoReason(reason));
            case Connection.ALERTING:
                return new ConnAlertingEvImpl(connection, cause, ccnCause, getCiscoReason(reason));
            case Connection.CONNECTED:
                return new ConnConnectedEvImpl(connection, cause, ccnCause, getCiscoReason(reason));
            case Connection.DISCONNECTED:
                return new ConnDisconnectedEvImpl(connection, cause, ccnCause, getCiscoReason(reason));
            case Connection.FAILED:
                return new ConnFailedEvImpl(connection, cause, ccnCause, getCiscoReason(reason));
            case Connection.UNKNOWN:
                return new ConnUnknownEvImpl(connection, cause, ccnCause, getCiscoReason(reason));
        }
        return null;
    }

    /**
     * Recreates a call control connection event from connection state.
     * This method can return null in the case where the state is not understood.
     *
     * @param	connection the connection instance who's state formulates the event
     * @param	cause an int which qualifies the event
     * @return a ConnEv instance
     */
    final ConnEv createCallCtlConnEvent(ConnectionImpl connection, int cause, int ccnCause, int callCtlCause, int reason) {
        // The addresses and terminal are read once, so every event built here carries the same
        // snapshot of the call.
        Address callingAddress = call.getCallingAddress();
        Address calledAddress = call.getCalledAddress();
        Terminal callingTerm = call.getCallingTerminal();
        Address lastRedirectedAddress = call.getLastRedirectedAddress();

        switch (connection.getCallControlState()) {
            case CallControlConnection.OFFERED:
                return new CallCtlConnOfferedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.QUEUED:
                return new CallCtlConnQueuedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, 0, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.ALERTING:
                return new CallCtlConnAlertingEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.INITIATED:
                return new CallCtlConnInitiatedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.DIALING:
                // Dialing is the only state that also carries the digits dialed on the connection.
                String dialedDigits = connection.getDialedDigits();
                return new CallCtlConnDialingEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, dialedDigits, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.NETWORK_REACHED:
                return new CallCtlConnNetworkReachedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.NETWORK_ALERTING:
                return new CallCtlConnNetworkAlertingEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.ESTABLISHED:
                return new CallCtlConnEstablishedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.DISCONNECTED:
                return new CallCtlConnDisconnectedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.FAILED:
                return new CallCtlConnFailedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.UNKNOWN:
                return new CallCtlConnUnknownEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
        }
        return null;
    }

    /**
     * Recreates a terminal connection event from terminal connection state.
     * This method can return null in the case where the state is not understood.
     *
     * @param	termConn the terminal connection instance who's state formulates the event
     * @param	cause an int which qualifies the event
     * @return a TermConnEv instance
     */
    final TermConnEv createTermConnEvent(TerminalConnectionImpl termConn, int cause, int ccnCause, int reason) {
        switch (termConn.getState()) {
            case TerminalConnection.RINGING:
                return new TermConnRingingEvImpl(termConn, cause, ccnCause, getCiscoReason(reason));
            case TerminalConnection.PASSIVE:
                return new TermConnPassiveEvImpl(termConn, cause, ccnCause, getCiscoReason(reason));
            case TerminalConnection.ACTIVE:
                return new TermConnActiveEvImpl(termConn, cause, ccnCause, getCiscoReason(reason));
            case TerminalConnection.DROPPED:
                return new TermConnDroppedEvImpl(termConn, cause, ccnCause, getCiscoReason(reason));
            case TerminalConnection.UNKNOWN:
                return new TermConnUnknownEvImpl(termConn, cause, ccnCause, getCiscoReason(reason));
        }


        return null;
    }

}
