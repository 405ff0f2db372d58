package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Call;

/**
 * The CallFactory is responsible for creating and storing all calls-type
 *objects.
 */
final class CallFactory
{
    //-----------------------------------------------------------------------------
    /**
     * Constructs the new CallFactory.
     * @param provider The ProviderImpl associated with this factory.
     */
    CallFactory(ProviderImpl provider)
    {
        // Calls are stored in two tables. One is keyed by each call's own global call ID. The
        // other holds aliases added when a call's global call ID changes.
        callHashtable = new Hashtable();
	tempCallHashtable =  new Hashtable();
        this.provider = provider;
    }
//-----------------------------------------------------------------------------
    CallManager getCallManager(CCNGlobalCallID gcID) {
	CallImpl call = null;

	// On a lookup miss a new call is created, so each global call ID gets exactly one call
	// manager. gcID must not be null: createCall returns null for it, and reading callManager
	// would then throw.
	if ((call = getCall(gcID)) == null) {
	    ProviderImpl.out.jtapiImplDebugTrace(provider+" getCallManager() Creating new Call/CallManager");
	    call = createCall(gcID);
	} else {
	    ProviderImpl.out.jtapiImplDebugTrace(provider+" getCallManager() Found existing CallManager");
	}
	return call.callManager;
    }
//-----------------------------------------------------------------------------
    CallManager getExistingCallManager(CCNGlobalCallID gcID) {
	CallImpl call = null;

	// Unlike getCallManager, this only looks up and never creates a call.
	if ((call = getCall(gcID)) != null)
	    return call.callManager;
	else
	    return null;
    }
//-----------------------------------------------------------------------------
    /**
     * Returns the existing CallImpl stored under the given global call ID.
     * @param gcID The global call ID to look for.
     * @return the CallImpl stored under the given ID, or null.
     */
    CallImpl getCall(CCNGlobalCallID gcID)
    {
	// Only the main table is searched. Calls known under a changed ID are found through
	// getMappedCall.
	if (gcID != null)
	    return (CallImpl)callHashtable.get(gcID);
	else
	    return null;

    }

//-----------------------------------------------------------------------------
    /**
     * Returns a new CallImpl for the given global call ID.  This
     *call object is stored in the Factory and retrieved via getCall.
     * @param gcID The global call ID to create a CallImpl for.
     * @return the new CallImpl, or null if gcID is null.
     */
    CallImpl createCall(CCNGlobalCallID gcID)
    {
	CallImpl call = null;

	if (gcID != null) {
	    call = new CallImpl(provider, gcID);
	    // Any call already stored under the same ID is replaced.
	    callHashtable.put(gcID, call);
	}
	return call;
    }

//-----------------------------------------------------------------------------
    /**
     * Deletes the specified Call from the factory.
     * @param gcID The global call ID of the call to delete.
     */
    void deleteCall(CCNGlobalCallID gcID)
    {
	// Only the main table is touched, and any alias in tempCallHashtable remains. gcID must not be
	// null, because Hashtable rejects null keys.
	callHashtable.remove(gcID);
    }
//-----------------------------------------------------------------------------
    /**
     *  Delete all the calls form factory.
     */
    void deleteAllCalls() {
	callHashtable.clear();
	tempCallHashtable.clear();
    }
//-----------------------------------------------------------------------------
    /**
     * Used to retrieve a CallImpl when the globalCallID has been modified.
     * @param gcID the new gcID the call was mapped under
     */

    CallImpl getMappedCall(CCNGlobalCallID gcID) {
	// Searches the alias table only, not the main table.
	if (gcID != null)
	    return (CallImpl)tempCallHashtable.get(gcID);
	else
	    return null;
    }

//-----------------------------------------------------------------------------
    /**
     * Removes the temporary mapping stored under the given global call ID.
     */

    void deleteMappedCall(CCNGlobalCallID gcID) {
	if (gcID != null)
	    tempCallHashtable.remove(gcID);
    }

//-----------------------------------------------------------------------------
    /**
     * Maps the new GCID to the call known under the old GCID, unless the new GCID is already known.
     */

    void globalCallIDChanged(ICCNCall ccnCall, CCNGlobalCallID oldCallID,
			     CCNGlobalCallID newCallID) {

	// No alias is added when the new ID already names a call. The aliased call stays keyed by its
	// old ID in the main table.
	if (getCall(newCallID) == null) {
	    Call oldCall = getCall(oldCallID);
	    // If the old ID is unknown, nothing is recorded.
	    if (oldCall != null)
		tempCallHashtable.put(newCallID,oldCall);
	}
    }

//-----------------------------------------------------------------------------

    Call[] getCalls() {
	VectorLight callVector = new VectorLight();
	Call[] callArray = null;
	Enumeration callEnums = null;
	try {
	    // Hashtable methods lock on the table itself. Holding that lock keeps puts and removes out
	    // while the enumeration runs.
	    synchronized (callHashtable) {
		callEnums = callHashtable.elements();
		if (callEnums != null) {
		    for (; callEnums.hasMoreElements();) {
			Call call = (Call)callEnums.nextElement();
			// A call stored under more than one key is collected only once.
			if (!callVector.contains( call )) {
			    callVector.addElement( call );
			}
		    }
		}
	    }
	}
	catch (Exception e) {
	    // The exception is reported only when debug tracing is on. Whatever was collected before
	    // it is still returned.
	    if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
		ProviderImpl.out.jtapiDebugTrace("Exception thrown as call is deleted during getCalls" + e);
	    }
	}
	// When there are no calls, the result is null rather than an empty array.
	if (!callVector.isEmpty()) {
	    callArray = new Call[callVector.size()];
	    callVector.copyInto(callArray);
	}
	return callArray;
    }

    Hashtable callHashtable;		/** Calls keyed by global call ID		**/
    Hashtable tempCallHashtable;	/** Calls keyed by a changed global call ID **/

    ProviderImpl provider; 		/** The ProviderImpl associated with this call factory.**/

}
