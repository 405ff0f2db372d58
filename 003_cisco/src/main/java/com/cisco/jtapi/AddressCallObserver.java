/*
 * Routes line and call events for one address to the objects that handle each call, transfer,
 * conference or barge. The constructor takes the provider from the address and caches its four
 * factories. Line observers are kept in a table keyed by line. Each event looks up its manager by
 * global call ID or transaction ID and forwards the event together with the address. Events that
 * announce or update a call go through getCallManager, and later events go through
 * getExistingCallManager, with a missing manager only traced. Enabling or disabling events sets a
 * shared flag and pushes it to every registered line observer under the table's lock.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Used internally by AddressImpl. This class maintains the LineObserverImpl for
 * lines opened by an address and passes line and call events on to the call,
 * transfer, conference and barge managers. Most methods are just pass through.
 */
class AddressCallObserver
{

    /**
     * Taken from the address in the constructor; used for factory lookups, debug tracing and
     * building JTAPICallInfo wrappers.
     */
    ProviderImpl provider;

    /**
     * Passed to every manager call so the manager knows which address saw the event; it also
     * receives line open, close, service, auto-accept and forward notifications.
     */
    IntraProviderAddress address; // the instance of AddressImpl.

    /**
     * Whether it is empty decides deliversEvents, and enableEvents and disableEvents lock on it
     * while walking its observers.
     */
    Hashtable lineToObserverHashtable; // maps Line ==> LineObserver.

    /**
     * The four factories are fetched once in the constructor and reused for every event routed
     * below.
     */
    CallFactory callFactory;

    TransferFactory transFactory;

    ConferenceFactory confFactory;

    BargeFactory bargeFactory;

    /**
     * Starts true. It is overwritten by addLineObserver with each new line's filter flag and by
     * enableEvents and disableEvents, so whichever of these ran last decides its value.
     */
    boolean eventsEnabled = true;

    /**
     * Lines opened with the call filter enabled; addOpenedLineWithCallFilterEnable keeps it free
     * of duplicates.
     */
    VectorLight lineOpenedWithCallFilterEnabled = new VectorLight();

    AddressCallObserver(IntraProviderAddress address)
    {
        // The cast requires the address to belong to a ProviderImpl; otherwise construction fails
        // with a ClassCastException.
        provider = (ProviderImpl)address.getProvider();

        this.address = address;

        lineToObserverHashtable = new Hashtable();

        callFactory = provider.getCallFactory();
        transFactory = provider.getTransferFactory();
        confFactory = provider.getConferenceFactory();
        bargeFactory = provider.getBargeFactory();
    }

    /**
     * returns true when the observer is willing to deliver event to
     * applications
     */
    final boolean deliversEvents()
    {
        // Both conditions are needed. Example: after deleteLineObserver removes the only line this
        // returns false, even with events enabled.
        return eventsEnabled && !lineToObserverHashtable.isEmpty();
    }

    /** Adds a line to the internal list of opened lines */
    final void addLineObserver(ICCNLine line, boolean filterEnable) throws LineOpenFailedException
    {
      // The flag is written before the observer is created, so it holds the new value even when
      // the open then fails. With several lines, the filter flag of the line added last wins.
      eventsEnabled = filterEnable;

      try
      {
        // Any exception from creating the observer, storing it or notifying the address is wrapped
        // into a LineOpenFailedException by ExHandler.throwIt, so callers see a single failure
        // type.
        LineObserverImpl lineObserver = new LineObserverImpl(provider, this, line, filterEnable);
        lineToObserverHashtable.put(line, lineObserver);
        // The address is told about the line only after its observer is stored in the table.
        address.lineOpened(line);
      }
      catch ( Exception e )
      {
          ExHandler.throwIt(
                  this, new LineOpenFailedException(
                   "caught " + e));
      }

    }

    /** Removes a line from the internal list of opened lines. */
    final void deleteLineObserver(ICCNLine line)
    {

        // Because the observer is taken from the table first, an unknown line or one already
        // removed by lineClosed is a no-op; close runs only on an observer that was registered.
        LineObserverImpl observer = (LineObserverImpl)lineToObserverHashtable.remove(line);

        if ( observer != null )
        {
            observer.close();
        }
    }

    /** returns the address object * */
    public final AddressImpl getAddress()
    {
        return address;
    }

    /**
     * enables the indication of events to application
     */
    public final void enableEvents()
    {
        // Locking the table keeps the flag change and the walk over observers from interleaving
        // with disableEvents, which takes the same lock.
        synchronized ( lineToObserverHashtable )
        {
            eventsEnabled = true;

            // The emptiness test only skips the walk; the flag above is set either way.
            if ( !lineToObserverHashtable.isEmpty() )
            {
                Enumeration obsEnum = lineToObserverHashtable.elements();

                while ( obsEnum.hasMoreElements() )
                {
                    LineObserverImpl observer = (LineObserverImpl)obsEnum.nextElement();

                    // Each open line's observer gets the change directly, so lines already open
                    // follow the new setting.
                    observer.enableEvents();
                }
            }
        }
    }

    /**
     * stops the indication of events to application
     */
    public final void disableEvents()
    {
        // Mirror of enableEvents: same lock, flag cleared first, then every registered observer is
        // told to stop.
        synchronized ( lineToObserverHashtable )
        {
            eventsEnabled = false;

            if ( !lineToObserverHashtable.isEmpty() )
            {
                Enumeration obsEnum = lineToObserverHashtable.elements();

                while ( obsEnum.hasMoreElements() )
                {
                    LineObserverImpl observer = (LineObserverImpl)obsEnum.nextElement();

                    observer.disableEvents();
                }
            }
        }
    }

    public void addOpenedLineWithCallFilterEnable(ICCNLine line)
    {
        // The contains check makes adding the same line twice a no-op, so the size below counts
        // distinct lines.
        if (lineOpenedWithCallFilterEnabled.contains(line)) {
            return;
        }
        lineOpenedWithCallFilterEnabled.addElement(line);
    }

    public void removeOpenedLineWithCallFilterEnable(ICCNLine line)
    {
        // Removing a line that was never added does nothing.
        if (lineOpenedWithCallFilterEnabled.contains(line)) {
            lineOpenedWithCallFilterEnabled.removeElement(line);
        }
    }

    public int getLineCallFilterEnabledSize()
    {
        // Example: adding line A, adding A again and adding line B gives 2; removing A then leaves
        // 1.
        return lineOpenedWithCallFilterEnabled.size();
    }

    public final synchronized CallManager getCallManager(ICCNCall ccnCall)
    {
        // Synchronized on this observer and keyed only by the call's global call ID; newCall and
        // existingCall check its result for null.
        return callFactory.getCallManager(ccnCall.getGlobalCallID());
    }

    //--------------------------------------------------------------------------

    public void callStateChanged(ICCNCall call, ICCNCallInfo callInfo, int state, int cause,
                                 String fwdDestination)
    {
        // When no CallImpl is known for this global ID, the factory's mapping for that ID is
        // deleted and the event is dropped without reaching any manager.
        CCNGlobalCallID gcid = call.getGlobalCallID();

        CallImpl callImpl = callFactory.getCall(gcid);

        if (callImpl == null) {
            callFactory.deleteMappedCall(gcid);
        } else {

            // causes configured on the provider turn state 17 into state 14
            if (state == 17 && provider.getUseProgressAsDisconnectedCauses() != null) {
                // The loop stops at the first match. Example: with a configured array of {21, 31},
                // state 17 with cause 31 is forwarded as 14, while cause 5 leaves it at 17; a null
                // array skips the check entirely.
                int[] useProgressAsDisconnectedCauses = provider.getUseProgressAsDisconnectedCauses();
                for (int i=0; i < useProgressAsDisconnectedCauses.length; i++) {
                    if (cause == useProgressAsDisconnectedCauses[i]) {
                        state = 14;
                        break;
                    }
                }
            }

            // The possibly rewritten state goes to the call manager with the address, the forward
            // destination and callInfo wrapped in a JTAPICallInfo.
            getCallManager(call).callStateChanged(call, state, cause, address,
                                                  fwdDestination,
                                                  new JTAPICallInfo(callInfo, provider));
        }
    }

    //--------------------------------------------------------------------------

    public void newCall(ICCNCall call, ICCNCallInfo callInfo, int state, byte [] userData,
                        int farEndpointCallManagerID, int farEndpointType)
    {
        // Shorter form: takes the reason carried in callInfo as the Cisco reason and delegates to
        // the overload that accepts one explicitly.
        newCall(call, callInfo, state, userData, farEndpointCallManagerID,
                farEndpointType, callInfo.getReason());
    }

    public void newCall(ICCNCall call, ICCNCallInfo callInfo, int state, byte [] userData,
                        int farEndpointCallManagerID, int farEndpointType, int CiscoReason)
    {
        // A missing manager is only traced, so the new call is not reported for this address.
        CallManager cm = getCallManager(call);

        if (cm == null) {
            provider.out.jtapiImplDebugTrace("AddressCallObserver.newCall(): CallManager not found");
        } else {
            // The given CiscoReason is forwarded rather than callInfo's own reason, so callers can
            // supply a different one.
            cm.newCall(call, address,
                   new JTAPICallInfo(callInfo, provider),
                   state, userData, farEndpointCallManagerID, farEndpointType,
                   CiscoReason);
        }
    }

    //--------------------------------------------------------------------------

    public void newCall(ICCNCall call, ICCNCallInfo callInfo, int state, byte [] userData,
                        int farEndpointCallManagerID, int farEndpointType, CallImpl callImpl)
    {
        // This variant can seed the manager's call with party data from another CallImpl before
        // announcing it.
        CallManager cm = getCallManager(call);

        if (cm == null) {
            provider.out.jtapiImplDebugTrace("AddressCallObserver.newCall(): CallManager not found");
        } else {
            if (callImpl != null) {
                // The called address, the called party info and the calling address, each with its
                // presentation flags, are copied onto cm.call before cm.newCall runs; a null
                // callImpl skips the copy.
                cm.call.setCalledAddress(callImpl.getCalledAddress(), callImpl.calledAddressPI, callImpl.calledAddressDisplayNamePI);

                cm.call.setCalledPartyInfo(new CiscoPartyInfoImpl(callImpl.getCalledPartyInfo()));

                cm.call.setCallingAddress(callImpl.getCallingAddress(), callImpl.callingAddressPI, callImpl.callingAddressDisplayNamePI);
            }
            // This overload always takes the reason from callInfo.
            cm.newCall(call, address,
                   new JTAPICallInfo(callInfo, provider),
                   state, userData, farEndpointCallManagerID, farEndpointType,
                   callInfo.getReason());
        }
    }

    //--------------------------------------------------------------------------

    public final void existingCall(ICCNCall call, ICCNCallInfo callInfo, int state,
                                   byte [] userData, int farEndpointCallManagerID,
                                   int farEndpointType, int cause, CCNParticipantInfo [] confParties)
    {
        CallManager cm = getCallManager(call);

        if (cm == null) {
            provider.out.jtapiImplDebugTrace("AddressCallObserver.existingCall(): CallManager not found");
        } else {
        // A null participant array stays null. Otherwise each entry is converted in order, so
        // three parties give a three-element array and a null entry stays null.
        JTAPICCNParticipantInfo[] info = null;
        if (confParties != null)
        {
            info = new JTAPICCNParticipantInfo[confParties.length];

            for (int i=0; i < info.length; i++)
            {
                info[i] = toJTAPICCNParticipantInfo(confParties[i]);
            }
        }
            // The cause and the converted parties travel with the JTAPICallInfo wrapper to the
            // call manager.
            cm.existingCall(call, address, new JTAPICallInfo(callInfo, provider), state,
                        userData, farEndpointCallManagerID,
                        farEndpointType, cause, info);
        }
    }

    //--------------------------------------------------------------------------

    public void callClosed(ICCNCall call, int reason)
    {
        // Closing only looks up an existing manager; when none is found the event is traced and
        // dropped.
        CallManager cm = callFactory.getExistingCallManager(call.getGlobalCallID());

        if (cm == null) {
            provider.out.jtapiImplDebugTrace("AddressCallObserver.callClosed(): CallManager not found");
        } else {
            cm.callClosed(call, address, reason);
        }
    }

    //--------------------------------------------------------------------------

    public final void dtmfEvent(ICCNCall call, int digit)
    {
        // Each received digit is forwarded with this address to the call's existing manager.
        CallManager cm = callFactory.getExistingCallManager(call.getGlobalCallID());

        if (cm == null) {
            provider.out.jtapiImplDebugTrace("AddressCallObserver.dtmfEvent(): CallManager not found");
        } else {
            cm.dtmfEvent(address, call, digit);
        }
    }

    //--------------------------------------------------------------------------

    public final void toneChanged(ICCNCall call, int toneChanged, int featureID,
                                  int authorizationCode)
    {
        // The tone, feature ID and authorization code pass through unchanged.
        CallManager cm = callFactory.getExistingCallManager(call.getGlobalCallID());

        if (cm == null) {
            provider.out.jtapiImplDebugTrace("AddressCallObserver.toneChanged(): CallManager not found");
        } else {
            cm.toneChanged(address, call, toneChanged, featureID, authorizationCode);
        }
    }

    //--------------------------------------------------------------------------

    public final void globalCallIDChanged(ICCNCall ccnCall, ICCNCallInfo callInfo,
                                          CCNGlobalCallID oldCallID,
                                          CCNGlobalCallID newCallID)
    {
        // Global call ID changes bypass the call manager. They go to the provider's global call
        // change manager, which receives the old and new IDs together with this address.
        provider.getGlobalCallChangeManager().HandleEvent(ccnCall, callInfo, oldCallID, newCallID,
                      address);
    }

    //--------------------------------------------------------------------------

    public final void callPartyInfoChanged(ICCNCall call,
                                           ICCNCallInfo callInfo,
                                           boolean callingPartyChanged,
                                           boolean calledPartyChanged,
                                           int farEndPointType)
    {
        // When the call has no existing manager, nothing is forwarded, not even to a barge
        // manager.
        CallManager cm = callFactory.getExistingCallManager(call.getGlobalCallID());

        if (cm == null) {
            provider.out.jtapiImplDebugTrace("AddressCallObserver.existingCall(): CallManager not found");
        } else {
            // The event reaches one receiver only: a barge manager registered for this call's
            // global ID takes it and the method returns; otherwise the call manager gets it.
            BargeManager bargeManager = bargeFactory.getExistingBargeManager(call.getGlobalCallID());

            if(bargeManager != null) {
                bargeManager.callPartyInfoChanged(call,
                                                  new JTAPICallInfo(callInfo, provider),
                                                  callingPartyChanged, calledPartyChanged, farEndPointType);
                return;
            }

            cm.callPartyInfoChanged(address, call,
                                    new JTAPICallInfo(callInfo, provider),
                                    callingPartyChanged,
                                    calledPartyChanged,
                                    farEndPointType);
        }
    }

    //--------------------------------------------------------------------------

    public final void callPrivacyChangedEvent( ICCNCall call,
                                 String callingParty,
                                 String callingPartyName,
                                 String calledParty,
                                 String calledPartyName,
                                 String unModifiedCallingParty,
                                 String unModifiedCalledParty,
                                 int reason,
                                 boolean callingPi,
                                 boolean callingNamePi,
                                 boolean calledPi,
                                 boolean calledNamePi,
                                   String unicodecallingParty,
                                     String unicodeCalledParty,
                                   int        callingPartylocale,
                                   int       calledpartylocale,
                                   String     callingPartition,
                                   String  calledPartition)
    {
        CallManager cm = callFactory.getExistingCallManager(call.getGlobalCallID());

        if (cm == null) {
            provider.out.jtapiImplDebugTrace("AddressCallObserver.existingCall(): CallManager not found");
        } else {
            // The call manager receives the unmodified calling and called numbers in the number
            // positions. The names, presentation flags, unicode names, locales and partitions go
            // along with them.
            cm.callPrivacyChangedEvent(address,call,
                                       unModifiedCallingParty,
                                       callingPartyName,
                                       unModifiedCalledParty,
                                       calledPartyName,
                                       reason,
                                       callingPi,
                                       callingNamePi,
                                       calledPi,
                                       calledNamePi,
                                       unicodecallingParty,
                                       unicodeCalledParty,
                                       callingPartylocale,
                                       calledpartylocale,
                                       callingPartition,
                                       calledPartition
                                       );

        }
    }

    //--------------------------------------------------------------------------

    public final void callSelectChangedEvent( ICCNCall call,
                                         String callingParty,
                                         String callingPartyName,
                                         String calledParty,
                                         String calledPartyName,
                                        String unModifiedCallingParty,
                                         String unModifiedCalledParty,
                                         int reason,
                                         boolean callingPi,
                                         boolean callingNamePi,
                                         boolean calledPi,
                                         boolean calledNamePi,
                                         String unicodecallingParty,
                                         String unicodeCalledParty,
                                         int     callingPartylocale,
                                         int     calledpartylocale,
                                         String callingPartition,
                                         String  calledPartition)
    {
        CallManager cm = callFactory.getExistingCallManager(call.getGlobalCallID());

        if (cm == null) {
            provider.out.jtapiImplDebugTrace("AddressCallObserver.existingCall(): CallManager not found");
        } else {
            // Forwarded the same way as callPrivacyChangedEvent: unmodified numbers, names, flags,
            // unicode names, locales and partitions.
            cm.callSelectChangedEvent(address,call,
                                        unModifiedCallingParty,
                                        callingPartyName,
                                        unModifiedCalledParty,
                                        calledPartyName,
                                        reason,
                                        callingPi,
                                        callingNamePi,
                                        calledPi,
                                        calledNamePi,
                                        unicodecallingParty,
                                        unicodeCalledParty,
                                        callingPartylocale,
                                        calledpartylocale,
                                        callingPartition,
                                        calledPartition
                                        );

        }
    }

    //--------------------------------------------------------------------------

    public final void conferenceStateChanged(ICCNCall call, int conferenceStateChangedID,
    										 CCNGlobalCallID newCallID,
                                             int modifyStatus,
                                             CCNParticipantInfo changedCCNParty,
                                             CCNParticipantInfo[] otherCCNParties,
                                             CCNParticipantInfo ccncontroller, int reason)
    {
        CallManager cm = callFactory.getExistingCallManager(call.getGlobalCallID());

        if (cm == null) {
            provider.out.jtapiImplDebugTrace("AddressCallObserver.existingCall(): CallManager not found");
        } else {
            // Parties are converted before any routing, so the barge, transfer and call managers
            // all receive the same JTAPICCNParticipantInfo objects.
            JTAPICCNParticipantInfo[] otherParties = null;
            if (otherCCNParties != null)
            {
                otherParties = new JTAPICCNParticipantInfo[otherCCNParties.length];
            	for (int i=0; i<otherParties.length; i++){
            		otherParties[i] = toJTAPICCNParticipantInfo(otherCCNParties[i]);
            	}
            }

            JTAPICCNParticipantInfo changedParty = toJTAPICCNParticipantInfo(changedCCNParty);
            JTAPICCNParticipantInfo controller = toJTAPICCNParticipantInfo(ccncontroller);


            // A barge manager for this call takes the event alone, and the method returns before
            // any transfer or call manager sees it.
            BargeManager bargeManager = bargeFactory.getExistingBargeManager(call.getGlobalCallID());

            if(bargeManager != null) {
                bargeManager.conferenceStateChanged(call, address,
                                            conferenceStateChangedID, newCallID,
                                        modifyStatus, changedParty,
                                            otherParties, controller, reason);
                return;
            }

    		// For reason 2 a transfer manager also gets the event first; the call manager is still
    		// notified afterwards.
    		if(reason == 2) {
    		// The transfer manager attached to the call manager is preferred. Only when it is null
    		// is the transfer factory asked, keyed by conferenceStateChangedID; if neither yields
    		// one, only the call manager is notified.
    		TransferManager transMgr = cm.transMgr;
	    		if(transMgr == null)
		    		transMgr = transFactory.getTransferManager(conferenceStateChangedID);
		    	if(transMgr != null)
		    	{
	    			provider.out.jtapiImplDebugTrace("Call :" + call + "AddressCallObserver.conferenceStateChanged()");
	    	    	transMgr.conferenceStateChanged(call, address,
                                            conferenceStateChangedID, newCallID,
                                            modifyStatus, changedParty,
                                            otherParties, controller, reason);
		    	}

	    	}

            // Reached for every event that no barge manager took, whatever the reason.
            cm.conferenceStateChanged(call, address,
                                      conferenceStateChangedID, newCallID,
                                      modifyStatus, changedParty,
                                      otherParties, controller, reason);
        }
    }

    //--------------------------------------------------------------------------

    public final void transferStartedEvent(ICCNLine line,
                                     int transactionID,
                                     String controllerNumber,
                                     String controllerName,
                                     CCNGlobalCallID survivingCallGCID,
                                     CCNGlobalCallID otherCallGCID,
                                     int survivingCallType,
                                     int otherCallType,
                                     boolean bRemoteInUse,
                                     String  controllerPartition)
    {

    	// Handling SIP Barge Scenario separately..
    	if(survivingCallGCID != null && survivingCallGCID.equals(otherCallGCID)){
    		provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.transferStartedEvent():  Ignoring for SIP Barge scenario " + "FinalCall=" + survivingCallGCID + " OtherCall=" + otherCallGCID);
    		// The event stops here, before any transfer manager is looked up.
    		return;
        }

    	TransferManager transMgr = null;
		// prefer the transfer manager of the other call when it has type 1
    	if(otherCallType == 1)
    	{
	    	// The other call's CallImpl is looked up by its global ID. If it is unknown, or its
	    	// call manager has no transfer manager, the factory lookup below is used instead.
	    	CallImpl finalCall = callFactory.getCall(otherCallGCID);
	    	if(finalCall != null){
	    		CallManager cm = finalCall.callManager;
	    		transMgr = cm.transMgr;
	    	}
    	}

	    if(transMgr == null)
		    transMgr = transFactory.getTransferManager(transactionID);

        if(transMgr != null)
        {
    		provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.transferStartedEvent()");
    	    	// The transfer manager receives this observer itself rather than just the address,
    	    	// along with both global call IDs and their types.
    	    	transMgr.transferStartedEvent(this,
                                      line, transactionID,
                                      controllerNumber,
                                      controllerName,
                                      survivingCallGCID, otherCallGCID,
                                      survivingCallType, otherCallType,
                                      bRemoteInUse,   controllerPartition);
        }
    }

    //--------------------------------------------------------------------------

    public final void transferEndedEvent(ICCNLine line,
                                         int transactionID,
                                         boolean success,
                                         boolean bRemoteInUse,
                                         ICCNCall [] idleCalls)
    {
        // Only an existing manager is used. Unlike conferenceEndedEvent, nothing is removed from
        // the factory here.
        TransferManager transMgr = transFactory.getExistingTransferManager(transactionID);

        if(transMgr != null)
        {
    		provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.transferEndedEvent()");
	    	transMgr.transferEndedEvent(address, line,
                                        transactionID, success,
                                        bRemoteInUse, idleCalls);
        } else {
            provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.TransferEndedEvent(): TransferManager not found !!");
        }

    }

    //--------------------------------------------------------------------------

    public final void conferenceStartedEvent(ICCNLine line,
                                             int transactionID,
                                             String controllerNumber,
                                             String controllerName,
                                             CCNGlobalCallID survivingCallGCID,
                                             CCNGlobalCallID [] otherCallGCIDs,
                                             boolean bRemoteInUse,
                                             String  controllerPartition)
    {
        // The started event uses getConferenceManager, while the ended event uses
        // getExistingConferenceManager; this observer is passed along.
        ConferenceManager confMgr = confFactory.getConferenceManager(transactionID);

        if(confMgr != null)
        {
    		provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.conferenceStartedEvent()");
	    	confMgr.conferenceStartedEvent(this, line,
                                        transactionID,
                                        controllerNumber,
                                        controllerName,
                                        survivingCallGCID, otherCallGCIDs,
                                        bRemoteInUse, controllerPartition);
        }

    }

    //--------------------------------------------------------------------------

    public final void conferenceEndedEvent(ICCNLine line,
                                           int transactionID,
                                           boolean success,
                                           boolean bRemoteInUse,
                                           ICCNCall [] idleCalls)
    {
        ConferenceManager confMgr = confFactory.getExistingConferenceManager(transactionID);

        if(confMgr != null)
        {
    		provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.conferenceEndedEvent()");
		    // The factory entry for this transaction is deleted only when the manager returns
		    // true; on false it stays registered.
		    if( confMgr.conferenceEndedEvent(address, line,
                                        transactionID, success,
                                        bRemoteInUse, idleCalls) )
		    {
		    	confFactory.deleteConferenceManager(transactionID);
		    }
        } else {
            provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.conferenceEndedEvent(): ConferenceManager Not found !!");
        }

    }

    //--------------------------------------------------------------------------

    public final void bargeStartedEvent(ICCNLine line,
                                     int transactionID,
                                     String controllerName,
                                     String controllerNumber,
                                     CCNGlobalCallID survivingCallGCID,
                                     CCNGlobalCallID otherCallGCID,
                                     boolean bRemoteInUse,
                                     String  controllerPartition)
    {
        // The lookup takes the transaction ID and both global call IDs; the ended event later
        // finds the manager by transaction ID alone.
        BargeManager bargeMgr = bargeFactory.getBargeManager(transactionID, survivingCallGCID, otherCallGCID);

        if(bargeMgr != null)
        {
    		provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.bargeStartedEvent()");
	    	bargeMgr.bargeStartedEvent(this, line, transactionID,
                                      controllerName,
                                      controllerNumber,
                                      survivingCallGCID, otherCallGCID,
                                      bRemoteInUse,   controllerPartition);
        }
    }

    //--------------------------------------------------------------------------

    public final void bargeEndedEvent(ICCNLine line,
                                         int transactionID,
                                         boolean success,
                                         boolean bRemoteInUse)
    {
        // Without a barge manager for the transaction, the event is only traced.
        BargeManager bargeMgr = bargeFactory.getExistingBargeManager(transactionID);

        if(bargeMgr != null)
        {
    		provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.bargeEndedEvent()");
	    	bargeMgr.bargeEndedEvent(line, transactionID, success, bRemoteInUse);
        } else {
            provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.bargeEndedEvent(): BargeManager not found !!");
        }

    }

    //--------------------------------------------------------------------------

    public final void cBargeStartedEvent(ICCNLine line,
                                     int transactionID,
                                     String controllerName,
                                     String controllerNumber,
                                     CCNGlobalCallID survivingCallGCID,
                                     CCNGlobalCallID otherCallGCID,
                                     boolean bRemoteInUse,
                                     String  controllerPartition)
    {
        // Same routing as bargeStartedEvent, but the manager's cBargeStartedEvent is called.
        BargeManager bargeMgr = bargeFactory.getBargeManager(transactionID, survivingCallGCID, otherCallGCID);
        if(bargeMgr != null)
        {
            provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.cBargeStartedEvent()");
            bargeMgr.cBargeStartedEvent(this, line, transactionID,
                                      controllerName,
                                      controllerNumber,
                                      survivingCallGCID, otherCallGCID,
                                      bRemoteInUse,   controllerPartition);
        }
    }

    //--------------------------------------------------------------------------

    public final void cBargeEndedEvent(ICCNLine line,
                                         int transactionID,
                                         boolean success,
                                         boolean bRemoteInUse)
    {
        // Mirrors bargeEndedEvent, using the manager's cBargeEndedEvent.
        BargeManager bargeMgr = bargeFactory.getExistingBargeManager(transactionID);

        if(bargeMgr != null)
        {
            provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.cBargeEndedEvent()");
            bargeMgr.cBargeEndedEvent(line, transactionID, success, bRemoteInUse);
        } else {
            provider.out.jtapiImplDebugTrace("Line :" + line + "AddressCallObserver.cBargeEndedEvent(): BargeManager not found !!");
        }

    }

    //--------------------------------------------------------------------------

    public final void playDTMFComplete(ICCNCall call, int completionID, int result)
    {
        // The completion ID and result pass through to the existing call manager; without one, the
        // event is traced and dropped.
        CallManager cm = callFactory.getExistingCallManager(call.getGlobalCallID());

        if (cm == null) {
            provider.out.jtapiImplDebugTrace("AddressCallObserver.playDTMFComplete(): CallManager not found");
        } else {
            cm.playDTMFComplete(call, completionID, result);
        }
    }

    //--------------------------------------------------------------------------
    private JTAPICCNParticipantInfo toJTAPICCNParticipantInfo(CCNParticipantInfo info)
    {
        // Copies number, unmodified number, name, both presentation flags, endpoint type, state
        // and partition into the JTAPI-side type. A null input gives null, which lets the
        // conference conversions pass through absent parties.
        if(info != null)
        {
            return new JTAPICCNParticipantInfo(info.number, info.unModifiedNumber, info.name,
                                                info.numberPI, info.namePI, info.endpointType, info.state, info.partition);
        } else return null;
    }

    // --------------------------------------------------------------------------
    public final void lineCallForwardChanged(
                                    CCNCallForwardInformation[] forwardArray )
    {
        // Forward changes for the line go straight to the address; no manager is involved.
        address.lineCallForwardChanged( forwardArray );
    }

    /** invoked by LineObserverImpl when line has been closed */
    public final void lineClosed(ICCNLine line, int reason )
    {

        // The mapping is dropped without calling close on the observer, and before the address is
        // told, so deliversEvents already reflects the closed line.
        lineToObserverHashtable.remove( line );

        address.lineClosed( line, reason );

    }


    // --------------------------------------------------------------------------
    /** invoked by LineObserverImpl when line goes in service */
    public final void lineInService(ICCNLine line)
    {
    	// Service state changes go straight to the address together with the line.
    	address.LineInService(line);

    }
    /** invoked by LineObserverImpl when line goes out of service */
    public final void lineOutOfService(ICCNLine line,int reason)
    {

    	// The out-of-service reason is passed to the address unchanged.
    	address.LineOutOfService(line,reason);

    }

    public final void AutoAcceptStatusChanged(ICCNLine line, int autoAcceptStatus)
    {
    	// The auto-accept status for the line is passed to the address unchanged.
    	address.AutoAcceptStatusChanged( line,  autoAcceptStatus);
	
    }

}
