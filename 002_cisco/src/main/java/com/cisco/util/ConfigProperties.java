/*
 * Presents a writable Properties view over a separate backing table, config, while the defaults
 * given to the constructor serve as a fallback that only the getters read. Reads and writes lock
 * config, so other code that also locks it sees consistent values. Setters write only to config
 * and return the previous config value, converted to the setter's type where possible, and ignore
 * any failure to read it. Typed getters look in config first, then in the defaults, and only then
 * return the caller's default, logging each parse failure to standard error.
 */
package com.cisco.util;

import com.cisco.text.LocaleFormat;
import com.cisco.text.NumberFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;

public class ConfigProperties extends Properties
{
	/**
	 * Assigns null because the final config field must be set in every constructor.
	 */
	private ConfigProperties()
	{
		this.config = null;
	}
	
	public ConfigProperties(Properties config)
	{
		this(config, null);
	}
	
	/**
	 * A null config is rejected at once, since the other methods lock and read it; defaults may be
	 * null, in which case every fallback lookup finds nothing.
	 */
	public ConfigProperties(Properties config, java.util.Properties defaults)
	{
		super(defaults);
		if (config == null)
		{
			throw new NullPointerException();
		}
		this.config = config;
		listDefaults = true;
	}
	
	/**
	 * When no exception is given, a NullPointerException carrying the key is created so that a
	 * stack trace still shows where the missing value was requested. Locking System.err keeps the
	 * message and its trace together when other threads print through the same lock.
	 */
	protected void log(Object key, String msg, Throwable t)
	{
		synchronized (System.err)
		{
			if (t == null)
			{
				t = new NullPointerException(key.toString());
			}
			System.err.print(msg + ": ");
			t.printStackTrace(System.err);
			System.err.flush();
		}
	}
	
	/**
	 * Rejects null keys and values, then stores into config and returns the value config held
	 * before, or null if reading it failed.
	 */
	public Object put(Object key, Object value)
	{
		if (key == null || value == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			Object old = null;
			try
			{
				old = config.get(key);
			}
			catch (Exception ex)
			{
				// ignore
			}
			config.put(key, value);
			return old;
		}
	}
	
	public Object setProperty(String key, String value)
	{
		if (key == null || value == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			Object old = null;
			try
			{
				old = config.getProperty(key);
			}
			catch (Exception ex)
			{
				// ignore
			}
			config.setProperty(key, value);
			return old;
		}
	}
	
	/**
	 * The stored form follows what is already there: an Integer stays an Integer, and anything
	 * else, including absence, becomes decimal text. The return is the old value, or -1 if there
	 * is none or it is unparseable; for example, with the text 42 stored, setIntProperty(k, 7)
	 * writes the text 7 and returns 42.
	 */
	public int setIntProperty(String key, int value)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			Object o = null;
			int old = -1;
			try
			{
				o = config.get(key);
				if (o instanceof Integer)
				{
					old = ((Integer)o).intValue();
				}
				else if (o != null)
				{
					old = Integer.parseInt(o.toString());
				}
			}
			catch (Exception ex)
			{
				// ignore
			}
			if (o instanceof Integer)
			{
				config.put(key, new Integer(value));
			}
			else
			{
				config.setProperty(key, Integer.toString(value));
			}
			return old;
		}
	}
	
	/**
	 * Same as setIntProperty but for Long, returning -1L when there is no old value or it is not a
	 * valid long.
	 */
	public long setLongProperty(String key, long value)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			Object o = null;
			long old = -1L;
			try
			{
				o = config.get(key);
				if (o instanceof Long)
				{
					old = ((Long)o).longValue();
				}
				else if (o != null)
				{
					old = Long.parseLong(o.toString());
				}
			}
			catch (Exception ex)
			{
				// ignore
			}
			if (o instanceof Long)
			{
				config.put(key, new Long(value));
			}
			else
			{
				config.setProperty(key, Long.toString(value));
			}
			return old;
		}
	}
	
	/**
	 * A byte array already stored is replaced by the new array itself; otherwise the value is
	 * written as text by NumberFormat.toBinaryString, and old text is read back with
	 * NumberFormat.parseBinary.
	 */
	public byte[] setBinaryProperty(String key, byte[] value)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			Object o = null;
			byte[] old = null;
			boolean isArray = false;
			try
			{
				o = config.get(key);
				if (o != null)
				{
					// getComponentType is null for non-array classes, so this test matches only
					// byte[] values.
					if (o.getClass().getComponentType() == Byte.TYPE)
					{
						isArray = true;
						old = (byte[])o;
					}
					else
					{
						old = NumberFormat.parseBinary(o.toString());
					}
				}
			}
			catch (Exception ex)
			{
				// ignore
			}
			if (isArray)
			{
				config.put(key, value);
			}
			else
			{
				config.setProperty(key, NumberFormat.toBinaryString(value));
			}
			return old;
		}
	}
	
	/**
	 * Returns false when the key is absent, and true only for text equal to true ignoring case;
	 * the new value is always written as the text true or false.
	 */
	public boolean setBooleanProperty(String key, boolean value)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			boolean old = false;
			try
			{
				String o = config.getProperty(key);
				if (o != null)
				{
					old = o.equalsIgnoreCase("true");
				}
			}
			catch (Exception ex)
			{
				// ignore
			}
			config.setProperty(key, value ? "true" : "false");
			return old;
		}
	}
	
	/**
	 * The old text is parsed with LocaleFormat.parseLocale; the new value is written with
	 * String.valueOf, so a null Locale is stored as the text null.
	 */
	public Locale setLocaleProperty(String key, Locale value)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			Locale old = null;
			try
			{
				String o = config.getProperty(key);
				if (o != null)
				{
					old = LocaleFormat.parseLocale(o);
				}
			}
			catch (Exception ex)
			{
				// ignore
			}
			config.setProperty(key, String.valueOf(value));
			return old;
		}
	}
	
	/**
	 * Like setLocaleProperty, with the old text turned into a Currency through its String
	 * constructor.
	 */
	public Currency setCurrencyProperty(String key, Currency value)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			Currency old = null;
			try
			{
				String o = config.getProperty(key);
				if (o != null)
				{
					old = new Currency(o);
				}
			}
			catch (Exception ex)
			{
				// ignore
			}
			config.setProperty(key, String.valueOf(value));
			return old;
		}
	}
	
	/**
	 * The old value is read as a property string; a key that is not a String fails the cast, which
	 * is swallowed, so null is returned while the key is still removed. Defaults are untouched, so
	 * a later get can still return the default value.
	 */
	public Object remove(Object key)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			Object old = null;
			try
			{
				old = config.getProperty((String)key);
			}
			catch (Exception ex)
			{
				// ignore
			}
			config.remove(key);
			return old;
		}
	}
	
	public Object get(Object key)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		return get(key, true);
	}
	
	public String getProperty(String key)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		return getProperty(key, true);
	}
	
	/**
	 * A failing read from config is logged and treated as absent, and only then, if fallback is
	 * set, is the defaults table consulted.
	 */
	protected Object get(Object key, boolean fallback)
	{
		Object val = null;
		synchronized (config)
		{
			try
			{
				val = config.get(key);
			}
			catch (Exception ex)
			{
				log(key, "Configuration parameter '" + key + "' error: ", ex);
			}
			if (val == null && fallback)
			{
				val = getDefault(key);
			}
		}
		return val;
	}
	
	protected String getProperty(String key, boolean fallback)
	{
		String val = null;
		synchronized (config)
		{
			try
			{
				val = config.getProperty(key);
			}
			catch (Exception ex)
			{
				log(key, "Configuration parameter '" + key + "' error: ", ex);
			}
			if (val == null && fallback)
			{
				val = getDefaultProperty(key);
			}
		}
		return val;
	}
	
	/**
	 * Every call that finds nothing logs a missing-default message, including when no defaults
	 * table exists.
	 */
	protected Object getDefault(Object key)
	{
		Object val = null;
		synchronized (config)
		{
			try
			{
				val = (defaults == null) ? null : defaults.get(key);
			}
			catch (Exception ex)
			{
				log(key, "Configuration default parameter '" + key + "' access error: ", ex);
			}
		}
		if (val == null)
		{
			log(key, "Configuration default parameter '" + key + "' missing error: ", null);
		}
		return val;
	}
	
	protected String getDefaultProperty(String key)
	{
		String val = null;
		synchronized (config)
		{
			try
			{
				val = (defaults == null) ? null : defaults.getProperty(key);
			}
			catch (Exception ex)
			{
				log(key, "Configuration default parameter '" + key + "' access error: ", ex);
			}
		}
		if (val == null)
		{
			log(key, "Configuration default parameter '" + key + "' missing error: ", null);
		}
		return val;
	}
	
	public String getProperty(String key, String defaultValue)
	{
		String val = getProperty(key);
		if (val == null)
		{
			return defaultValue;
		}
		return val;
	}
	
	public int getIntProperty(String key)
	{
		return getIntProperty(key, -1);
	}
	
	/**
	 * Tries three sources in order: the config value, the defaults value, then defaultValue. An
	 * unparseable value is logged and skipped rather than thrown; for example, config text abc
	 * with default text 10 logs one error and returns 10. A key in neither table also logs the
	 * missing-default message before defaultValue is returned.
	 */
	public int getIntProperty(String key, int defaultValue)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		// Holding the config lock across both lookups keeps a setter using that lock from changing
		// the value between them; the nested locks in get and getDefault re-enter the same
		// monitor.
		synchronized (config)
		{
			Object val = get(key, false);
			if (val != null)
			{
				try
				{
					if (val instanceof Integer)
					{
						return ((Integer)val).intValue();
					}
					return Integer.parseInt(val.toString());
				}
				catch (NumberFormatException ex1)
				{
					log(key, "Configuration parameter '" + key + "' error formatting value '" + val + "': ", ex1);
				}
			}
			val = getDefault(key);
			if (val != null)
			{
				try
				{
					if (val instanceof Integer)
					{
						return ((Integer)val).intValue();
					}
					return Integer.parseInt(val.toString());
				}
				catch (NumberFormatException ex2)
				{
					log(key, "Configuration default parameter '" + key + "' error formatting value '" + val + "': ", ex2);
				}
			}
		}
		return defaultValue;
	}
	
	public long getLongProperty(String key)
	{
		return getLongProperty(key, -1L);
	}
	
	/**
	 * Same order and logging as getIntProperty, for long values.
	 */
	public long getLongProperty(String key, long defaultValue)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			Object val = get(key, false);
			if (val != null)
			{
				try
				{
					if (val instanceof Long)
					{
						return ((Long)val).longValue();
					}
					return Long.parseLong(val.toString());
				}
				catch (NumberFormatException ex1)
				{
					log(key, "Configuration parameter '" + key + "' error formatting value '" + val + "': ", ex1);
				}
			}
			val = getDefault(key);
			if (val != null)
			{
				try
				{
					if (val instanceof Long)
					{
						return ((Long)val).longValue();
					}
					return Long.parseLong(val.toString());
				}
				catch (NumberFormatException ex2)
				{
					log(key, "Configuration default parameter '" + key + "' error formatting value '" + val + "': ", ex2);
				}
			}
		}
		return defaultValue;
	}
	
	public byte[] getBinaryProperty(String key)
	{
		return getBinaryProperty(key, null);
	}
	
	/**
	 * Same order as getIntProperty; a stored byte[] is returned directly and text is decoded by
	 * NumberFormat.parseBinary. Only NumberFormatException is caught and logged here.
	 */
	public byte[] getBinaryProperty(String key, byte[] defaultValue)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			Object val = get(key, false);
			if (val != null)
			{
				try
				{
					if (val.getClass().getComponentType() == Byte.TYPE)
					{
						return (byte[])val;
					}
					return NumberFormat.parseBinary(val.toString());
				}
				catch (NumberFormatException ex1)
				{
					log(key, "Configuration parameter '" + key + "' error formatting value '" + val + "': ", ex1);
				}
			}
			val = getDefault(key);
			if (val != null)
			{
				try
				{
					if (val.getClass().getComponentType() == Byte.TYPE)
					{
						return (byte[])val;
					}
					return NumberFormat.parseBinary(val.toString());
				}
				catch (NumberFormatException ex2)
				{
					log(key, "Configuration default parameter '" + key + "' error formatting value '" + val + "': ", ex2);
				}
			}
		}
		return defaultValue;
	}
	
	public boolean getBooleanProperty(String key)
	{
		return getBooleanProperty(key, false);
	}
	
	/**
	 * Reads through the string view rather than get, then falls back to the defaults; any text
	 * other than true, ignoring case, yields false, and defaultValue is used only when both tables
	 * lack the key.
	 */
	public boolean getBooleanProperty(String key, boolean defaultValue)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			String val = getProperty(key, false);
			if (val == null)
			{
				val = getDefaultProperty(key);
			}
			if (val != null)
			{
				return val.equalsIgnoreCase("true");
			}
		}
		return defaultValue;
	}
	
	public Locale getLocaleProperty(String key)
	{
		return getLocaleProperty(key, null);
	}
	
	/**
	 * Same order as getIntProperty; a stored Locale is returned as is, and text goes through
	 * LocaleFormat.parseLocale, whose IllegalArgumentException is logged before moving to the next
	 * source.
	 */
	public Locale getLocaleProperty(String key, Locale defaultValue)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			Object val = get(key, false);
			if (val != null)
			{
				try
				{
					if (val instanceof Locale)
					{
						return (Locale)val;
					}
					return LocaleFormat.parseLocale(val.toString());
				}
				catch (IllegalArgumentException ex1)
				{
					log(key, "Configuration parameter '" + key + "' error formatting value '" + val + "': ", ex1);
				}
			}
			val = getDefault(key);
			if (val != null)
			{
				try
				{
					if (val instanceof Locale)
					{
						return (Locale)val;
					}
					return LocaleFormat.parseLocale(val.toString());
				}
				catch (IllegalArgumentException ex2)
				{
					log(key, "Configuration default parameter '" + key + "' error formatting value '" + val + "': ", ex2);
				}
			}
		}
		return defaultValue;
	}
	
	public Currency getCurrencyProperty(String key)
	{
		return getCurrencyProperty(key, null);
	}
	
	/**
	 * As getLocaleProperty, with text turned into a Currency by its String constructor.
	 */
	public Currency getCurrencyProperty(String key, Currency defaultValue)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		synchronized (config)
		{
			Object val = get(key, false);
			if (val != null)
			{
				try
				{
					if (val instanceof Currency)
					{
						return (Currency)val;
					}
					return new Currency(val.toString());
				}
				catch (IllegalArgumentException ex1)
				{
					log(key, "Configuration parameter '" + key + "' error formatting value '" + val + "': ", ex1);
				}
			}
			val = getDefault(key);
			if (val != null)
			{
				try
				{
					if (val instanceof Currency)
					{
						return (Currency)val;
					}
					return new Currency(val.toString());
				}
				catch (IllegalArgumentException ex2)
				{
					log(key, "Configuration default parameter '" + key + "' error formatting value '" + val + "': ", ex2);
				}
			}
		}
		return defaultValue;
	}
	
	/**
	 * Returns only config's names when there are no defaults; otherwise the defaults' names and
	 * config's names are joined by OrCompoundEnumeration.
	 */
	public Enumeration propertyNames()
	{
		synchronized (config)
		{
			Enumeration e = config.propertyNames();
			if (defaults != null)
			{
				e = new OrCompoundEnumeration(defaults.propertyNames(), e);
			}
			return e;
		}
	}
	
	/**
	 * Enumerates config's keys only; entries held only in the defaults are not included.
	 */
	protected Enumeration enumerator()
	{
		return config.keys();
	}
	
	/**
	 * Renders byte arrays with NumberFormat.toBinaryString and Booleans as true or false, leaving
	 * every other value, and null, to the superclass.
	 */
	protected String convert(Object obj)
	{
		if (obj != null)
		{
			if (obj.getClass().getComponentType() == Byte.TYPE)
			{
				return NumberFormat.toBinaryString((byte[])obj);
			}
			if (obj instanceof Boolean)
			{
				return ((Boolean)obj).booleanValue() ? "true" : "false";
			}
		}
		return super.convert(obj);
	}
	
	/**
	 * Loads into config, so the loaded entries are seen by the getters before the defaults.
	 */
	public void load(InputStream in) throws IOException
	{
		config.load(in);
	}
	
	/**
	 * The backing table for put, setProperty, the typed setters and load; code that locks it
	 * blocks the reading and writing methods here.
	 */
	public final Properties config;
}
