/*
 * Hands elements from producers calling add to consumers that enumerate, where hasMoreElements and
 * nextElement block until an element arrives or the enumeration is completed. Completion comes
 * from completed() or, when a count was given, from the add that reaches it; with the no-argument
 * constructor num is -1 and only completed() ends it.
 */
package com.cisco.util;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class DynamicEnumeration implements Enumeration
{	
	public DynamicEnumeration()
	{
		num = -1;
	}
	
	public DynamicEnumeration(int num)
	{
		if (num < 0)
		{
			throw new IllegalArgumentException("invalid negative expected number: " + num);
		}
		this.num = num;
		completed = (num == 0);
	}
	
	/**
	 * Interrupts are swallowed and waiting resumes, so only an add or completion releases a
	 * waiting caller.
	 */
	public synchronized boolean hasMoreElements()
	{
		while (objects.isEmpty())
		{
			if (completed)
			{
				return false;
			}
			try
			{
				wait();
			}
			catch (InterruptedException ex)
			{
			}
		}
		return true;
	}
	
	public synchronized Object nextElement()
	{
		if (hasMoreElements())
		{
			return objects.removeFirst();
		}
		throw new NoSuchElementException("Dynamic Enumeration");
	}
	
	/**
	 * With a count of 2, the second add sets completed and a third add throws
	 * IllegalStateException; queued elements are still returned afterward.
	 */
	public synchronized void add(Object element)
	{
		if (completed)
		{
			throw new IllegalStateException("Dynamic Enumeration");
		}
		objects.addLast(element);
		if (num != -1)
		{
			if (--num == 0)
			{
				completed = true;
			}
		}
		notifyAll();
	}
	
	public synchronized void completed()
	{
		if (!completed)
		{
			completed = true;
			notifyAll();
		}
	}
	
	public final boolean isCompleted()
	{
		return completed;
	}
	
	private final LinkedList objects = new LinkedList();
	private boolean completed = false;
	private int num;
}
