/*
 * Immutable pair of a CallManager ID and a call ID, used as a value key. Equality requires both
 * fields to match.
 */
package com.cisco.cti.client;

public final class CCNGlobalCallID {

    public final int callManagerID;
    public final int callID;

    public CCNGlobalCallID(int callManagerID, int callID) {
        this.callManagerID = callManagerID;
        this.callID = callID;
    }

    public boolean equals(Object rhs) {
        if ((rhs == null) || !(rhs instanceof CCNGlobalCallID)) {
            return false;
        }
        CCNGlobalCallID other = (CCNGlobalCallID)rhs;
        return (this.callID == other.callID) && (this.callManagerID == other.callManagerID);
    }

    /**
     * Hashes on callID alone, so equal callIDs on different CallManagers collide yet stay unequal.
     */
    public int hashCode() {
        return callID;
    }
    
    /**
     * Formats as callID/callManagerID; for example, callID 42 on manager 3 gives "42/3".
     */
    public String toString()
    {
    		StringBuffer strbuf = new StringBuffer();
    		strbuf.append(Integer.toString(callID));
    		strbuf.append("/");
    		strbuf.append(Integer.toString(callManagerID));
    		return(strbuf.toString());
    }
    
}
