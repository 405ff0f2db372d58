/*
 * Wraps ArrayList to give a small Vector-like API. It fills from a single object, an array or an
 * Enumeration, appends from a Vector or another VectorLight, adds only absent elements by equals
 * in addConditionally, and clones into an independent list. Most members delegate directly to the
 * inner list.
 */
package com.cisco.cti.util;

import java.util.Enumeration;
import java.util.Vector;

public class VectorLight implements Cloneable
{
	ArrayList list = new ArrayList();

	public VectorLight()
	{
	}

	/**
	 * Unlike addElement, this stores the object even when it is null.
	 */
	public VectorLight(Object object)
	{
		this();

		list.addElement(object);
	}

	public VectorLight(Object[] array)
	{
		this();

		if (array != null)
		{
			for (int i = 0; i < array.length; i++)
				list.addElement(array[i]);
		}
	}

	public VectorLight(Enumeration iterator)
	{
		this();

		if (iterator != null)
		{
			for (; iterator.hasMoreElements();)
				list.addElement(iterator.nextElement());

		}
	}

	/**
	 * A null vector throws NullPointerException, whereas the VectorLight overload ignores null.
	 */
	public final void add(Vector vector)
	{
		if (vector.size() > 0)
		{
			for (Enumeration iterator = vector.elements(); iterator.hasMoreElements();)
				list.addElement(iterator.nextElement());

		}
	}

	public final void add(VectorLight vector)
	{
		if (vector != null)
		{
			if (vector.size() > 0)
			{
				for (Enumeration iterator = vector.elements(); iterator.hasMoreElements();)
					list.addElement(iterator.nextElement());

			}
		}
	}

	/**
	 * Each element is checked against the current contents, including ones added earlier in this
	 * call. Example: A, B, A added to [B] gives [B, A].
	 */
	public final void addConditionally(Enumeration iterator)
	{
		if (iterator != null)
		{
			for (; iterator.hasMoreElements();)
			{
				Object object = iterator.nextElement();

				if (!(list.contains(object)))
					list.addElement(object);
			}
		}
	}

	public final void addElement(Object object)
	{
		if (object != null)
			list.addElement(object);
	}

	public final Iterator elements()
	{
		return list.head();
	}

	public final Object firstElement()
	{
		// An empty list returns null here rather than throwing.
		return list.firstElement();
	}

	public final int size()
	{
		return list.size();
	}

	public final boolean isEmpty()
	{
		return list.isEmpty();
	}

	public final boolean contains(Object object)
	{
		return list.contains(object);
	}

	public final boolean containsIgnoreCase(Object object)
	{
		return list.containsIgnoreCase(object);
	}

	public final boolean removeElement(Object object)
	{
		return list.removeElement(object);
	}

	public final void removeAllElements()
	{
		list.removeAllElements();
	}

	public final void copyInto(Object[] values)
	{
		list.copyInto(values);
	}

	public final Object clone() throws CloneNotSupportedException
	{
		VectorLight copy = (VectorLight) super.clone();

		// The shallow copy shares the list; give the copy its own.
		copy.list = new ArrayList();

		// Walks the original and appends to the copy's own list, so later adds or removes on
		// either object leave the other unchanged.
		Iterator iterator = list.head();

		while (iterator.isValid())
		{
			copy.list.addElement(iterator.get());
			iterator.advance();
		}

		return copy;
	}
}
