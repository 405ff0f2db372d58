/*
 * Defines event 241, holding call attribute fields; the reflected field list is computed once when
 * the class loads and is returned by getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAttributeInfoEvent extends CallEvent
{
	public int callAttributeType;
	public int callID;
	public String number;
	public String partition;
	public String deviceName;
	public boolean existing;
	public int transactionID;
	static Class cachedClass;
	/**
	 * On first load cachedClass is null, so this class is looked up by name and cached.
	 */
	private static final Field[] serializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.CallAttributeInfoEvent")) : cachedClass);

	public CallAttributeInfoEvent()
	{
		super(241);
	}

	Field[] getSerializableFields()
	{
		return serializableFields;
	}
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
		// Rethrows as an unchecked error, keeping the cause, since a static initializer cannot
		// throw checked exceptions.
		throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
