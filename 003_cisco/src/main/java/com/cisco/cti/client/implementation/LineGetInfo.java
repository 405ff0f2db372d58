package com.cisco.cti.client.implementation;

import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineInfo;
import com.cisco.cti.protocol.CtiCallHandle;
import com.cisco.cti.protocol.CtiForwardInfo;
import com.cisco.cti.protocol.LineGetInfoResponse;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class contains information about a line including its current device name,
 * number of active calls, calls on hold, calls in hold transition, and a list
 * of all active calls and calls at hold, current message waiting lamp mode
 * and forwarding settings. The following capabilities associated with a corresponding line
 * to this class's instance are returned as well:  CanHold, CanPark, CanConference, CanCompleteCall, CanForward.
 *
 *<p>Once an instance of this class is created, any contained information is static
 * and the data will not change in the <code>LineGetInfo</code> object.</p>
 *
 * @see Line
 * @see ICCNLineInfo
 **/
public final class LineGetInfo implements ICCNLineInfo {

    /**
     * The fields are public and are filled once, from the response, in the constructor. The calls
     * and fwdInfo fields hold the same array objects as the response.
     */
    public ICCNLine line;                            // Line associated with this info object
    public String deviceName;                        // The current device associated with the line
    public String lineDir;                           // The line directory number
    public int numActiveCalls;                       // The number of current phone calls on the line
    public int maxActiveCalls;
    public int numCallsOnHold;                       // # of calls that are currently on hold
    public int maxCallsOnHold;
    public int numHoldPending;                       // # of calls that are currently waiting to be put on hold
    public int maxHoldPending;
    public CtiCallHandle[] calls;                    // Array of CtiCallHandle objects associated with the line
    public boolean canTransfer;                      // The CanTransfer() CTIC capability associated with this line
    public boolean canBlindTransfer;
    public boolean canHold;                          // The CanHold() CTIC capability associated with this line
    public boolean canPark;                          // The CanPark() CTIC capability associated with this line
    public boolean canConference;                    // The CanConference() CTIC capability associated with this line
    public boolean canCompleteCall;
    public boolean canForward;                       // The CanForward() CTIC capability associated with this line
    public int messageWaitingLampMode;               // The message waiting lamp mode for the line
    public CtiForwardInfo[] fwdInfo;                 // Forwarding information objects include forwarding mode and destinations
    public Provider provider;                        // Parent Provider object
    public Hashtable hashCalls = new Hashtable();    /* Call objects obtained via provider.getCall from the calls
                                                        array CtiCallHandles, keyed by array index */
    public String linePartition;

/**
 * Creates an instance of the <code>LineGetInfo</code> class.
 *
 * @param rsp The CTI response message containing the information to be represented by this class
 * @param line The <code>ICCNLine</code> object corresponding to this <code>LineGetInfo</code> instance
 * @param prov Parent Provider object
 */
    public LineGetInfo(LineGetInfoResponse rsp, ICCNLine line, Provider prov) {
        // The object is a snapshot: no method below changes any field after construction.
        this.line = line;
        this.deviceName = rsp.deviceName;
        this.lineDir = rsp.lineDir;
        this.numActiveCalls = rsp.numActiveCalls;
        this.maxActiveCalls = rsp.maxActiveCalls;
        this.numCallsOnHold = rsp.numCallsOnHold;
        this.maxCallsOnHold = rsp.maxCallsOnHold;
        this.numHoldPending = rsp.numHoldPending;
        this.maxHoldPending = rsp.maxHoldPending;
        this.calls = rsp.calls;
        this.canTransfer = rsp.canTransfer;
        this.canBlindTransfer = rsp.canBlindTransfer;
        this.canHold = rsp.canHold;
        this.canPark = rsp.canPark;
        this.canConference = rsp.canConference;
        this.canCompleteCall = rsp.canCompleteCall;
        this.canForward = rsp.canForward;
        this.messageWaitingLampMode = rsp.messageWaitingLampMode;
        this.fwdInfo = rsp.fwdInfo;
        this.provider = prov;
        this.linePartition = rsp.linePartition;

    // Cycle through the array of call handles and place the real Call objects
    // into the hash table of calls

    if (this.calls != null) {
        // A null calls array leaves hashCalls empty. Otherwise each handle is resolved through the
        // provider by CallManager ID, call leg ID and this line's ID.
        for (int i=0; i<this.calls.length; i++) {

            // The key is the position in calls, not a running count. If calls has 3 entries and
            // entry 1 does not resolve, the keys are 0 and 2.
            Integer x = new Integer(i);          // A place holder for the list
            // The line argument must be a Line, or this cast throws ClassCastException.
            Call call = provider.getCall(this.calls[i].callManagerID,
                            this.calls[i].callLegID, ((Line)line).getHandle().lineID);
            // Handles the provider cannot resolve are dropped, so hashCalls may hold fewer calls
            // than calls.length or numActiveCalls.
            if(call != null) {
                hashCalls.put(x, call);             // Place the call object into the table
            }
        }
    }
}

/**
 * Returns the line of this <code>LineGetInfo</code> object.
 *
 * @return ICCNLine representing the line of this object
 */
    public ICCNLine getLine() {
        return line;
    }

/**
 * Returns the maximum number of active calls.
 *
 * @return int maxActiveCalls
 */
    public int getMaxActiveCalls() {
        return maxActiveCalls;
    }

/**
 * Returns the maximum number of simultaneous calls that can be put on hold.
 *
 * @return int maxCallsOnHold
 */
    public int getMaxCallsOnHold() {
        return maxCallsOnHold;
    }

/**
 * Returns the maximum number of simultaneous hold pending calls
 *
 * @return int maxHoldPending
 */
    public int getMaxHoldPending() {
        return maxHoldPending;
    }

/**
 * Returns the CanTransfer capability associated with the line.
 * This capability determines whether or not calls can be transferred.
 *
 * @return true if calls can be transferred on this line
 */
    public boolean CanTransfer() {
        return canTransfer;
    }

/**
 * Returns the CanBlindTransfer capability associated with the line.
 * This capability determines whether or not calls can blind transferred.
 *
 * @return true if calls can be blind transferred on this line
 */
    public boolean CanBlindTransfer() {
        return canBlindTransfer;
    }

/**
 * Returns the CanHold capability associated with the line.
 * This capability determines whether or not calls can be held.
 *
 * @return true if calls can be held on this line
 */
    public boolean CanHold() {
        return canHold;
    }

/**
 * Returns the CanPark capability associated with the line.
 * This capability determines whether or not calls can be parked.
 *
 * @return true if calls can be parked on this line
 */
    public boolean CanPark() {
        return canPark;
    }

/**
 * Returns the CanConference capability associated with the line.
 * This capability determines whether or not calls can be conferenced.
 *
 * @return true if calls can be conferenced on this line
 */
    public boolean CanConference() {
        return canConference;
    }

/**
 * Returns the CanCompleteCall capability associated with the line.
 * This capability determines whether or not calls can be call completed on this line.
 *
 * @return true if calls can be completed on this line
 */
    public boolean CanCompleteCall() {
        return canCompleteCall;
    }

/**
 * Returns the CanForward capability associated with this line.
 * This capability determines whether or not calls can be forwarded on this line.
 *
 * @return true if calls can be forwarded on this line
 */
    public boolean CanForward() {
        return canForward;
    }

/**
 * Returns the number of active calls on the line.
 *
 * @return int numActiveCalls
 */
    public int getNumActiveCalls() {
        return numActiveCalls;
    }

/**
 * Returns the number of calls on hold.
 *
 * @return int numCallsOnHold
 */
    public int getNumCallsOnHold() {
        return numCallsOnHold;
     }

/**
 * Returns the number of calls that are in the process of being
 * placed on hold.
 *
 * @return int numHoldPending
 */
    public int getNumHoldPending() {
        return numHoldPending;
     }

/**
 * Returns an enumeration of the <code>Call</code> objects on this line.
 *
 * @return enumeration
 */
    public Enumeration EnumerateCalls() {

    // Hashtable gives no ordering, so this enumeration need not follow the order of the calls
    // array.
    return hashCalls.elements();

    }

/**
 * Returns an enumeration of GlobalCallID's for all calls that are either active
 * or on hold on this line.
 *
 * @return enumeration
 */
     public Enumeration EnumerateGlobalCallIDs() {
            // A new table is built on every call, keyed by a counter from 0, with one global call
            // ID per resolved call. Hashtable rejects null values, so a call whose
            // getGlobalCallID() returns null makes put throw NullPointerException.
            Hashtable myGlobalCalls = new Hashtable();

            // This check only skips the loop. A line with no resolved calls still returns an empty
            // enumeration, never null.
            if(this.hashCalls.size() > 0) {
                Enumeration e = this.hashCalls.elements();
                int i = 0;
                while(e.hasMoreElements()) {
                   ICCNCall call= (ICCNCall)e.nextElement();
                   Integer x = new Integer(i++);
                   myGlobalCalls.put(x,call.getGlobalCallID());

                }
            }
         // Global call IDs come back in whatever order hashCalls enumerated its calls.
         return myGlobalCalls.elements();
   }

/**
 * Returns the MessageWaitingLampMode.
 *
 * @return int [Enumeration MessageWaitingLampMode]
 */
    public int getMessageWaitingLampMode() {
    return messageWaitingLampMode;
    }

/**
 * Returns the Partition Name.
 *
 * @return String Partition
 */
	public String getLinePartition() {
	    return linePartition;
    }

/**
 * Returns a hash table of forwarding information for the line.  The forwarding
 * information stored in the hashtable includes:
 *
 * <p>1) The key is the value for the forwarding mode.</p>
 *
 * <p>2) The value indicates the forwarding destination.</p>
 *
 * @return Hashtable
 */
    public Hashtable getCtiForwardInfo() {
       Hashtable hashFwdInfo = new Hashtable();
       // The key is the forwarding type. If two entries share a type, the later one replaces the
       // earlier. A null destination makes put throw NullPointerException.
       for (int i=0; i<fwdInfo.length; i++) {

            Integer x = new Integer(fwdInfo[i].fwdType);
            hashFwdInfo.put(x, fwdInfo[i].fwdDestination);
        }
        return hashFwdInfo;
    }

}
