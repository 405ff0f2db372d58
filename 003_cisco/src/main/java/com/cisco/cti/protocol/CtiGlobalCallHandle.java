/*
 * ProtocolElement holding a call manager ID and a call ID, set directly through the public fields
 * because only the implicit constructor exists.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CtiGlobalCallHandle	
	extends ProtocolElement
{
	public int	callManagerID;
	public int	callID;

	Field[] getSerializableFields()
	{
		return serializableFields;
	}
	
	static private final Field[] serializableFields = calculateSerializableFields(CtiGlobalCallHandle.class);
}
