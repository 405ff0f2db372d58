package com.cisco.perf;

/**
 * A performance counter: a number that can be stepped up and down or set.
 */
public class PerfCounter extends Number
{
	private long value = 0;

	public synchronized int intValue()
	{
		return (int) value;
	}

	public synchronized long longValue()
	{
		return value;
	}

	public synchronized float floatValue()
	{
		return (float) value;
	}

	public synchronized double doubleValue()
	{
		return (double) value;
	}

	public synchronized void inc()
	{
		value++;
	}

	public synchronized void dec()
	{
		value--;
	}

	public void set(int val)
	{
		set((long) val);
	}

	public synchronized void set(long val)
	{
		value = val;
	}

	public void set(float val)
	{
		set((long) val);
	}

	public void set(double val)
	{
		set((long) val);
	}
}
