package com.cisco.perf;

import EDU.oswego.cs.dl.util.concurrent.ClockDaemon;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;

import java.lang.ref.WeakReference;

/**
 *  The PerfSamplingCounter keeps track of a sampled average value.  This can be used for such 
 *  purposes as moving average calculations.  This uses a samples list of size period/resolution+1
 *  to keep track of events.
 */
public class PerfSamplingCounter extends PerfFilterCounter
{
	/**
	 * Times are in milliseconds: 30 s buckets, a 10 min window and rates scaled per hour, giving
	 * 600000/30000+1 = 21 samples.
	 */
	public static final long DEFAULT_RESOLUTION = 30*1000;
	public static final long DEFAULT_PERIOD = 10*60*1000;
	public static final long DEFAULT_REPORTING_PERIOD = 60*60*1000;
	
	// create a single clock and thread for all counters of this type
	private static ClockDaemon clockDaemon = null;
	static {
		// One daemon thread runs the timer tasks of every counter. As a low-priority daemon it
		// doesn't keep the JVM alive.
		clockDaemon = new ClockDaemon();
		clockDaemon.setThreadFactory(new ThreadFactory() 
			{
				private int threadNum = 0;
				public Thread newThread(Runnable command) 
				{
					Thread t = new Thread(command,"PerfSamplingCounter-"+(threadNum++));
					t.setPriority(3);
					t.setDaemon(true);
					return t;
				}
			} );
		clockDaemon.restart();
	}

	private long total = 0;
	private long startTime;
	private long nextTime;
	private final long resolution;
	private final long period;
	private final long reportingPeriod;
	private final int size;
	private final long[] samples;
	private int index = 0;
	private int count = 0;
	private Object timerId = null;
		
	private PerfSamplingCounter()
	{
		super();
		period = 0;
		resolution = 0;
		reportingPeriod = 0;
		size = 0;
		samples = null;
	}

	public PerfSamplingCounter(PerfCounter counter)
	{
		this(counter,DEFAULT_PERIOD,DEFAULT_RESOLUTION,DEFAULT_REPORTING_PERIOD);
	}

	public PerfSamplingCounter(PerfCounter counter,final long period, final long resolution)
	{
		this(counter,period,resolution,DEFAULT_REPORTING_PERIOD);
	}

	public PerfSamplingCounter(PerfCounter counter,final long period, final long resolution, final long reportingPeriod)
	{
		super(counter);
		if ( period <= 0 ) throw new IllegalArgumentException("period must be positive");
		if ( resolution <= 0) throw new IllegalArgumentException("resolution must be positive");
		if ( reportingPeriod <= 0) throw new IllegalArgumentException("reporting period must be positive");
		if ( period < resolution) throw new IllegalArgumentException("period must be greater or equal to resolution");

		this.period = period;
		this.resolution = resolution;
		this.reportingPeriod = reportingPeriod;
		// One extra slot holds the current, partly filled bucket beside the period/resolution full
		// ones. For example, period 600000 and resolution 30000 give 21.
		this.size = (int) (period/resolution)+1;
		samples = new long[size];
		startTime = System.currentTimeMillis();
		nextTime = startTime + resolution;
		// The timer moves the window even when no events arrive, so old buckets still drop out of
		// the reported rate. It holds the counter only weakly, so a dropped counter is finalized
		// and its finalize cancels the timer.
		timerId = clockDaemon.executePeriodically(this.resolution,
			new Sampler(this),
			false
		);
		counter.set(0);		
	}
	
	/**
	 * The periodic task: samples its counter while something else still holds it
	 */
	private static final class Sampler implements Runnable
	{
		private final WeakReference ref;

		Sampler(PerfSamplingCounter counter)
		{
			ref = new WeakReference(counter);
		}

		public void run()
		{
			PerfSamplingCounter counter = (PerfSamplingCounter) ref.get();
			long now = System.currentTimeMillis();
			if ( counter != null && counter.checkSampling(now) )
			{
				counter.setSampling(now);
			}
		}
	}

	/**
	 * Advances the sample window up to the given time and says whether it moved
	 */
	private final boolean checkSampling(long now)
	{
		boolean advanced = false;
		if (now >= nextTime )
		{
			synchronized(this)
			{
				while ( now >= nextTime )
				{
					advanced = true;
					nextTime += resolution;
					// Once every slot has been used, the slot being reused holds the oldest
					// bucket. Its events leave total and startTime moves up one resolution, so
					// total never spans more than size buckets.
					index = ++index % size;
					count++;
					if ( count >= size )
					{
						total -= samples[index];
						startTime += resolution;
						samples[index] = 0;
					}
				}
			}
		}
		
		return advanced;
	}

	private final void setSampling(long now)
	{
		// The rate is total scaled to reportingPeriod. For example, 30 events over 600000 ms with
		// an hourly period give 30*3600000/600000 = 180. Elapsed time is held at 1 ms or more so
		// the division never hits zero.
		long period = now - startTime;
		if ( period <= 0 ) { period = 1; }
		counter.set((total*reportingPeriod)/period);
	}	
	
	/**
	 * PerfCounter override - Returns the value of this counter as an int.
	 */
	public int intValue()
	{
		return (int) total;
	}

	/**
	 * PerfCounter override - Returns the value of this counter as a long.
	 */
	public long longValue()
	{
		return total;
	}

	/**
	 * PerfCounter override - Returns the value of this counter as a float.
	 */
	public float floatValue()
	{
		return (float) total;
	}

	/**
	 * PerfCounter override - Returns the value of this counter as a double.
	 */
	public double doubleValue()
	{
		return (double) total;
	}

	/**
	 * PerfCounter override - Increment the value of this counter.
	 */
	public void inc()
	{
		long now = System.currentTimeMillis();
		checkSampling(now);
		total = total + 1;
		samples[index]++;
		setSampling(now);
	}

	/**
	 * PerfCounter override - Decrement the value of this counter.
	 */
	public void dec()
	{
		long now = System.currentTimeMillis();
		checkSampling(now);
		total = total - 1;
		samples[index]--;
		setSampling(now);
	}

	/**
	 * PerfCounter override - Sets the value of this counter.
	 */
	public void set(int val)
	{
		set((long)val);
	}

	/**
	 * PerfCounter override - Sets the value of this counter.
	 */
	public void set(long val)
	{
		long now = System.currentTimeMillis();
		checkSampling(now);
		total = val;
		samples[index] = val;
		setSampling(now);
	}

	/**
	 * PerfCounter override - Sets the value of this counter.
	 */
	public void set(float val)
	{
		set((long)val);
	}

	/**
	 * PerfCounter override - Sets the value of this counter.
	 */
	public void set(double val)
	{
		set((long)val);
	}

	/**
	 * Overridden to cancel the periodic sampling task
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() throws Throwable
	{
		if ( timerId != null ) 
		{
			ClockDaemon.cancel(timerId);
			timerId = null;
		}
	}

}
