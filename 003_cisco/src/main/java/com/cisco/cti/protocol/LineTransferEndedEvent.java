package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 *  Indicates that a transfer has ended.
 */
public final class LineTransferEndedEvent
	extends  LineEvent
{

	/* transaction Identifier for these series of related events. */
	public  int transactionID;

	/* TRUE if transfer succeeded, else FALSE.*/
	public boolean success;

	/* TRUE if the remote party is in use. If the remote party is in use, the
	 * transfer or conference cannot be finished until the remote party is no longer in use: i.e., the
	 * phone is on-hook and idle timer timed out, or the phone is no longer in the held state.
	 */
	public  boolean bRemoteInUse;

	/*
	   ** List of call(s) that are idle. An idle call is a call
	   ** that is no longer in use by the CTI client although the call may still exist
	   ** and is visible to the CTI client after the transfer completes.
	   */
	public  CtiCallHandle[] idleCalls;

	// Methods
	public LineTransferEndedEvent ()
	{
		super (167);
	}

	public LineTransferEndedEvent (int lineCallManagerID, int lineID,
				       int transactionID, boolean success, boolean bRemoteInUse,
				       CtiCallHandle[] idleCalls)
	{
		super (167, lineCallManagerID, lineID);

		this.transactionID = transactionID;
		this.success = success;
		this.bRemoteInUse = bRemoteInUse;

		this.idleCalls = idleCalls;
	}

	Field [] getSerializableFields ()
	{
		return serializableFields;
	}

	private static final Field [] serializableFields = calculateSerializableFields
		(LineTransferEndedEvent.class);

}
