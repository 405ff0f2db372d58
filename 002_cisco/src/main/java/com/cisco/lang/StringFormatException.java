package com.cisco.lang;

/**
 * The exception thrown when format a string with a given format.
 */
public class StringFormatException
	extends IllegalArgumentException
{	
	/**
	 * Constructs generic String format exception.
	 */
	public StringFormatException()
	{
		// Unchecked, as a subclass of IllegalArgumentException, so callers need not declare it.
		super();
	}

	/**
	 * Constructs purpose String format exception with the specified detail message.
	 *
	 * @param  s  the detail message.
	 */
	public StringFormatException(String s)
	{
		super(s);
	}
}
