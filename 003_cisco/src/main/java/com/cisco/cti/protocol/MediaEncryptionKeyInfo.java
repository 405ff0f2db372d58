/*
 * Holds media encryption parameters: an algorithm ID, key and salt bytes with their stated
 * lengths, and MKI, derivation-rate and security-indicator values. All fields are public and set
 * by direct assignment, because no constructor takes them, and the text form shows none of them.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * @exclude
 */
public final class MediaEncryptionKeyInfo
	extends  ProtocolElement
{
	// Client data members

	public  int algorithmID;

	public  int keyLength;

	public  int saltLength;

	public  byte[] key;

	public  byte[] salt;

	public  int isMKIPresent;

	public  int keyDerivationRate;

	public  int securityIndicator;

	// Methods
	Field [] getSerializableFields ()
	{
		return serializableFields;
	}

	public String toString ()
	{
		final String INDENT_CHARS  = "  ";
		// Output is the class name, " {", a line break, two spaces and "}".
		return toStringKeyInfo (INDENT_CHARS);
	}

	/** Prints only the class name; the key material is left out. */
	private String toStringKeyInfo (String indentChars)
	{
		final String EOL = System.getProperty ("line.separator");
		final Class thisClass = this.getClass ();

		final StringBuffer buf = new StringBuffer ();
		buf.append (thisClass.getName());
		buf.append (" {");
		buf.append (EOL);
		buf.append (indentChars);
		buf.append ("}");
		return buf.toString();
	}

	private static final Field [] serializableFields = calculateSerializableFields
		(MediaEncryptionKeyInfo.class);

}
