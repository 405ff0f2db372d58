/*
 * Immutable pair of call manager ID and call ID naming a global call, convertible to and from the
 * public CCNGlobalCallID; equality compares both fields.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNGlobalCallID;

/**
 * wrapper for global call id
 */
final class GlobalCallHandle
{
    GlobalCallHandle(int callManagerID_,
		     int callID_)
    {
	callManagerID = callManagerID_;
	callID = callID_;
    }

    GlobalCallHandle()
    {
	this(0, 0);
    }

    public boolean equals(Object rhs) {

	if ((rhs != null)
	    && (rhs instanceof GlobalCallHandle)) {

	    GlobalCallHandle other = (GlobalCallHandle)rhs;

	    return ((callID == other.callID)
		    && (callManagerID == other.callManagerID));

	} else {
	    return false;
	}
    }

    /**
     * Hashes on callID alone, which stays consistent with equals since equal handles share callID;
     * handles differing only by manager collide.
     */
    public int hashCode() {
	return callID;
    }

    /**
     * Prints callID first, e.g. callID 7 on manager 2 gives (7/2).
     */
    public String toString() {
	return "("+callID+"/"+callManagerID+")";
    }

    /*
     * call manager ID
     */
    final int callManagerID;

    /*
     * call ID
     */
    final int callID;

    /*
     * convert to public CCNGlobalCallID
     */
    CCNGlobalCallID toCCNGlobalCallID()
    {
	return new CCNGlobalCallID(callManagerID, callID);
    }

    /*
     * Creates a GlobalCallHandle from a CCNGlobalCallID
     */
    static GlobalCallHandle fromCCNGlobalCallID(CCNGlobalCallID id) {

	return new GlobalCallHandle(id.callManagerID, id.callID);
    }
};
