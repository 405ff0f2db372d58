/*
 * A stateless enumeration with no elements, shared through the static instance; nextElement always
 * throws NoSuchElementException and toString prints {}.
 */
package com.cisco.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class EmptyEnumerator implements Enumeration, Serializable
{
	public static Enumeration instance()
	{
		return enumeration;
	}
	
	public boolean hasMoreElements()
	{
		return false;
	}
	
	public Object nextElement()
	{
		throw new NoSuchElementException("Empty Enumerator");
	}
	
	public String toString()
	{
		return "{}";
	}
	
	public static final Enumeration enumeration = new EmptyEnumerator();
}
