/*
 * ProtocolElement naming a call leg by call manager ID and leg ID. The empty constructor leaves
 * both IDs at 0 for later filling.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CtiCallHandle	
	extends ProtocolElement
{
	public CtiCallHandle()
	{
	}

	public CtiCallHandle( int iCallManagerID, int iCallLegID ) {
		callManagerID = iCallManagerID;
		callLegID = iCallLegID;
	}

	public int callManagerID;
	public int callLegID;

	Field[] getSerializableFields()
	{
		return serializableFields;
	}
	
	static private final Field[] serializableFields = calculateSerializableFields(CtiCallHandle.class);
}
