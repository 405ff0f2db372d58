/*
 * ProtocolElement holding a forward type code and destination string; it has only the implicit
 * no-argument constructor, so callers set both public fields directly.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CtiCallForwardInformation	
	extends ProtocolElement
{
	public int	CfwdType;
	public String CallFwdDestination;

	Field[] getSerializableFields()
	{
		return serializableFields;
	}
	
	static private final Field[] serializableFields = calculateSerializableFields(CtiCallForwardInformation.class);
}
