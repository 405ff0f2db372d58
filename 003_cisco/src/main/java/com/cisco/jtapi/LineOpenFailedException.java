/*
 * Checked exception that carries an optional text description and no cause code.
 */
package com.cisco.jtapi;

final class LineOpenFailedException
	extends Exception {
	
	LineOpenFailedException() { }

	LineOpenFailedException(String description)	{
		super(description);
	}

}
// end of class LineOpenFailedException
