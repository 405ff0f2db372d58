package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class UnicodeString extends ProtocolElement
{
	public String unicodedisplayName;
	public int count;
	public int sizeofElement;

	public UnicodeString()
	{
		super();
	}

	public UnicodeString(String unicodedisplayName) {
		this.unicodedisplayName = unicodedisplayName;
		// Two bytes per element. count is String.length(), so it counts UTF-16 units. For example,
		// "abc" gives count 3 and 6 bytes, and each supplementary character counts 2.
		sizeofElement = 2;
		// A null name throws NullPointerException here.
		count = unicodedisplayName.length();
	}
	Field[] getSerializableFields() {
		// Returns the shared static array; callers must not modify it.
		return serializableFields;
	}

	private static final Field[] serializableFields =
		calculateSerializableFields(UnicodeString.unicodeStringClass == null ? (UnicodeString.unicodeStringClass = classForName("com.cisco.cti.protocol.UnicodeString")) : UnicodeString.unicodeStringClass);

	static Class unicodeStringClass;

	/**
	 * @param className java.lang.String
	 * @return java.lang.Class
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
