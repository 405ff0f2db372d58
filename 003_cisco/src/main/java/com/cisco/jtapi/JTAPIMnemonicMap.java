/*
 * A Properties table filled at construction with three mnemonic-to-text entries. The PROOSE and
 * INVSE texts each contain a {0} slot for one argument, and their keys match strings that
 * JTAPITraceMnemonicMap produces.
 */
package com.cisco.jtapi;

import java.util.Properties;

/**
 * Maps message mnemonics to message texts.
 */
public class JTAPIMnemonicMap extends Properties {
	
	private static final String key1 = "DUMMY";
	private static final String value1 = "This is dummy message.";
	
	private static final String key2 = "PROOSE";
	private static final String value2 = "Provider out of Service Exception caught: {0}.";
	
	private static final String key3 = "INVSE";
	private static final String value3 = "Invalid State Exception caught: {0}.";
	
	public JTAPIMnemonicMap() {
		put (key1, value1);
		put (key2, value2);
		put (key3, value3);
	}
}
