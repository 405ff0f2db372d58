package com.cisco.cti.util;

import java.util.NoSuchElementException;

/**
 * The LinkedListIterator class is an implementation of Iterator for use
 * with LinkedList.
 * @see com.cisco.cti.util.Iterator
 * @see com.cisco.cti.util.LinkedList
 */
final class LinkedListIterator implements Iterator
{
	LinkedList.LinkedNode current;

	/**
	 * Holds a reference to the LinkedList that owns this
	 * Iterator object.
	 */
	private final LinkedList list;


	LinkedListIterator(LinkedList list, LinkedList.LinkedNode current)
	{
		this.list = list;
		this.current = current;
	}


	/**
	 * Returns the current element in the List.
     */
	public final Object get()
		throws java.util.NoSuchElementException
	{
		if( !isValid() ) {
			throw new java.util.NoSuchElementException();
		}
		return (Object) current.value;
	}


	/** Return true if the Iterator's current position is valid, else false. */
	public final boolean isValid()
	{
		// Being on either sentinel means there is no current element.
		return ( current != LinkedList.getHeader(list)
					&& current != LinkedList.getTrailer(list) );
	}

	/**
	 * Returns true if the Iterator is valid, else false.
	 * Same as isValid() method, provided for compatibility
	 * with java.util.Enumeration class.
	 * @see com.cisco.cti.util.LinkedListIterator
	 */
	public final boolean hasMoreElements()
	{
		return isValid();
	}

	/**
	 * Returns the next Object in the Enumeration and advances the iterator.
	 * Provided for compatibility with java.util.Enumeration class.
	 * @see com.cisco.cti.util.LinkedListIterator
	 */
	public final Object nextElement()
		throws java.util.NoSuchElementException
	{
		if( !isValid() ) {
			throw new java.util.NoSuchElementException(); 
		}
		Object element = this.get();
		// Moving past the last element lands on the trailer, after which the iterator is invalid.
		this.advance();
		return element;
	}
	
	/** Insert the object after the current position and leave current unchanged.  */
	public final void insert(Object element)
	{
		// There is no validity check. current must not be the trailer. The iterator stays put, so
		// the next advance() reaches the new element.
		LinkedList.insertAfter( list, element, current );
	}

	/** 
	 * Remove the Object in the current position; advance one position in the Colleciton.
	 * @exception NoSuchElementException if the Iterator is at the end of the list.
	 * @see com.cisco.cti.util.Iterator#remove()
	 */
	public final void remove()
		throws java.util.NoSuchElementException
	{
		if( !isValid() ) {
			throw new java.util.NoSuchElementException();
		}

		// The successor is captured before unlinking so the iterator has a node to move to.
		LinkedList.LinkedNode successor = current.next;
		LinkedList.unlink(list,current);
		// Removing the last element leaves current on the trailer, so the iterator becomes
		// invalid.
		current = successor;
	}

	/** Advance the Iterator over to the next element in it sequence.
	 * @exception NoSuchElementException if the Iterator is at the end of the list
	 * @see com.cisco.cti.util.Iterator#advance()
	 */
	public final void advance()
		throws java.util.NoSuchElementException
	{
		if( !isValid() ) {
			throw new java.util.NoSuchElementException();
		}

		// Moves forward only. Advancing from the last element reaches the trailer.
		current = current.next;
	}

}
