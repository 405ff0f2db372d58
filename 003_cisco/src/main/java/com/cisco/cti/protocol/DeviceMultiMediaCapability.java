package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * The multimedia capability data of DeviceRegistrationInfo, whose
 * deviceMultiMediaCapabilityBitMask tells which capabilities it holds.
 */
public final class DeviceMultiMediaCapability extends ProtocolElement
{
	Field[] getSerializableFields()
	{
		return serializableFields;
	}

	private static final Field[] serializableFields = calculateSerializableFields(DeviceMultiMediaCapability.class);
}
