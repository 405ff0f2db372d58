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
		// Two bytes per element. count is String.length() + 1, the terminator included, as the
		// reader takes count - 1 chars. For example, "abc" gives count 4 and 6 bytes.
		sizeofElement = 2;
		// A null name throws NullPointerException here.
		count = unicodedisplayName.length() + 1;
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
