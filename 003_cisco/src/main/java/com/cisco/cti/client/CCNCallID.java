package com.cisco.cti.client;

/**
 * Identifies a call leg on a CallManager.
 */
public final class CCNCallID {
    /**
     * Call Manager ID of CallManager device hosting the specified call.
     */
    public final int callManagerID;
    
    /**
     * ID of CCN call.
     */
    public final int callLegID;

    /**
     * Creates a new instance of this class.
     * @param callManagerID Hosting Call Manager ID.
     * @param callLegID Identifies the particular call on the hosting Call Manager.
     */
    public CCNCallID(int callManagerID, int callLegID) {
        this.callManagerID = callManagerID;
        this.callLegID = callLegID;
    }
    
    /**
     * Returns whether this call ID equals another. Two call IDs are equal when both
     * the Call Manager ID and the call leg ID match.
     */
    public boolean equals(Object rhs) {
        // The class is final, so instanceof is an exact type test here.
        if ((rhs == null) || !(rhs instanceof CCNCallID)) {
            return false;
        }
        CCNCallID other = (CCNCallID)rhs;
        return (this.callLegID == other.callLegID) && (this.callManagerID == other.callManagerID);
    }
    
    /**
     * Returns a hash code value for this <code>CCNCallID</code>.
     */
    public int hashCode() {
        // Uses only the leg ID. IDs that differ only in Call Manager ID share a hash but stay
        // unequal, which equals still keeps correct.
        return callLegID;
    }
}
