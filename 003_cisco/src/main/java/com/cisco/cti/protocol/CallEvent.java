package com.cisco.cti.protocol;

/**
 * This is the base class for all call events.
 */
public abstract class CallEvent extends LineEvent
{
	// Constructors
    // -----------------------------------------------------------------------
	
	/** Constructs a call event.  This is not a concrete implementation. */
    public CallEvent(int messageID)
    {
        // Leaves callCallManagerID and callLegID at 0.
        super(messageID);
    }

	/** Constructs a call event.  This is not a concrete implementation. */
    public CallEvent(int messageID, int lineCallManagerID, int lineID, int callCallManagerID, int callLegID)
    {
        // Line identifiers belong to LineEvent. Only the call identifiers are kept in this class.
        super(messageID, lineCallManagerID, lineID);
		this.callCallManagerID = callCallManagerID;
		this.callLegID = callLegID;
    }

	// Data
	// -----------------------------------------------------------------------
	
	/** The call manager ID of the call for which the event applies. */
	public int callCallManagerID;
	
	/** The leg ID of the call for which the event applies. */
	public int callLegID;

}
