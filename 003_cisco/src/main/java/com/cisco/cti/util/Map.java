package com.cisco.cti.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A Map is like a Dictionary. Both keys and values have an associated reference to be used for storage and retrieval.
 * However, a Map, unlike a Dictionary, allows to map a key to a value and inversely.
 * A Map allows to retrieve a value given a key, or a key given a value.
 * <p/>
 * For example a Map could map a known constant object representing a configuration parameter to its name (a String).
 * This Map would contain.
 * <pre>
 * CallControlConnectorConstants.CONFIG_PLUGIN_PPID <--> "plugin.ppid"
 * </pre>
 * The Map will then be able to retrieve either an object reference associated to the key "plugin.ppid" or the key
 * reference associated to the object CallControlConnectorConstants.CONFIG_PLUGIN_PPID.
 * <p/>
 * A Map can be seen as a bidirectional dictionary.
 *
 */
public class Map
{
	/**
	 * The two tables are kept as inverses: a key maps to its value, and that value maps back to
	 * the same key. Hashtable refuses nulls, so put and the removals ignore null arguments.
	 */
	Hashtable KeyToValue = new Hashtable();
	Hashtable ValueToKey = new Hashtable();

	/**
	 * Note that a map can't contain duplicates key associated to different values or duplicate values associated to
	 * different key reference.
	 *
	 * @return true if this map maps no keys
	 */
	public boolean isEmpty()
	{
		return KeyToValue.isEmpty();
	}

	/**
	 * Get an enumeration of the keys.
	 *
	 * @return an enumeration of Keys.
	 */
	public Enumeration keys()
	{
		return KeyToValue.keys();
	}

	/**
	 * Get an enumeration of the values.
	 *
	 * @return an enumeration of values.
	 */
	public Enumeration values()
	{
		return KeyToValue.elements();
	}

	public void put(Object key, Object value)
	{
		if (key == null || value == null)
			return;

		// Prevent simultaneous modifications
		synchronized (KeyToValue)
		{
			// Every method takes KeyToValue then ValueToKey in this order. The nested
			// removeByValue takes the same monitors again, which Java allows for the thread
			// already holding them.
			synchronized (ValueToKey)
			{
				// Remove an existing association by value
				removeByValue(value);
				removeByKey(key);
				// Map(key->value)
				KeyToValue.put(key, value);
				// Map(value->key)
				ValueToKey.put(value, key);
			}
		}
	}

	/**
	 * Get an object given a key.
	 *
	 * @param key,  use the key as the only index parameter to retrieve the Object.
	 * @return the object associated to the key passed as argument, null returns by default if this key is not mapped
	 */
	public Object getByKey(Object key)
	{
		return KeyToValue.get(key);
	}

	/**
	 * Get a key given an object.
	 *
	 * @param value,  use the value as the only index parameter to retrieve the key.
	 * @return the key associated to the object provided as argument, null is returned by default when the object is not
	 *         mapped.
	 */
	public Object getByValue(Object value)
	{
		return ValueToKey.get(value);
	}

	public Object removeByKey(Object key)
	{
		if (key == null)
			return null;

		synchronized (KeyToValue)
		{
			synchronized (ValueToKey)
			{
				// Checked first so a missing key never leads to ValueToKey.remove(null), which
				// Hashtable rejects with NullPointerException.
				if (KeyToValue.containsKey(key))
				{
					Object value = KeyToValue.remove(key);
					ValueToKey.remove(value);
					return value;
				}
			}
		}
		return null;
	}

	public Object removeByValue(Object value)
	{
		if (value == null)
			return null;

		synchronized (KeyToValue)
		{
			synchronized (ValueToKey)
			{
				// Checked first for the same reason, so KeyToValue.remove is never called with
				// null.
				if (ValueToKey.containsKey(value))
				{
					Object key = ValueToKey.remove(value);
					KeyToValue.remove(key);
					return key;
				}
			}
		}
		return null;
	}

	/**
	 * Exercises put, both lookups and both removals. After each removal both lookups print null.
	 */
	public static void main(String[] args)
	{
		Map map = new Map();
		System.out.println(map.getClass().getName() + " unit test");
		String key = "a";
		String value = "b";
		System.out.println("putting key \"" + key + "\" / value \"" + value + "\"");
		map.put(key, value);

		System.out.println("getByKey: " + map.getByKey(key));
		System.out.println("getByValue: " + map.getByValue(value));
		System.out.println("removing by key: " + map.removeByKey(key));

		System.out.println("getByKey: " + map.getByKey(key));
		System.out.println("getByValue: " + map.getByValue(value));

		System.out.println("putting key \"" + key + "\" / value \"" + value + "\"");
		map.put(key, value);

		System.out.println("getByKey: " + map.getByKey(key));
		System.out.println("getByValue: " + map.getByValue(value));
		System.out.println("removing by value: " + map.removeByValue(value));

		System.out.println("getByKey: " + map.getByKey(key));
		System.out.println("getByValue: " + map.getByValue(value));
	}
}
