package com.cisco.cti.client.implementation;

/**
 * This class is a composite line ID that is unique system wide. The default constructor sets both the callManagerID
 * and the lineID to 0.
 *
 **/

final class LineHandle {

/**
 * The call manager ID for the <code>Line</code> object.
 **/
    int callManagerID;

/**
 * The line ID for the <code>Line</code> object.
 **/
    int lineID;

    /**
     * The pair of CallManager ID and line ID identifies a line; neither value is checked here.
     */
    LineHandle(int callManagerID, int lineID) {
        this.callManagerID = callManagerID;
        this.lineID = lineID;
    }

    /**
     * The handle (0,0) is also what LineMap.getHandle returns for a line it does not hold.
     */
    LineHandle() {
        this(0, 0);
    }

/**
 * The equality comparison for <code>LineHandle</code> objects. Two <code>LineHandle</code>
 * objects are equal if they represent the same line.
 *
 * @param rhs The object against which the current object should be compared
 * @return true if the <code>LineHandle</code> objects map to the same line
 **/
    public boolean equals(Object rhs) {
        if (rhs == null || !(rhs instanceof LineHandle)) {
            return false;
        }
        LineHandle crhs = (LineHandle)rhs;
        // Both parts must match. The same lineID under a different CallManager is a different
        // line.
        return lineID == crhs.lineID && callManagerID == crhs.callManagerID;
    }

/**
 * The string representation of the <code>LineHandle</code>.
 *
 * @return Current <code>LineHandle</code> object as a <code>String</code>.
 **/
    public String toString() {
        // A handle for CallManager 2, line 17 prints as "(2,17)".
        return new StringBuffer().append("(").append(callManagerID).append(",").append(lineID).append(")").toString();
    }

/**
 * The hash code for the <code>LineHandle</code>.
 *
 * @return lineID
 **/
    public int hashCode() {
        // Only lineID is hashed. Equal handles always share a lineID, so the equals/hashCode
        // contract holds. Handles that differ only in callManagerID share a hash bucket.
        return lineID;
    }
}
