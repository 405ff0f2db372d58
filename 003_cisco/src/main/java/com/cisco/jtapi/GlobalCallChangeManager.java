/*
 * Reacts to a CTI notice that a call's global call ID has changed, moving JTAPI call state from
 * the call under the old ID to the call under the new one. HandleEvent is the entry point: it
 * informs the call factory, looks up both calls, raises new-call notices through the address's
 * observer, then hands the rest to an existing barge manager or to one of the two
 * globalCallIDChanged overloads. The eight-argument overload picks its work by reason code and
 * then clears the old call; the five-argument overload covers an address with no call under the
 * old ID. Both overloads are synchronized on this manager.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.util.CountedCondition;

// ----------------------------------------------
// This class is used to process any changes to the Global Call ID.
// ----------------------------------------------
final class GlobalCallChangeManager
{
    ProviderImpl provider;
    CallFactory callFactory;

    GlobalCallChangeManager(ProviderImpl provider)
    {
        this.provider = provider;
        // The factory is fetched once here, so the provider must already hold one when this
        // manager is built.
        this.callFactory = provider.getCallFactory();
    }

    // Handles a global call ID change event.
    // The main actions are to update the call ID's
    final void HandleEvent(ICCNCall ccnCall,
        ICCNCallInfo ccnCallInfo,
        CCNGlobalCallID oldCallID,
        CCNGlobalCallID newCallID,
        AddressImpl address)
    {
        // The factory is told of the change before either lookup below, so getCall on the old and
        // new IDs sees whatever state this call leaves behind.
        this.callFactory.globalCallIDChanged(ccnCall, oldCallID, newCallID);

        CallImpl finalCall = null;
        CallImpl thisCall = null;
        // This reason code chooses the branches below; HandleEvent tests it against 23 in several
        // places, and the eight-argument overload further splits on 2, 9 and 16.
        int reason = ccnCallInfo.getReason();

        // try to find the new CallObject belongs to the address
        // this Address may not be in the new call, so the new call can be null
        finalCall = this.callFactory.getCall(newCallID);

        // Get the callObject belongs to the address
        thisCall = this.callFactory.getCall( oldCallID );

        // The cast requires the address to be an IntraProviderAddress; its observer receives the
        // new-call notices raised below.
        AddressCallObserver addressCallObserver = ((IntraProviderAddress)address).getAddressCallObserver();
        // CallControl notifications need callinfo,
        // so the CCNCallInfo is wrapped in a JTAPICallInfo.
        JTAPICallInfo jtapicallInfo = new JTAPICallInfo(ccnCallInfo, this.provider);

        // the new global call id may have created a new call
        if( finalCall == null )
        {
            if( ProviderImpl.out.ctiDebugTraceEnabled() )
            {
            ProviderImpl.out.ctiDebugTrace(
                new StringBuffer("GlobalCallChangeManager:globalCallIDChanged{Address:").append(address.toPrintString()).
                append(" thisCall=").append(thisCall).append("} MAKEUP NewCall [")
                .append(" state=").append(CTITrace.callState(ccnCall.getState()))
                .append(CTITrace.decodeCallInfo(ccnCallInfo)).append(" ]").toString());
            }
            // Retries the lookup only when newCallID is non-null; the seven-argument newCall fires
            // only if a call now exists and the reason is 23, and it passes thisCall, which may be
            // null.
            if( newCallID != null )
            {
                finalCall = this.provider.getCallFactory().getCall(newCallID);
                if( (finalCall != null) && ( 23==reason ) )
                {
                    // jtapi's new call
                    // this operations triggers into new call at AddressCallObserver
                    addressCallObserver.newCall(ccnCall, ccnCallInfo, ccnCall.getState(),
                                                ccnCall.getUserData(), 0,
                                                0, thisCall);
                }
            }
        }

        // call back for CallManager
        if( thisCall != null )
        {
            // Lets the old call's manager create connections for the change; finalCall may still
            // be null at this point.
            thisCall.callManager.processCreateConnsForGCIDChange(ccnCall, finalCall,
                                                                 address, reason, jtapicallInfo);
        }

        // should go before  xfer_handoff handling.
        if ( 23!=reason )
        {
            // For every reason other than 23 the observer gets the six-argument newCall; with
            // reason 23 the only newCall is the seven-argument one above, and only when the retry
            // found a call.
            addressCallObserver.newCall(ccnCall, ccnCallInfo, ccnCall.getState(),
                    ccnCall.getUserData(), 0, 0);
        }

        // The barge manager is looked up by the call's current global ID, not by oldCallID or
        // newCallID; when one exists it takes over and neither overload runs.
        BargeManager bargeManager = provider.getBargeFactory().getExistingBargeManager(ccnCall.getGlobalCallID());
        if (bargeManager != null)
        {
            bargeManager.globalCallIDChanged(ccnCall, jtapicallInfo,
                    address, finalCall, thisCall);
        }
        else
        {
            // With no call under the old ID, the five-argument overload attaches the address to
            // finalCall and the method returns.
            if ( null==thisCall )
            {
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
                {
                    ProviderImpl.out.jtapiImplDebugTrace("GlobalCallChangeManager.HandleEvent(): thisCall is null, CallManager not found");
                }
                globalCallIDChanged(ccnCall,
                        jtapicallInfo, address,
                        finalCall, reason);
                return;
            }
            // Example: reason 9 with both calls found reaches the conference branch of the
            // eight-argument overload.
            this.globalCallIDChanged(ccnCall, jtapicallInfo, oldCallID, newCallID, address, finalCall, thisCall, reason );
        }
    }



    /**
     * Does nothing when the two IDs are equal, and needs a non-null newCallID because equals is
     * called on it. Early returns for a missing finalCall in the transfer, conference and default
     * branches skip the semaphore release at the end; the park branch and a missing
     * TransferManager still reach it.
     */
    final synchronized void globalCallIDChanged(
        ICCNCall ccnCall,
        JTAPICallInfo jtapicallInfo,
        CCNGlobalCallID oldCallID,
        CCNGlobalCallID newCallID,
        AddressImpl address,
        CallImpl finalCall,
        CallImpl thisCall,
        int reason)
    {

        // HandleEvent checks thisCall before calling this overload; any other null caller gets
        // only a trace.
        if ( null == thisCall )
        {
            ProviderImpl.out.jtapiImplDebugTrace("GlobalCallChangeManager:GlobalCallIDChanged(): thisCall is null, possible Error !!");
            return;
        }
        if( !newCallID.equals(oldCallID) )
        {
            if( reason == 2 ) // Transfer scenario
            {

                if( finalCall == null )
                {
                    ProviderImpl.out.jtapiImplDebugTrace("GlobalCallChangeManager:GlobalCallIDChanged(): Transfer scenario, finalCall is null, possible Error !!");
                    return;
                }
                // The transfer runs only when thisCall has a TransferManager: finalCall takes over
                // the address's connection, loses its temporary feature-call mark, and thisCall is
                // cleared with the same reason.
                TransferManager transMgr = thisCall.getTransferManager();

                if( transMgr != null ){

                    finalCall.callManager.transferConnection(ccnCall, address, reason, jtapicallInfo);
                    finalCall.setTempFeatureCallObject(false);
                    thisCall.callManager.clearCall(reason);
                }
                else
                {
                    ProviderImpl.out.jtapiImplDebugTrace("GlobalCallChangeManager:GlobalCallIDChanged(): TransferManager is null, possible Error !!");
                }

            }

            else if( reason == 9 ) // Conference scenario
            {
                if( finalCall == null )
                {
                    ProviderImpl.out.jtapiImplDebugTrace("GlobalCallChangeManager:GlobalCallIDChanged(): Conference scenario, finalCall is null, possible Error !!");
                    return;
                }
                // Marks finalCall's manager as conferenced before the connection is moved into it.
                finalCall.callManager.conferencedCall = true;
// It would first check whether the calling party or the called party belong to the
// conference call. Once the party belong to the conference call is found, the
// connection update and endpoint notification will be happened
                String addressName = "";

                // These defaults, an empty name and both PI flags true, are used when the address
                // matches neither party.
                boolean addressPI = true;
                boolean addressNamePI = true;
                // A match needs both name and partition: address "1000" with a null partition
                // matches calling party "1000" only if the notice's calling partition is also
                // null. The calling party is checked first, so its values win when both match.
                if(address.getName().equals(jtapicallInfo.getCallingParty()) &&
                      checkSamePartition(address.getPartition(),jtapicallInfo.getCallingPartyPartition()))
                {
                       addressName = jtapicallInfo.getCallingPartyName();
                       addressPI = jtapicallInfo.getCallingPartyPi();
                       addressNamePI = jtapicallInfo.getCallingPartyNamePi();
                }
                else if(address.getName().equals(jtapicallInfo.getCalledParty()) &&
                             checkSamePartition(address.getPartition(),jtapicallInfo.getCalledPartyPartition()))
                {
                     addressName = jtapicallInfo.getCalledPartyName();
                     addressPI = jtapicallInfo.getCalledPartyPi();
                     addressNamePI = jtapicallInfo.getCalledPartyNamePi();

                }
                finalCall.callManager.conferenceConnection(ccnCall, address, addressName, reason, jtapicallInfo,addressPI,addressNamePI);
                finalCall.setTempFeatureCallObject(false);
            // Clears the old call with 9, the same value this branch tested.
            thisCall.callManager.clearCall(9);

            }
            else if( reason == 16 ) // Call Park scenario
            {
                // The park connection ID is read from the old call even when finalCall turns out
                // to be null; otherwise it is stored on finalCall before that call's manager moves
                // the parked party's connection.
                ConnectionIDImpl connID =
                thisCall.callManager.getParkConnectionID(ccnCall, address, reason,
                                jtapicallInfo);
                ProviderImpl.out.jtapiDebugTrace("::: ParkedParty ConnectionID Storing = " + connID);
                if( finalCall != null )
                {
                    finalCall.setParkedPartyConnectionID(connID);

                    finalCall.callManager.moveParkedPartyConnection(ccnCall, address, reason, jtapicallInfo, oldCallID);
                }
                else
                {
                    ProviderImpl.out.jtapiImplDebugTrace("GlobalCallChangeManager:GlobalCallIDChanged(): Call Park scenario, finalCall is null, possible Error !!");
                }
            }

            else // other reason
            {
                // This should not happen
                if( finalCall == null )
                {
                    ProviderImpl.out.jtapiImplDebugTrace("GlobalCallChangeManager:GlobalCallIDChanged(): finalCall is null, possible Error !! reason = "+reason);
                    return;
                }

		// For reason 23 the address's existing connection on finalCall is converted by
		// changeConntoInternal before the state updates.
		if ( 23==reason )
		{

			ConnectionImpl conn = (ConnectionImpl)finalCall.getConnection(address);
			finalCall.callManager.changeConntoInternal(ccnCall, thisCall, address, conn, reason, jtapicallInfo);
		}
                if( ProviderImpl.out.ctiDebugTraceEnabled() )
                {
                ProviderImpl.out.ctiDebugTrace(
                    new StringBuffer("{Address:").append(address.toPrintString()).
                    append(" Call:").append(finalCall).
                    append("} MAKEUP CallStateChanged [ state=")
                    .append(CTITrace.callState(ccnCall.getState()))
                    .append(CTITrace.decodeCallInfo(jtapicallInfo.getCCNCallInfo())).
                    append(" ]").toString());
                }
                // finalCall is reported in the CCN call's current state with a cause mapped from
                // the reason, while thisCall is pushed to state 1 for the same address.
                finalCall.callManager.callStateChanged(ccnCall, ccnCall.getState(),0, address, 100, JTAPIDecoder.getCallCtlCauseFromReason(reason),null,reason,jtapicallInfo);
                thisCall.callManager.callStateChanged(ccnCall, 1,0, address, null, jtapicallInfo);
            }

            // Need to unlock the Semaphore if is in Waiting state
            ProviderImpl.out.jtapiDebugTrace("Trying to clear the semaphores");
            // Looks the old call up again by oldCallID instead of reusing thisCall; releasing with
            // INITIAL_CAUSE frees anything still waiting on that call's manager.
            CallImpl oldCall =
            this.callFactory.getCall(oldCallID);
            if(oldCall != null)
            {
                 if (oldCall.callManager != null)
                 oldCall.callManager.clearWaitingSemaphores(CountedCondition.INITIAL_CAUSE);
            }

        }

    }

    /**
     * Covers an address that had no call under the old ID by joining it to finalCall as a remote
     * connection. The call info handed to remoteConnection is built by finalCall's manager from
     * the CCN call, and the cause passed is fixed at 100.
     */
    final synchronized void globalCallIDChanged(
        ICCNCall ccnCall,
        JTAPICallInfo jtapicallInfo,
        AddressImpl address,
        CallImpl finalCall,
        int reason)
    {
        int callCtlCause = 100;

        if( finalCall == null )
        {
            ProviderImpl.out.jtapiImplDebugTrace("GlobalCallChangeManager:GlobalCallIDChanged() calling remoteConnection: finalCall is null, possible error !!");
            return;
        }
        JTAPICallInfo newcallInfo = finalCall.callManager.createJTAPICallInfo(ccnCall);
        finalCall.callManager.remoteConnection(ccnCall,
            address, reason,
            newcallInfo, callCtlCause);
        // Clears finalCall's temporary feature-call mark, as the transfer and conference branches
        // do after moving a connection.
        finalCall.setTempFeatureCallObject(false);

    }

    // This helper method checkSamePartition checks whether the
    // Partition is same.
    // s1 is the partition for the address
    // s2 in the partition which is part of the notification

    private boolean checkSamePartition(String s1, String s2)
    {
        // Two nulls count as the same partition, one null against a value does not: ("P1","P1")
        // and (null,null) give true, ("P1",null) gives false.
        if( (s1 != null) && (s2 != null) )
        {
            if( s1.equals(s2) )
                return true;
        }
        else if( (s1 == null) && (s2 == null) )
        {
            return true;
        }
        return false;
    }

}
