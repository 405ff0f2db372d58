/*
 * Line request that carries one call forward entry per forward type. Both constructors give
 * LineRequest the fixed code 121, and the field list is computed once for the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetForwardRequest
	extends  LineRequest
{
	// Client data members

	/**
	 * Information (see CtiCallForwardInformation) for each call forward type
	 */
	public  CtiCallForwardInformation[] FwdDestnInfo;


	// Methods
	public LineSetForwardRequest ()
	{
		// Passes 0 where the other constructor passes a sequence number. FwdDestnInfo stays null
		// until it is assigned.
		super (0, 121);
	}

	public LineSetForwardRequest (int sequenceNumber, int lineCallManagerID, int lineID,
				      CtiCallForwardInformation[] FwdDestnInfo)
	{
		super (sequenceNumber, 121, lineCallManagerID, lineID);

		this.FwdDestnInfo = FwdDestnInfo;
	}

	Field [] getSerializableFields ()
	{
		return serializableFields;
	}

	private static final Field [] serializableFields = calculateSerializableFields
		(LineSetForwardRequest.class);

}
