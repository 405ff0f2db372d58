/*
 * Carries a name, a permanent line id and a partition as a protocol element. Its list of
 * serializable fields is computed once, when the class first initializes, and the same array is
 * returned for every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DNInfo extends ProtocolElement {
	public String name;
	public int permanentLineID;
	public String partition;

	public DNInfo() {
	}

	public DNInfo(String name, int permanentLineID, String partition) {
		this.name = name;
		this.permanentLineID = permanentLineID;
		this.partition = partition;
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}

	/**
	 * This runs during class initialization. dnInfoClass has no initializer and is declared below
	 * this line, so it is still null here; the class is therefore loaded by name once and cached.
	 */
	final private static Field[] serializableFields = calculateSerializableFields(DNInfo.dnInfoClass == null ? (DNInfo.dnInfoClass = loadClass("com.cisco.cti.protocol.DNInfo")) : DNInfo.dnInfoClass);
      	static Class dnInfoClass;
      	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
