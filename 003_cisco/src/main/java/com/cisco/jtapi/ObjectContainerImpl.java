package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoObjectContainer;

/**
 * Implements abstract interface for passing around Objects
 */
public class ObjectContainerImpl implements CiscoObjectContainer 
{
	Object object;
	
/**
 * Passing a null will remove the previously stored Object
 * @return	previous Object Reference or null if not set 
 */
public Object setObject(Object newObject)
	{
		// The previous value is returned so a swap takes one call; passing null clears the
		// container and returns what was stored.
		Object oldObject = object;
		object = newObject;
		return oldObject;
	}

/**
 * @return	The stored Object, or null if not set
 */
public Object getObject()
	{
		return object;
	}
}
