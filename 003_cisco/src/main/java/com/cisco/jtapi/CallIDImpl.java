/*
 * Wraps a global call ID and its call as a CiscoCallID, taking its identity from the global call
 * ID alone.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoCallID;

public class CallIDImpl extends UniqueID implements CiscoCallID {

    public CallIDImpl(CCNGlobalCallID gcID, CiscoCall call) {
	// Dereferences gcID, so a null ID throws NullPointerException.
	super(gcID.callID, gcID.callManagerID );
	this.gcID = gcID;
	this.call = call;
    }
    //-----------------------------------------------------------------------------
    public CiscoCall getCall() {return call;}
    //-----------------------------------------------------------------------------

    public boolean equals(Object rhs)
    {
	if ( (rhs != null) && (rhs instanceof CallIDImpl) ) {
	    // Equality rests on gcID alone, so two IDs with equal global call IDs but different call
	    // objects compare equal; null or any other type gives false.
	    return gcID.equals(((CallIDImpl)rhs).gcID);
	}
	else
	    return false;
    }
    //-----------------------------------------------------------------------------
    public int getCallManagerID() {return gcID.callManagerID;}
    public int getGlobalCallID() {return gcID.callID;}

    //---------------------------------------------------------------------------
    CCNGlobalCallID gcID;
    //---------------------------------------------------------------------------
    CiscoCall call;
}
