/*
 * Keeps a many-to-many link between keys and elements in two Hashtables that map and the removal
 * methods update together: keyToElements maps each key to a VectorLight of its elements, and
 * elementToKeys maps each element to a VectorLight of its keys. Callers add pairs with map, look
 * up keys by element, and remove single pairs, whole keys or whole elements. Each public method is
 * synchronized on the MultiMap, and each inner VectorLight is also locked while it is read or
 * changed.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

class MultiMap
{
	/**
	 * Both tables are Hashtables, so a null key or element throws NullPointerException in the
	 * containsKey and put calls.
	 */
	Hashtable keyToElements, elementToKeys;

	MultiMap()
	{
		keyToElements = new Hashtable();
		elementToKeys = new Hashtable();
	}

	public synchronized boolean isEmpty()
	{
		return keyToElements.isEmpty();
	}

	public synchronized int size()
	{
		// Counts distinct keys, not pairs: k->[a,b] gives 1.
		return keyToElements.size();
	}

	public synchronized boolean containsKey(Object key)
	{
		return keyToElements.containsKey(key);
	}

	public synchronized Enumeration keys()
	{
		return keyToElements.keys();
	}

	/**
	 * Returns obKey only when the key was new; otherwise it returns null. For example, map(k,a)
	 * returns k, map(k,b) returns null, and a repeated map(k,a) changes nothing and returns null.
	 */
	public synchronized Object map(Object obKey, Object obElem)
	{
        Object obResult = null;
        
		if ( keyToElements.containsKey(obKey) )
		{
			VectorLight vElems = (VectorLight) keyToElements.get(obKey);

			synchronized ( vElems )
			{
				// A pair that is already present is skipped, so neither table gets a duplicate
				// entry.
				if ( !vElems.contains(obElem) )
				{
					vElems.addElement(obElem);

					if ( elementToKeys.containsKey(obElem) )
					{
						VectorLight vKeys = (VectorLight) elementToKeys.get(obElem);

						synchronized ( vKeys )
						{						
							if ( !vKeys.contains(obKey) )
                        		vKeys.addElement(obKey);
						} // synchronized ( vKeys )
					} // if ( elementToKeys.containsKey(obElem) )
					else
					{
						VectorLight vKeys = new VectorLight();
						vKeys.addElement(obKey);
						elementToKeys.put(obElem, vKeys);
					} // else
                }
			} // synchronized ( vElems )
		} // if ( keyToElements.containsKey(obKey) )
		else
		{
			VectorLight vElems = new VectorLight();
			vElems.addElement(obElem);

			keyToElements.put(obKey, vElems);
			obResult = obKey;

			// A new key may still be paired with an element that other keys already use, so that
			// element's existing key list is extended rather than replaced.
			if ( elementToKeys.containsKey(obElem) )
            {
				VectorLight vKeys = (VectorLight) elementToKeys.get(obElem);

                synchronized ( vKeys )
				{
                	if ( !vKeys.contains(obKey) )
                    	vKeys.addElement(obKey);
				} // synchronized ( vKeys )
            } // if ( elementToKeys.containsKey(obElem) )
			else
			{
				VectorLight vKeys = new VectorLight();
				vKeys.addElement(obKey);
				elementToKeys.put(obElem, vKeys);
			} // else
		} // else

        return obResult;
	} // public Object map(Object obKey, Object obElem)

	/**
	 * Returns a copy of the element's keys, or null, not an empty array, when the element is
	 * unknown or its list is empty.
	 */
	public synchronized Object[] getKeysForObject(Object obElem)
	{
		Object[] obArray = null;

		if ( elementToKeys.containsKey(obElem) )
		{
			VectorLight vElems = (VectorLight) elementToKeys.get(obElem);
			
			synchronized ( vElems )
			{
				int nSize = vElems.size();

				if ( nSize > 0 )
				{
					obArray = new Object[nSize];
					vElems.copyInto(obArray);
				}
			} // synchronized ( vElems )
		}

		return obArray;
	} // public Object[] getKeysForObject(Object obElem)

	/**
	 * Collects the keys whose only element is obElem, since each key in obElem's list maps to it
	 * and has size 1. With k1->[a] and k2->[a,b], getKeysWithSingleMap(a) gives [k1].
	 */
	public synchronized VectorLight getKeysWithSingleMap(Object obElem)
	{
		VectorLight vResult = new VectorLight();

		if ( elementToKeys.containsKey(obElem) )
		{
			VectorLight vKeys = (VectorLight) elementToKeys.get(obElem);

			synchronized ( vKeys )
			{
				Enumeration eElems = vKeys.elements();

				while ( eElems.hasMoreElements() )
				{
					Object obKey = eElems.nextElement();

					VectorLight vElems = (VectorLight) keyToElements.get(obKey);

					synchronized ( vElems )
					{
						if ( vElems.size() == 1 )
                        	vResult.addElement(obKey);
					}
				}
			} // synchronized ( vKeys )
		}

		return vResult;
	} // public VectorLight getKeysWithSingleMap(Object obElem)

	/**
	 * Removes obElem from every key that maps to it and returns the keys left with no elements,
	 * which are dropped from keyToElements. With k1->[a] and k2->[a,b], removeElement(a) returns
	 * [k1] and leaves k2->[b].
	 */
	public synchronized VectorLight removeElement(Object obElem)
	{
		VectorLight vKeysRemoved = new VectorLight();

		if ( elementToKeys.containsKey(obElem) )
		{
			VectorLight vKeys = (VectorLight) elementToKeys.get(obElem);

			synchronized ( vKeys )
			{
				if ( !vKeys.isEmpty() )
				{
					Enumeration eKeys = vKeys.elements();

					while ( eKeys.hasMoreElements() )
					{
						Object obKey = eKeys.nextElement();

						VectorLight vElems = (VectorLight) keyToElements.get(obKey);

						// Keys with no entry in keyToElements are skipped.
						if ( vElems != null )
                        {
                        	synchronized ( vElems )
							{
								vElems.removeElement(obElem);

								if ( vElems.isEmpty() )
								{
									keyToElements.remove( obKey );
									vKeysRemoved.addElement(obKey);
								}
					    	} // synchronized ( vElems )
                        } // if ( vElems != null )
					} // 	while ( eKeys.hasMoreElements() )
				} // if ( !vKeys.isEmpty() )
			} // synchronized ( vKeys )

			elementToKeys.remove(obElem);
		} // if ( elementToKeys.containsKey(obElem) )

		return vKeysRemoved;
	} // public VectorLight removeElement(Object obElem)

	/**
	 * Removes a single pair from both sides and drops either list once it becomes empty; an
	 * unknown key or element just skips that side.
	 */
	public synchronized void removeKey(Object obKey, Object obElem)
	{
		if ( keyToElements.containsKey(obKey) )
		{
			VectorLight vElems = (VectorLight) keyToElements.get(obKey);

			synchronized ( vElems )
			{
				if ( !vElems.isEmpty() )
				{
					vElems.removeElement(obElem);
				
					if ( vElems.isEmpty() )
						keyToElements.remove(obKey);
				}
			} // synchronized ( vElems )
		} // if ( keyToElements.containsKey(obKey) )

		if ( elementToKeys.containsKey(obElem) )
		{
			VectorLight vKeys = (VectorLight) elementToKeys.get(obElem);

			synchronized ( vKeys )
			{
				if ( !vKeys.isEmpty() )
				{
					vKeys.removeElement(obKey);
							
					if ( vKeys.isEmpty() )
						elementToKeys.remove(obElem);
				}
			} // synchronized ( vKeys )
		} // if ( elementToKeys.containsKey(obElem) )
	} // public void removeKey(Object obKey, Object obElem)

	/**
	 * Drops the key and then scans the key list of every element to take it out, so the cost grows
	 * with the number of elements. An unknown key is a no-op.
	 */
	public synchronized void removeKey(Object obKey)
	{
		if ( keyToElements.containsKey(obKey) )
		{
			keyToElements.remove(obKey);

			Enumeration eKeys = elementToKeys.elements();

			while ( eKeys.hasMoreElements() )
			{
				VectorLight vKeys = (VectorLight) eKeys.nextElement();

				synchronized ( vKeys )
				{
					if ( vKeys.contains(obKey) )
						vKeys.removeElement(obKey);
				} // synchronized ( vKeys )
			}
		} // if ( keyToElements.containsKey(obKey) )
	} // public void removeKey(Object obKey)
}
