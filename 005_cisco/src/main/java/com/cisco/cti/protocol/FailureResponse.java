/*
 * A protocol response that adds an optional free-text description to the session ID and result
 * held by Response, and always passes 0 as the first superclass argument. Its serializable field
 * list is computed once, when the class is initialised, and returned by getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class FailureResponse extends Response {
	public String		description;

	public FailureResponse() {
		super(0);
	}

	public FailureResponse(int sessionID, int result) {
		this(sessionID, result, null);
	}

	public FailureResponse(int sessionID, int result, String description) {
		super(0, sessionID, result);

		this.description = description;
	}

	/**
	 * On first initialisation family$class is null, so the class is looked up by name and cached
	 * before the fields are computed.
	 */
	private static final Field[]	serializableFields	= calculateSerializableFields(FailureResponse.family$class == null ? (FailureResponse.family$class = loadClass("com.cisco.cti.protocol.FailureResponse"))
																	: FailureResponse.family$class);
	static Class					family$class;

	static final Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// Turns the checked ClassNotFoundException into an error, keeping the original as its
			// cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	final Field[] getSerializableFields() {
		return serializableFields;
	}
}
