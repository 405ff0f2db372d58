/*
 * Static access to one shared EnvironmentProperties table; putenv stores the key unchanged and
 * returns the previous value cast to String.
 */
package com.cisco.util;

public class Environment
{
	public static Properties getProperties()
	{
		return ENV;
	}
	
	public static String putenv(String key, String value)
	{
		return (String)ENV.setProperty(key, value);
	}
	
	// Keys are looked up in lower case.
	public static String getenv(String key)
	{
		return ENV.getProperty(key.toLowerCase());
	}
	
	private static final EnvironmentProperties ENV = new EnvironmentProperties();
	
	private Environment()
	{
	}
}
