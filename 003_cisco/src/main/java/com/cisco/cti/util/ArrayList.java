package com.cisco.cti.util;

import java.util.Enumeration;

/**
 * The ArrayList class maintains a dynamically sized list of Objects.
 * Elements can be added, removed, and randomly accessed by index.  The
 * List will grow as elements are appended.
 * @see com.cisco.cti.util.ArrayListIterator
 */
public final class ArrayList
{
	/** The storage. */
	private Object[] elements;

	/** 
	 * The number of filled slots. The elements may have trailing
	 * nulls not included in this count.
	 */
	private int size;

	/**
	 * Holds the scalar that increases the List capacity. 
	 */

	private int capacityIncrement;

	/**
	 * Instantiates a new ArrayList with specified initial capacity
	 * and specified capacity increment.
	 * @param initialCapacity
	 * @param capacityIncrement
	 */

	public ArrayList(int initialCapacity, int capacityIncrement)
	{
		// A negative initialCapacity makes the array allocation throw. Zero is allowed, because
		// grow() falls back to minCapacity.
		elements = new Object[initialCapacity];
		this.capacityIncrement = capacityIncrement;
	}

	/**
	 * Instantiates a new ArrayList with specified initial capacity.
	 * @param initialCapacity
	 */
	public ArrayList(int initialCapacity)
	{
		this(initialCapacity,0);
	}

	/**
	 * Instantiates a new ArrayList with default capacity.
	 */
	public ArrayList()
	{
		this(10);
	}


	/** 
	 * Copies the List slots into this array, one element at a time.
	 * @param target
	 */

	public final void copyInto(Object []target)
	{
		// Copies from index size-1 down to 0. If target is shorter than size, the very first store
		// throws and target is left unchanged.
		int index = size;
		while(index-- > 0)
			target[index] = elements[index];
	}


	/** Increase the List capacity to hold at least minCapacity elements.*/
	private void grow(int minCapacity)
	{
		// Increase the capacity (doubling it, by default), and
		// copy from the old elements[].

		int currentCapacity = elements.length;
		Object[] oldElements = elements;

		int requestedCapacity;
		if( capacityIncrement > 0 ) {
			requestedCapacity = currentCapacity+capacityIncrement;
		} else {
			// With no positive increment the capacity doubles, so 10 becomes 20. Doubling 0 gives
			// 0, which is why the minCapacity check below is needed.
			requestedCapacity = currentCapacity*2;
		}
		if( requestedCapacity < minCapacity ) {
			requestedCapacity = minCapacity;
		}

		elements = new Object[requestedCapacity];
		// Only the first size slots are copied, so every slot past size in the new array is null.
		System.arraycopy(oldElements, 0, elements, 0, size);
	}

	/**
	 * Return the number of elements in the List
	 */
	public final int size()
	{
		return size;
	}

	/**
	 * Return true if the List is empty, else false.
	 */
	public final boolean isEmpty()
	{
		return size == 0;
	}

	/**
	 * Return an "enumeration" of the elements in the List.
	 * the method is provided for compatibility with java.util.Vector
	 * @see java.util.Vector#elements()
	 * @see com.cisco.cti.util.ArrayListIterator
	 */
	public final Enumeration elements()
	{
		return head();
	}

	/**
	 * Return true if this object is contained in the List, 
	 * else false.
	 * @see java.util.Vector#contains(Object)
	 */
	public final boolean contains(Object element)
	{
		return indexOf(element,0) >= 0;
	}

	/**
	 * return the index of the object in this List or -1 
	 * if object is not found.
	 * @param element
	 * @returns index of element in this list or -1 if not found
	 * @see indexOf(Object, int)
	 * @see java.util.Vector#indexOf(Object)
	 */
	public final int indexOf(Object element)
	{
		return indexOf(element,0);
	}

	/**
	 * Return the index of the element or -1 if element not found.
	 * Search for the element begins at the specified index.
	 * @see java.util.Vector#indexOf(Object,int)
	 */
	public final int indexOf(Object element, int index)
	{
		// equals() is called on the argument, so element must be non-null whenever a slot is
		// searched. A negative index throws on the first array read.
		for(int i = index; i < size; i++)
			if( element.equals(elements[i]) )
				return i;
		return -1;
	}

	/**
	 * Appends the element to the end of the List, growing the List if 
	 * the size exceeds allocated storage.
	 * @param element		the element to append to the end of the List
	 * @see java.util.Vector#addElement(Object)
	 */
	public final void addElement(Object element)
	{
		// increment the value and assign to local var so we do not
		// have to index size multiple times
		int newSize = size+1;

		// -- before the add, make sure there's room in 
		// the current storage pool
		if( newSize > elements.length )
			grow(newSize);

		elements[size++] = element;
	}


	/**
	 * Insert a new element at the specified index. If the index
	 * is not at the end of the list, other elements are shifted 
	 * to make room for data to be inserted.
	 * @param element		the element to insert
	 * @param index			the index at which to insert the element
	 * @see java.util.Vector#insertElementAt(Object,int)
	 * @exception  ArrayIndexOutOfBoundsException if the index value 
	 * was negative or is outside of the current bounds of the vector.
	 */
	public final void insertElementAt(Object element, int index)
	{
		int newSize = size+1;

		// index == size is accepted and appends. A negative index gets past this check and is
		// rejected by System.arraycopy instead.
		if( index >= newSize ) {
			throw new ArrayIndexOutOfBoundsException(index+" > "+size);
		}

		if( newSize > elements.length ) {
			grow(newSize);
		}

		// The shift has to happen before the store. It moves size-index elements up one slot, and
		// moves nothing when appending.
		System.arraycopy(elements, index, elements, index+1, size-index);
		elements[index] = element;
		size++;
	}

	/**
	 * Removes an Object from the List at the specified index.
	 * @param index			the index of the object to remove
	 * @throws ArrayIndexOutOfBoundsException if the index value 
	 * was negative or greater than the current size of this list.
	 * @see java.util.Vector#removeElementAt(int)
	 */
	public final void removeElementAt(int index)
	{
		if( index >= size ) {
			throw new ArrayIndexOutOfBoundsException(index+" >= "+size);
		} else if( index < 0 ) {
			throw new ArrayIndexOutOfBoundsException(index);
		}

		// j is the number of elements after index. It is 0 for the last element, so no shift
		// happens then.
		int j = size-index-1;
		if( j > 0 )
			System.arraycopy(elements, index+1, elements, index, j);
		size--;
		// Nulling the vacated slot keeps every slot past size null, which releases the reference
		// and lets firstElement() return null on an empty list.
		elements[size] = null;
	}

	/**
	 * Removes the element from the List. 
	 * @param element
	 * @returns true if element was found and removed, false otherwise
	 * @see java.util.Vector#removeElement(Object)
	 */
	public final boolean removeElement(Object element)
	{
		int index = indexOf(element);
		if( index >= 0 ) {
			removeElementAt(index);
			return true;
		}
		return false;
	}    

	/**
	 * Removes all elements from the List.  
	 * @see java.util.Vector#removeAllElements()
	 */
	public final void removeAllElements()
	{
		// Only the filled slots need clearing, because slots past size are already null.
		for( int i = 0; i < size; i++ ) {
			elements[i] = null;
		}
		size = 0;
	}

	/**
	 * provide a string representation of this ArrayList.
	 * @see java.util.AbstractList#toString()
	 */
	public final String toString()
	{
		// max is -1 for an empty list, so the loop never runs and the result is "[]". Each element
		// must be non-null for toString() to be called on it.
		int max = size() - 1;
		StringBuffer buf = new StringBuffer();
		Enumeration e = elements();
		int i = 0;

		buf.append("[");
		for(; i <= max;++i)
		{
			Object o = e.nextElement();
			buf.append(o.toString());
			if( i < max )
				buf.append(", ");
		}

		buf.append("]");
		return buf.toString();

	}

	/**
	 * Return the first element in the List or null if the List is empty.
	 */
	public final Object firstElement()
	{
		// With capacity 0 there is no slot 0, so this throws instead of returning null.
		return elements[0];
	}


	/**
	 * Return an Iterator that can traverse the List.  
	 * Does not use Java2 Collections framework.
	 * @see com.cisco.cti.util.ArrayListIterator
	 */
	public final Iterator head()
	{
		return (Iterator) new ArrayListIterator(this);
	}

	/**
	 * Return an Iterator initialized to the location of the element; 
	 * or at the end of the list if the element is not found.
	 * Does not use Java2 Collections framework.
	 * @see com.cisco.cti.util.Iterator
	 * @see com.cisco.cti.util.ArrayListIterator
	 **/
	public final Iterator find(Object element)
	{
		// When the element is absent, indexOf returns -1 and the iterator starts out invalid.
		return (Iterator) new ArrayListIterator(this,indexOf(element));
	}

	/**
	 * used for testing class behavior
	 */
	public final static void main(String[] args)
	{
		ArrayList myList = new ArrayList();
		myList.addElement("Hello");
		myList.addElement("World");
		Enumeration it = myList.head();
		while(it.hasMoreElements())
			System.out.println(it.nextElement());

		System.out.println("\n");
	}

	/**
	 * Hands out the live storage, not a copy. It can be longer than size and has null slots past
	 * size.
	 */
	static final Object[] getElements(ArrayList list)
	{
		return list.elements;
	}

	static final int getSize(ArrayList list)
	{
		return list.size;
	}

}
