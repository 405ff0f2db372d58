package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallID;

/**
 * Package private wrapper for a call management handle
 */
final class CallHandle
{
    /**
     * Identifies one call leg by call manager, leg and line. Two handles are equal only if all
     * three match.
     */
    CallHandle(int callManagerID_,
	       int callLegID_,
	       int lineid)
    {
	callManagerID = callManagerID_;
	callLegID = callLegID_;
	lineID = lineid;
    }

    /**
     * This all-zero handle is what CallMap.getHandle returns for a call that is not in the map.
     */
    CallHandle()
    {
	this(0, 0, 0);
    }

    public boolean equals(Object rhs)
    {
	if ((rhs != null)
	    && (rhs instanceof CallHandle)) {

	    CallHandle other = (CallHandle)rhs;

	    return ((callLegID == other.callLegID)
		    && (callManagerID == other.callManagerID)
		    && (lineID == other.lineID));

	} else {
	    return false;
	}
    }

    public String toString()
    {
	// The line id is left out, so handles that differ only by line print the same text.
	return "("+callManagerID+","+callLegID+")";
    }

    public int hashCode()
    {
	// The hash uses only callLegID. This stays consistent with equals, because equal handles share
	// the same leg id.
	return callLegID;
    }

    /* call managerID*/
    final int callManagerID;

    /* unique call leg ID*/
    final int callLegID;

    /* line ID associated with this Call leg */
    final int lineID;

    /*
     * convert to a public CCNCallID
     */
    CCNCallID toCCNCallID()
    {
	return new CCNCallID(callManagerID, callLegID);

    }
};
