package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;

import java.lang.reflect.Array;

/**
 * Applies call-party, park, conference and transfer updates to a single call. transMgr is set only
 * while a transfer is in progress.
 */
final class CallManager {
	ProviderImpl provider;
	CallImpl call;
        TransferManager transMgr = null;

    /** Handles a change of the calling/called party information of the call.
    */

    final void callPartyInfoChanged(AddressImpl address, 
                                    ICCNCall ccnCall, JTAPICallInfo callInfo, 
                                    boolean callingPartyChanged, 
                                    boolean calledPartyChanged,
                                    int farEndPointType) {
	AddressImpl transferControllerAddress = null;
        String callingParty = callInfo.getCallingParty();
        String callingPartyName = callInfo.getCallingPartyName();
        String calledParty = callInfo.getCalledParty(); 
        String calledPartyName = callInfo.getCalledPartyName();
        int reason = callInfo.getReason();
        boolean ret = false;
        int  callCtrlCause = 100;
        boolean isEventOnCalling = true;

            // The event counts as seen from the called side only if both the name and the
            // partition match the called party. Otherwise it is treated as seen from the calling
            // side.
            if ( address.getName().equals(callInfo.getCalledParty()) && 
	      checkSamePartition(address.getPartition(),callInfo.getCalledPartyPartition()) ) {
                isEventOnCalling = false;
            }

        // For a conference bridge party ret is set and all connection handling is skipped. Only
        // the call info update below still runs.
        if(isConferenceBridgeAddress(callingPartyName) || 
                isConferenceBridgeAddress(calledPartyName)) {
             ret = true;
        } else {
            // Check if the event is a Park/RetrieveFromPark request
            // from the far end.
            if ((10 == reason)      ||
                (16 == reason) ||
                (15 == reason)) {
                parkCallPartyInfoChanged(ccnCall, callingParty, 
                 callingPartyName, calledParty, calledPartyName, reason,
                   callInfo, isEventOnCalling, farEndPointType);
                ret = true;
            } else {
                 // Connection handling runs only when the call state is neither 5 nor 4 and the
                 // reason is not 2. Reason 2 also qualifies when no transfer manager exists.
                 // Reason 2 with a transfer manager leaves ret false, so it reaches the transfer
                 // handling further down.
                 if ((5 != ccnCall.getState()) && 
                   (4 != ccnCall.getState())
                        && 
                        ((2 != reason) ||
                         ((2 == reason) && (null == transMgr))) ) 
                 {
            	callCtrlCause = JTAPIDecoder.getCallCtlCauseFromReason(
				 reason);
                        // Resolve the addresses of both parties; the other
                        // party's connection is created below.
                        AddressImpl callingPartyAddress = null;
                        AddressImpl calledPartyAddress = null;

                        // The local side is looked up with endpoint type 1 and the far side with
                        // farEndPointType. Which side is which follows isEventOnCalling.
                        if (isEventOnCalling) {
                             callingPartyAddress = findAddress(callingParty, 
				callInfo.getCallingPartyPartition(), 1);
                             calledPartyAddress = findAddress(calledParty, 
				callInfo.getCalledPartyPartition(), farEndPointType);
                        } else {
                             callingPartyAddress = findAddress(callingParty, 
				callInfo.getCallingPartyPartition(),farEndPointType);
                             calledPartyAddress = findAddress(calledParty, 
				callInfo.getCalledPartyPartition(), 1);
                        }

		AddressImpl tempaddress = null;
                String tempAddressName = new String("");
                boolean tempAddressPI = true, tempAddressNamePI = true;

                // tempaddress is the party opposite the address that reported the event. This is
                // the connection that may need creating.
                if (address.equals(callingPartyAddress)) {
                    tempaddress = calledPartyAddress;
                    tempAddressName = calledPartyName;
                    tempAddressPI = callInfo.getCalledPartyPi();
                    tempAddressNamePI = callInfo.getCalledPartyNamePi();
                } else {
                    tempaddress = callingPartyAddress;
                    tempAddressName = callingPartyName;
                    tempAddressPI = callInfo.getCallingPartyPi();
                    tempAddressNamePI = callInfo.getCallingPartyNamePi();
                }
                // get other address if any
                AddressImpl[] otheraddrs = call.getAddresses();
                AddressImpl toBeRemoved = null;
                // Every match overwrites toBeRemoved, so only the last call address matching
                // neither party is dropped. For example, with call addresses A, B, C and parties
                // A, B, C is dropped.
                if(null != otheraddrs) {
                    for ( int i = 0; i < otheraddrs.length; i++){
                        if((!(otheraddrs[i].equals(callingPartyAddress)))
                            && (!(otheraddrs[i].equals(calledPartyAddress)))){
				toBeRemoved = otheraddrs[i];
                                    }
                    }
                }

			// This property sets the event order. When true, the stale party is dropped before the
			// new far-end connection is created; otherwise it is dropped afterwards.
			if(provider.getJTAPIProperties ().getDiscConnBeforeCreatingInCPIC()) {
			    //Delete connection first and then create a new Party
                            if(toBeRemoved != null) {
                       	    // The double negation means the stale party gets a state-1 change only
                       	    // when it does not deliver events.
                       	    if( ! ( ( ! toBeRemoved.deliversEvents ( ) ) ) )
                                ;
                                else
                                    externalCallStateChanged(toBeRemoved, 1, ccnCall,
				     1, 
					100,
					31,
					callCtrlCause, reason);
			    }
 			    processCPICCreateConnection(address,ccnCall, callInfo,farEndPointType,
			    	callingParty, callingPartyName, calledParty, calledPartyName, reason,
			    	callCtrlCause, callingPartyAddress, calledPartyAddress,
				tempaddress, tempAddressName, tempAddressPI, tempAddressNamePI,
				toBeRemoved);
		        } else {
			    processCPICCreateConnection(address,ccnCall, callInfo,farEndPointType,
			    	callingParty, callingPartyName, calledParty, calledPartyName, reason,
			    	callCtrlCause, callingPartyAddress, calledPartyAddress,
				tempaddress, tempAddressName, tempAddressPI, tempAddressNamePI,
				toBeRemoved);

                            if(toBeRemoved != null) {
                       	    if( ! ( ( ! toBeRemoved.deliversEvents ( ) ) ) )
                                ;
                                else
                                    externalCallStateChanged(toBeRemoved, 1, ccnCall,
				     1, 
					100,
					31,
					callCtrlCause, reason);
			    }
			}
                        ret = true;
                    } else {
                        // ignore other state and cause.
                        if(reason != 2) {
                            ret = true;
                        }
                    }
                }
        }

        // Current call info is updated on every path that gets this far, including conference
        // bridge and park events. Exceptions are only traced, so the transfer handling below still
        // runs.
        try {
            updateCurrentCallInfo(callInfo, callInfo.getCallingParty(), 
                callInfo.getCallingPartyName(), callInfo.getCalledParty(),
                callInfo.getCalledPartyName(), 
                callInfo.getModifiedCallingParty(),
                callInfo.getModifiedCalledParty(), 
                address, farEndPointType, 
                callInfo.getCallingPartyPartition(),
                callInfo.getCalledPartyPartition(),
                callInfo.getCallingPartyPartition(),
                callInfo.getCalledPartyPartition());
        } catch (Exception e) {
            ProviderImpl.out.jtapiDebugTrace(
                "CallPartyInfoChangedEv: Exception caught"+e);
            if(callInfo == null) 
                ProviderImpl.out.jtapiImplDebugTrace
                    ("Partition Debug : NULL CPIC Received ");
        }

        // TRANSFER 
        if (ret) return;
        if (transMgr != null) {
                transferControllerAddress = transMgr.getTransferControllerAddress();
                // A CPIC reported on the transfer controller's own address is ignored.
                if(transferControllerAddress.equals(address)) {
                     return;
                }
                // if we already got the CPIC on transfer controller address 
                // then don't do any thing.
                if(transMgr.getCallPtyInfoChg()) {
                     return;
                }
                // Only the first non-controller CPIC of a transfer is processed. The flag makes
                // later ones return at the check above.
                transMgr.setCallPtyInfoChg(true);

                // Hide the transfer controller
               if(transferControllerAddress != null) {
                    if( ! ( ( ! transferControllerAddress.deliversEvents () ) ) )
                    ;
                   else
                   externalCallStateChanged(null, 1, ccnCall,
                        1, 
                        100, 31, 
                        212,
                        reason);
               }

               // process the new connection created.
               AddressImpl calledAddress = null;
               if (isEventOnCalling) {
                       calledAddress = findAddress(calledParty, 
				callInfo.getCalledPartyPartition(), farEndPointType);
               } else {
                        calledAddress = findAddress(calledParty, 
			  callInfo.getCalledPartyPartition(), 1);
               }

                // Transfer connections are made only for addresses that do not deliver events.
                if(!calledAddress.deliversEvents()) {
                     transferConnection(ccnCall, calledAddress,
                       2, callInfo);
                }

               AddressImpl callingAddress = null;
               if (isEventOnCalling) {
                        callingAddress = findAddress(callingParty, 
				callInfo.getCallingPartyPartition(), 1);
               } else {
                        callingAddress = findAddress(callingParty, 
			   callInfo.getCallingPartyPartition(), farEndPointType);
               }

                if(!callingAddress.deliversEvents()) {
                     transferConnection(ccnCall, callingAddress,
                       2, callInfo);
                }
        return;
        } 

        // This is reached only when ret is false and there is no transfer manager, for example
        // reason 2 while the call state is 4 or 5.
        if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
            ProviderImpl.out.jtapiImplDebugTrace("{" + call 
                       + "} ERROR: Transfer manager is null");
    }

    void processCPICCreateConnection(AddressImpl address,ICCNCall ccnCall, JTAPICallInfo callInfo,int farEndPointType,
			String callingParty, String callingPartyName, String calledParty, String calledPartyName,int reason,
			int callCtrlCause, AddressImpl callingPartyAddress, AddressImpl calledPartyAddress,
			AddressImpl tempaddress, String tempAddressName, boolean tempAddressPI,
			boolean tempAddressNamePI, AddressImpl toBeRemoved)
        {

                // Reasons 24 and 25 take the branch below. There the far end gets the state mapped
                // from the call state instead of a fixed one.
                if ((24 != reason) &&
                    (25 != reason)) {

                    // A far-end connection is handled only if the far address does not deliver
                    // events, or the endpoint type is 2 or 3.
                    if(!tempaddress.deliversEvents() ||
                                   2 == farEndPointType || 
                                   3 == farEndPointType){
                                ConnectionImpl tempConn = (ConnectionImpl)
                                  call.getConnection(tempaddress);

                            // Nothing is done when the call already has a connection on the far
                            // address.
                            if (tempConn == null) {
                                    ConnectionImpl connFrmLattice =
                                           getExternalConnection(tempaddress);

                                    // A connection found by getExternalConnection is reused: none
                                    // is created, but the state change below still fires.
                                    if (connFrmLattice == null) {
                                        // Connection addition
                                        // details are filled later.
                                     if (0 != farEndPointType)
					tempaddress = setAddressType(tempaddress,farEndPointType);
                                        createConnection(ccnCall,
                                               tempaddress, tempAddressName,
                                               100,
                                               31,
                                               0, 
                                               reason, false, tempAddressPI,tempAddressNamePI);
                                    }

                                // Endpoint type 3 always gets state 15, whatever the reason.
                                if (farEndPointType == 3) {
                                externalCallStateChanged(tempaddress,
                                                1, ccnCall,
                                                15,
                                                100, 
						31, 
						callCtrlCause, reason);
                                } else if ((reason == 2 && 2 == farEndPointType && transMgr == null)
                                        || reason == 23) {
                                    externalCallStateChanged(null,
                                                1, ccnCall,
                                                8,
                                                100, 
						31, 
						callCtrlCause, reason);
                                } else if (!tempaddress.deliversEvents()) {
                                    // Caller and called side are compared by name only, not by
                                    // partition. On the calling side, the far end is moved to
                                    // state 2 and then to 3 with cause 100 and reason 12.
                                    if (address.getName().equals(callingParty)) {
                                        externalCallStateChanged(tempaddress,
                                                1, ccnCall,
                                                2,
                                                100, 
						31, 
						callCtrlCause, reason);
                                        externalCallStateChanged(tempaddress,
                                                1, ccnCall,
                                                3,
                                                100, 
						31, 
						100, 12);
                                    } else {
                                        externalCallStateChanged(null,
                                                1, ccnCall,
                                                8,
                                                100, 
						31, 
						callCtrlCause, reason);
                                    }
                                }
			    }
			}

		} else if(!tempaddress.deliversEvents() ||
                                   2 == farEndPointType || 
                                   3 == farEndPointType){
                                ConnectionImpl tempConn = (ConnectionImpl)
                                  call.getConnection(tempaddress);

                            if (tempConn == null) {
                                    ConnectionImpl connFrmLattice =
                                           getExternalConnection(tempaddress);

                                    if (connFrmLattice == null) {
                                        // Connection addition
                                        // details are filled later.
                                     if (0 != farEndPointType)
					tempaddress.setType(farEndPointType);
                                        createConnection(ccnCall,
                                               tempaddress, tempAddressName,
                                               100,
                                               31,
                                               0, 
                                               reason, false, tempAddressPI,tempAddressNamePI);
                                    }

                                if (farEndPointType == 3) {
                                externalCallStateChanged(tempaddress,
                                                1, ccnCall,
                                                15,
                                                100, 
						31, 
						callCtrlCause, reason);
                                } else {
                                    int currentState =
                                              JTAPIMapper.getJtapiExternalConnState(ccnCall.getState());
                                    externalCallStateChanged(tempaddress,
                                                1, ccnCall,
                                                currentState,
                                                100, 
						31, 
						callCtrlCause, reason);
                                }
			    }
                }
   }

    /**
     * Tracks exactly two participants: slot 0 is the calling party and slot 1 the called party.
     * Early returns skip tryDeliverEvents at the end.
     */
    final void parkCallPartyInfoChanged(ICCNCall ccnCall, String callingParty, 
                        String callingPartyName, String calledParty, 
                        String calledPartyName, int reason, 
                        JTAPICallInfo callInfo, boolean isEventOnCalling,
                        int farEndPointType)
     {

     // Two participants are tracked: calling and called party
     AddressImpl[] otherAddresses = null;
     boolean[] otherAddressesPI =null, otherAddressesNamePI=null;
     AddressImpl parkAddress = null;
     AddressImpl toBeRemovedAddress = null;
     String parkAddressDN = null;

     // A reason-10 event with an empty called party is dropped; the populated CPIC that follows
     // does the work.
     if ((reason == 10) &&
         ((calledParty == null) || (calledParty.length() == 0)))
     {
         // In case where the party becomes null
         // we wait for the populated CPIC event
         // to occur
         if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
   	   ProviderImpl.out.jtapiImplDebugTrace("{" + call +
             "} ignoring CallPartyInfoChange event with null called party ");
         return;
     } else {
       
      String[] otherAddressesName =
         new String[2];
      otherAddresses = new AddressImpl[2];
      otherAddressesPI = (boolean[])Array.newInstance(boolean.class, 2);
      otherAddressesNamePI = (boolean[])Array.newInstance(boolean.class, 2);

      // Its a valid Calling Party and we populate it
      if ((callingParty != null) && (callingParty.length() != 0)) {
	// The calling party is the far side only when the event came from the called side, so only
	// then does it get farEndPointType.
	if (!isEventOnCalling) 
		otherAddresses[0] = findAddress(callingParty, 
			callInfo.getCallingPartyPartition(), farEndPointType);
	else
	        otherAddresses[0] = findAddress(callingParty, 
		   callInfo.getCallingPartyPartition(), 1);

        otherAddressesName[0] = callingPartyName;
        otherAddressesPI[0] = callInfo.getCallingPartyPi();
        otherAddressesNamePI[0] = callInfo.getCallingPartyNamePi();
      } else { // Null party. Use an unknown address.
	// An empty party becomes an unknown address with an empty name and both PI flags set to true.
	if (!isEventOnCalling) 
		otherAddresses[0] = findUnknownAddress(farEndPointType);
	else
        	otherAddresses[0] = findUnknownAddress(1);

        otherAddressesName[0] = "";
        otherAddressesPI[0] = true;
        otherAddressesNamePI[0] = true;
      }
      if ((calledParty != null) && (calledParty.length() != 0)) {
      	if(isEventOnCalling) 
		otherAddresses[1] = findAddress(calledParty, 
			callInfo.getCalledPartyPartition(), farEndPointType);
        else
		otherAddresses[1] = findAddress(calledParty, 
			callInfo.getCalledPartyPartition(), 1);
        otherAddressesName[1] = calledPartyName;
        otherAddressesPI[1] = callInfo.getCalledPartyPi();
        otherAddressesNamePI[1] = callInfo.getCalledPartyNamePi();
      } else {
	if (isEventOnCalling) 
		otherAddresses[1] =findUnknownAddress(farEndPointType);
	else
        	otherAddresses[1] = findUnknownAddress(1);

        otherAddressesName[1] = "";
        otherAddressesPI[1] = true;
        otherAddressesNamePI[1] = true;
      }

         AddressImpl[] thisCallAddresses =  call.getAddresses();

         // The break keeps the first address matching neither participant. This differs from
         // callPartyInfoChanged, which keeps the last one.
         for(int i=0;i<thisCallAddresses.length;i++) {
            if( (!(thisCallAddresses[i].equals(otherAddresses[0]))) && 
                 (! (thisCallAddresses[i].equals(otherAddresses[1])))) {
                     toBeRemovedAddress = thisCallAddresses[i];
	     	    break;
            }
         }

    // Determine the park address DN and its endpoint type from
    // whichever side is named as the park number.
    int parkEndPointType = 1;
    // The park DN comes from the called side if its name is "Park Number", otherwise from the
    // calling side. parkEndPointType is farEndPointType only when the park side is the far side.
    if (calledPartyName.equals("Park Number")) {
        if (calledParty != null)
         parkAddressDN = calledParty;
        else
         parkAddressDN = "";
         if (isEventOnCalling) 
		parkEndPointType = farEndPointType;
    } else if (callingPartyName.equals("Park Number")) {
        if (callingParty != null)
         parkAddressDN = callingParty;
        else
        parkAddressDN = "";
         if (!isEventOnCalling) 
		parkEndPointType = farEndPointType;
    }

     if( reason == 10) {

// Check to see if we already have reached the park state.
 int connSize = call.getConnections
        (findAddress("Park Number", 
		callInfo.getCalledPartyPartition(), parkEndPointType)).size();

 // An existing connection on the "Park Number" address means the call is already parked, so the
 // event is ignored.
 if(connSize > 0) return;

 // Remove the extra participant
    if(toBeRemovedAddress != null) { 
       if( ! ( ( ! toBeRemovedAddress.deliversEvents ( ) ) ) )
       ;
       else
         externalCallStateChanged(null, 1, ccnCall,
                  1, 
                  100, 31, 
                                  209, reason);
    }

                  // The park address is flagged, given a connection moved to state 20, and stored
                  // on the call so reason 15 can find it later.
                  parkAddress = findAddress(parkAddressDN,
			callInfo.getCalledPartyPartition(), parkEndPointType);
                  parkAddress.setIsParkAddress(true);

                  createConnection(ccnCall, parkAddress, "",
                               100,
                               31,
                               0, reason,
                                                false, true,true);
                  externalCallStateChanged(parkAddress,
                         1, ccnCall,
                         20, 100, 
				31,
                   209, reason);
                  call.setParkAddress(parkAddress);
	}  else if(reason == 15) {

                  // Reason 15: the stored park connection goes to state 1. Participants with no
                  // connection that do not deliver events are recreated and moved through states 2
                  // and 3.
                  parkAddress = call.getParkAddress(); 

// Remove the park address connection
           if( parkAddress != null) {
              externalCallStateChanged(parkAddress, 1,
                               ccnCall, 1,
                               100, 31, 
				209, reason);
            }

	    // Add the participants if you arent already connected
            for(int i=0; i< otherAddresses.length ;i++){

	       // Check if participant already exists
               if((call.getConnections(otherAddresses[i]).size() == 0)   
                    && (!(otherAddresses[i].deliversEvents()))) 
               {
                       createConnection(ccnCall, otherAddresses[i],
                                        otherAddressesName[i], 
                                  100, 
                               31,
                                  0, 
				16, false, 
					otherAddressesPI[i],otherAddressesNamePI[i]);
                       externalCallStateChanged(otherAddresses[i],
                          1,ccnCall,
                          2, 
                                  100, 31, 
				     209, reason);
                      externalCallStateChanged(otherAddresses[i],
                          1,ccnCall, 
                               3, 100,
                          31, 100, 
				reason);
               }
       	    }

	    } else if (reason == 16) {
		// Reason 16: missing participants that do not deliver events are created in state 8. The
		// extra participant loses its park flag and is dropped.
		for(int i=0; i< otherAddresses.length ;i++) {
			
			if( (call.getConnections(otherAddresses[i])).size() == 0)  {
               		        if ( !otherAddresses[i].deliversEvents ( ) )  {
					createConnection(ccnCall, otherAddresses[i],
						otherAddressesName[i],
						100,
						31,
						0,
						16, false,
						otherAddressesPI[i],otherAddressesNamePI[i]);
					externalCallStateChanged(otherAddresses[i], 1,ccnCall, 
							8, 
				      100, 31,
				            209, 
					reason);
				}
			}
		}

                if ( toBeRemovedAddress != null )
                {
                        if ( ! ( ( ! toBeRemovedAddress.deliversEvents ( ) ) ) )
               ;else {
                        toBeRemovedAddress.setIsParkAddress(false);
                        externalCallStateChanged(toBeRemovedAddress, 1,ccnCall,
                            1, 100,
                         31,
                         209, reason);
		}
                }
            }
       }
       this.tryDeliverEvents();
    }

// conferencing

    final void processConferencing( ICCNCall ccnCall,AddressImpl address,                                             JTAPICCNParticipantInfo changedParty, JTAPICCNParticipantInfo confParties[],
                            JTAPICCNParticipantInfo controllerParty)
    {
        AddressImpl[] otherAddresses = null;
        String[] otherAddressesName =null;
        boolean[] otherAddressesPI = null, otherAddressesNamePI=null;

        JTAPICallInfo callInfo = createJTAPICallInfo(ccnCall);


        // With null or empty confParties nothing is processed, even if changedParty is set. Only
        // tryDeliverEvents runs.
        if ((confParties != null) && (confParties.length > 0)) {
                // The extra slot beyond confParties is reserved for changedParty.
                otherAddresses=new AddressImpl[confParties.length+1];
                otherAddressesName=new String[confParties.length+1];
                otherAddressesPI = (boolean[])Array.newInstance(boolean.class, confParties.length+1);
                otherAddressesNamePI = (boolean[])Array.newInstance(boolean.class, confParties.length+1);

            // Both branches advance j, so j tracks i while the conference parties are filled in.
            int j = 0;
            for (int i = 0; i < confParties.length; i++) {
                String number = confParties[i].number;
                // Only works for a valid (Number, Partition) partyMap 
	if ((number != null) && (number.length() != 0)) 
	{
	        otherAddresses[j] = findAddress(number, confParties[i].partition, confParties[i].endpointType);
		otherAddresses[j] = setAddressType(otherAddresses[j],confParties[i].endpointType);
                otherAddressesName[j] = confParties[i].name;
                otherAddressesPI[j] = confParties[i].numberPI;
                otherAddressesNamePI[j++] = confParties[i].namePI;

		} else { // Null party. Use an unknown address.
			otherAddresses[j] = findUnknownAddress(confParties[i].endpointType);
			otherAddressesName[j] = "";
			otherAddressesPI[j] = true;
			otherAddressesNamePI[j++] = true;
		}	
            }
	    if(changedParty != null) {
		if ((changedParty.number != null) && (changedParty.number.length() != 0)) { 
        	 otherAddresses[j] = findAddress(changedParty.number, 
			changedParty.partition,changedParty.endpointType);
		 otherAddresses[j] = setAddressType(otherAddresses[j],changedParty.endpointType);
                 otherAddressesName[j] = changedParty.name;
                 otherAddressesPI[j] = changedParty.numberPI;
                 otherAddressesNamePI[j++] = changedParty.namePI;

		} else { // Null party. Use an unknown address.
			otherAddresses[j] = findUnknownAddress(changedParty.endpointType);
			otherAddressesName[j] = "";
			otherAddressesPI[j] = true;
			otherAddressesNamePI[j++] = true;
		}
	     }
	}

        if (otherAddresses != null) {
            ConnectionImpl otherConn;
            ICCNCall conferencedICCNCall=null;
            for (int i=0; i<otherAddresses.length; i++) {
                otherConn = (ConnectionImpl)
                  call.getConnection(otherAddresses[i]);

		 if(otherConn == null) {
                	// Addresses that deliver events get no new conference connection.
                	if(otherAddresses[i].deliversEvents()) {
                                continue;
                            }
                            conferencedICCNCall=ccnCall;
                  	    conferenceConnection(conferencedICCNCall, 
                                otherAddresses[i], otherAddressesName[i], 
                           	9, callInfo,
                                        otherAddressesPI[i],otherAddressesNamePI[i]);
		  
		 } else {
			// Existing connection: only update its privacy info.
   			otherConn.setAddressPI(otherAddressesPI[i]?2:3);
		}	
            }
       }

    tryDeliverEvents();
  }

final void processTransferringConference( ICCNCall ccnCall,
                            AddressImpl address,
                            JTAPICCNParticipantInfo changedParty,
                            JTAPICCNParticipantInfo confParties[],
                            AddressImpl controllerParty)
    {

        AddressImpl[] otherAddresses = null;
        ICCNCall transferredICCNCall = null;
	// Requires a transfer manager to exist before this method is called.
	CallImpl consultCall = transMgr.getConsultCall();
        AddressImpl transferControllerAddress = controllerParty;
          JTAPICallInfo callInfo = createJTAPICallInfo(ccnCall);

        if ((confParties != null) && (confParties.length > 0)) {
                otherAddresses=new AddressImpl[confParties.length+1];
            int j=0;
            for (int i = 0; i < confParties.length; i++) {
                String number = confParties[i].number;
                // Only works for a valid (Number, Partition) partyMap 
	if ((number != null) && (number.length() != 0)) 
	{
	        otherAddresses[j++] = findAddress(number, confParties[i].partition, confParties[i].endpointType);
		otherAddresses[j-1] = setAddressType(otherAddresses[j-1],confParties[i].endpointType);

		} else { // Null party. Use an unknown address.
			otherAddresses[j++] = findUnknownAddress(confParties[i].endpointType);
		}	
            }
	    if(changedParty != null) {
		if ((changedParty.number != null) && (changedParty.number.length() != 0)) {
        	 otherAddresses[j++] = findAddress(changedParty.number, 
			changedParty.partition,changedParty.endpointType);
		 otherAddresses[j-1] = setAddressType(otherAddresses[j-1],changedParty.endpointType);
		} else { // Null party. Use an unknown address.
			otherAddresses[j++] = findUnknownAddress(changedParty.endpointType);
		}
	     }
	}

       // Hide the transfer controller

            if(transferControllerAddress != null) {

              // The controller is hidden only if it has a connection on this call and does not
              // deliver events. It gets state 1 with cause 212 and reason 2.
              if (call.getConnections(transferControllerAddress).size() > 0) {

                    if( ! ( ( ! transferControllerAddress.deliversEvents ( ) ) ) )
                    ;
                   else
               externalCallStateChanged(transferControllerAddress,
                      1, ccnCall,
                      1,
                          100,
                      31,
                  212, 2);
                   }
            }


        if(otherAddresses != null) {
	    	for (int i=0; i<otherAddresses.length; i++) {
                	if(call.getConnection(otherAddresses[i]) == null) {

				// Addresses that deliver events use the
				// consult call's ICCNCall when available.
			  if(otherAddresses[i].deliversEvents() && consultCall != null){
                           transferredICCNCall =consultCall.getICCNCall(otherAddresses[i]);
				}
			  else
			transferredICCNCall = ccnCall;

        	          transferConnection(transferredICCNCall, otherAddresses[i], 2, callInfo);
                    }
                }
	}
        tryDeliverEvents();
    }
}
