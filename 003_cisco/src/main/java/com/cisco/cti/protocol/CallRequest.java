/*
 * Abstract base for requests aimed at one call leg; it adds the leg's call manager ID and leg ID
 * to the line identifiers that LineRequest keeps.
 */
package com.cisco.cti.protocol;

public abstract class CallRequest extends LineRequest {

    /**
     * Leaves both leg IDs at 0; the subclasses' no-argument constructors reach it with sequence
     * number 0.
     */
    public CallRequest(int sequenceNumber, int messageID) {
        super(sequenceNumber, messageID);
    }

    public CallRequest(int sequenceNumber, int messageID, int lineCallManagerID, int lineID, int callLegCallManagerID, int callLegID) {
        super(sequenceNumber, messageID, lineCallManagerID, lineID);
        this.callLegCallManagerID = callLegCallManagerID;
        this.callLegID = callLegID;
    }

    public int callLegCallManagerID;
    public int callLegID;
}
