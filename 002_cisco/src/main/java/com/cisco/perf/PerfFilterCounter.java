package com.cisco.perf;

/**
 * A counter computed from the events it is given, publishing its result through the counter it
 * wraps, as a FilterOutputStream writes through another stream.
 */
public abstract class PerfFilterCounter extends PerfCounter
{
	protected final PerfCounter counter;

	protected PerfFilterCounter()
	{
		counter = null;
	}

	protected PerfFilterCounter(PerfCounter counter)
	{
		this.counter = counter;
	}
}
