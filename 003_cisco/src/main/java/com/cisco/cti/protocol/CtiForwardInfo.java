/*
 * ProtocolElement pairing a forward type code with a destination string. It can be built empty,
 * leaving 0 and null, or from both values.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CtiForwardInfo	
	extends ProtocolElement
{
	public CtiForwardInfo()
	{
	}
	
	public CtiForwardInfo( int fwdTp, String fwdDest ) {
		fwdType = fwdTp;
		fwdDestination = fwdDest;
	}

	public int	fwdType;
	public String	fwdDestination;

	Field[] getSerializableFields()
	{
		return serializableFields;
	}
	
	static private final Field[] serializableFields = calculateSerializableFields(CtiForwardInfo.class);
}
