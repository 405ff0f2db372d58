package com.cisco.cti.protocol;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * A DeserializationException is thrown when trying to deserialize a protocol element fails.
 */
@SuppressWarnings("serial")
public class DeserializationException extends IOException {
	byte[] bytes;

	/**
	 * Copies only the first numBytes, so later reuse of the caller's buffer cannot change the
	 * dump. A numBytes larger than bytes.length throws.
	 */
	void associateBytes(byte[] bytes, int numBytes) {
		this.bytes = new byte[numBytes];
        System.arraycopy(bytes, 0, this.bytes, 0, numBytes);
	}

	/**
	 * Create a new DeserializationException with the specified description.
	 */
	public DeserializationException(String description) {
		super(description);
	}

	/**
	 * Create a new DeserializationException with the specified description caused when deserializing the specified field of the specified
	 * object at the specified offset.
	 */
	public DeserializationException(Object target, Field field, int offset, String description) {
		// The offset is shown as lowercase hex with no prefix; for example, 26 becomes "1a".
		super("Couldn't deserialize " + target + " because of an error with field " + field + " at offset " + Integer.toHexString(offset) + ": " + description);
	}

	/**
	 * Create a new DeserializationException with the specified description caused when deserializing the specified object.
	 */
	public DeserializationException(Object target, String description) {
		super("Couldn't deserialize " + target + ": " + description);
	}

	public String toString() {
		if (bytes == null) {
			return super.toString();
		}
		else {
			StringBuffer buf = new StringBuffer();
			buf.append(super.toString());
			buf.append("\nAssociated Bytes:");
			for (int i = 0; i < bytes.length; i++) {
				// Sixteen bytes go on each line, with an extra space before each group of four.
				if (i % 16 == 0) {
					buf.append('\n');
				}
				if (i % 4 == 0) {
					buf.append(' ');
				}
				char[] hex = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
				// The mask removes sign extension. Byte 0xAB widens to -85, and >>> 4 followed by
				// & 0x0F leaves 0xA.
				int hiByte = bytes[i] >>> 4 & 0x0F;
				int loByte = bytes[i] & 0x0F;
				buf.append(hex[hiByte]);
				buf.append(hex[loByte]);
				buf.append(' ');
			}
			buf.append('\n');
			return buf.toString();
		}
	}
}
