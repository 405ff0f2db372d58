package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 *  Indicates that a call transfer has started on the transfer controller
 */
public final class LineTransferStartedEvent
	extends  LineEvent
{

	/** Transaction ID for this series of related events. */
	public int transactionID;

	/** Specifies the controller party's number */
	public String controllerNumber;

	/** Specifies the controller party's display name. */
	public String controllerName;

	/**
	   ** Identifies the call that will survive the transfer.
	   */
	public int survivingGCMID;
	public int survivingGCCID;

	/**
	   ** Identifies the other call of the transfer.
	   */
	public int otherGCMID;
	public int otherGCCID;


	/**
	 * Call Type Enum - int specifying what type of call endpoint and dialed digits are associated with this event
	 */
	public int survingCallType;
	public int otherCallType;

	/** TRUE if remote party is in use, else FALSE. */
	public boolean bRemoteInUse;

	/** Specifies the controller party's Unicode display name. */
	public com.cisco.cti.protocol.UnicodeString unicodeControllerName;

	public int unicodeControllerNamelocale;

	public com.cisco.cti.protocol.PartyDNInfo controllerPartyDNInfo;

	// Methods
	public LineTransferStartedEvent ()
	{
		super (166);
	}

	public LineTransferStartedEvent (int lineCallManagerID, int lineID,
					 int transactionID, String controllerNumber,
					 String controllerName,
					 int survivingGCMID, int survivingGCCID,
					 int otherGCMID, int otherGCCID,
					 int survivingCallType, int otherCallType, boolean bRemoteInUse,
					 com.cisco.cti.protocol.UnicodeString unicodeControllerName,
					 int unicodeControllerNamelocale,
					 com.cisco.cti.protocol.PartyDNInfo controllerPartyDNInfo)
	{
		super (166, lineCallManagerID, lineID);

		this.transactionID= transactionID;
		this.controllerNumber = controllerNumber;
		this.controllerName =controllerName;

		this.survivingGCMID= survivingGCMID;
		this.survivingGCCID = survivingGCCID;

		this.otherGCMID = otherGCMID;
		this.otherGCCID = otherGCCID;

		this.survingCallType = survivingCallType;
		this.otherCallType = otherCallType;

		this.bRemoteInUse = bRemoteInUse;
		this.unicodeControllerName=unicodeControllerName;
		this.unicodeControllerNamelocale=unicodeControllerNamelocale;
		this.controllerPartyDNInfo=controllerPartyDNInfo;

	}

	Field [] getSerializableFields ()
	{
		return serializableFields;
	}

	private static final Field [] serializableFields = calculateSerializableFields
		(LineTransferStartedEvent.class);

}
