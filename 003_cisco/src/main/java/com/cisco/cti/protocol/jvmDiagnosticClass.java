package com.cisco.cti.protocol;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builds a signature from the public fields of this class.
 *
 */
public class jvmDiagnosticClass
{
	public String	one;
	public int		two;
	public String	three;

	/**
	 * Concatenates the names of the public declared fields.
	 */
	public static String getSignature()
	{
		// getDeclaredFields does not guarantee an order, so the signature may differ between JVMs.
		Field[] flds =
			(jvmDiagnosticClassType == null
				? (jvmDiagnosticClassType = classForName("com.cisco.cti.protocol.jvmDiagnosticClass"))
				: jvmDiagnosticClassType).getDeclaredFields();
		String sig = new String();

		int modifier = 0;
		for (int i = 0; i < flds.length; i++)
		{
			modifier = flds[i].getModifiers();

			//  only public field names are included.
			if (Modifier.isPublic(modifier))
			{
				// Names are joined with no separator. The three public fields here give some order
				// of "one", "two" and "three". The cache field is not public, so it stays out.
				// Adding or renaming a public field changes the result.
				sig += flds[i].getName();
			}
		}
		return sig;
	}

	/**
	 * Cached class object of this class.
	 */
	static Class jvmDiagnosticClassType = null;

	/**
	 * Loads a class by name.
	 *
	 * @param className String
	 * @returns Class
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
