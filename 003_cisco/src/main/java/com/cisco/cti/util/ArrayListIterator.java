package com.cisco.cti.util;

import java.util.NoSuchElementException;

/**
* The ArrayListIterator class is an implementation of Iterator
* for use with the ArrayList class.
* @see com.cisco.cti.util.Iterator
* @see com.cisco.cti.util.ArrayList
*/
final class ArrayListIterator implements Iterator
{
	/**
	 * The current index of this Iterator in the Array.
	 */
	int index;

	/**
	 * Holds a reference to the ArrayList that owns this
	 * Iterator object.
	 */
	private final ArrayList list;

	ArrayListIterator(ArrayList list)
	{
		this.list = list;
		// Starts at slot 0. On an empty list isValid() is false from the start.
		index = 0;
	}


	ArrayListIterator(ArrayList list, int index)
	{
		this.list = list;
		// index may be -1, which is what find() passes for an absent element.
		this.index = index;
	}

	/**
	* Returns true if the Iterator is valid, else false.
	* Same as isValid() method, provided for compatibility
	* with java.util.Enumeration class.
	* @see com.cisco.cti.util.ArrayListIterator
	*/
	public final boolean hasMoreElements()
	{
		return isValid();
	}

	/**
	* Returns the current Object in the Enumeration and moves to the next one.
	* Provided for compatibility with java.util.Enumeration class.
	* @see com.cisco.cti.util.ArrayListIterator
	*/
	public final Object nextElement()
		throws java.util.NoSuchElementException
	{
		Object returnValue = get();
		// The slot is read before index moves, so each call returns the element it started on.
		index++;
		return returnValue;
	}

	/**
	* Returns the current element in the Iterator.
	* If the Iterator is not valid, a NoSuchElementException is thrown.
	* @see com.cisco.cti.util.ArrayListIterator
	*/
	public final Object get()
		throws java.util.NoSuchElementException
	{
		if( !isValid()  ) {
			throw new java.util.NoSuchElementException();
		}	

		// isValid() has just checked that index lies within 0..size-1 of the live storage.
		return ArrayList.getElements(list)[index];
	}

	/**
	* Advance the Iterator over to the next element in it sequence.
	* @exception NoSuchElementException if the Iterator is at the end of the list
	* @see com.cisco.cti.util.Iterator#advance
	*/
	public final void advance()
		throws java.util.NoSuchElementException
	{
		// index can reach size, which is one past the last element. From -1 this moves to 0.
		if( index < ArrayList.getSize(list) ) {
			index++;
		} else {
			throw new NoSuchElementException("ArrayListIterator");
		}
	}

	/**
	* Returns true if and only if this iterator is valid. 
	* @see com.cisco.cti.util.Iterator#isValid()
	*/
	public final boolean isValid()
	{
		// Size is re-read on every call, so elements appended after the iterator was created
		// become reachable.
		if( index != -1 && index < ArrayList.getSize(list) ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	* Does nothing; removal is not supported by this Iterator.
	* @see com.cisco.cti.util.Iterator#remove()
	*/
	public final void remove()
		throws java.util.NoSuchElementException
	{

	}

	/**
	* Inserts the object at the current Iterator location.
	* @exception NoSuchElementException if the Iterator is at the end of the list
	* @see com.cisco.cti.util.Iterator#insert()
	*/
	public final void insert(Object object)
	{
		if( !isValid()  ) {
			throw new java.util.NoSuchElementException();
		}

		// The new object takes the current index and the old element there shifts to index+1. The
		// iterator then points at the new object.
		list.insertElementAt(object, index);
	}

}
