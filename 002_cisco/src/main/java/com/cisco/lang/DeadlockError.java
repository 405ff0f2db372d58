package com.cisco.lang;

/**
 * This class is used to indicate a possible deadlock has occurred.  An
 * attempt to log the current threads on the stack is made when an object
 * of this class is constructed.
 */
public class DeadlockError
	extends Error
{	
	/**
	 * Constructs a DeadlockError with a null detail message.
	 */
	public DeadlockError()
	{
		// Building the error triggers a dump. The error's stack trace is logged only if a dump is
		// taken now.
		com.cisco.lang.Runtime.dumpThreads(null, this);
	}

	/**
	 * Constructs a DeadlockError with the specified detail message.
	 * A com.cisco.lang.Runtime.dumpThreads() call is made to attempt to
	 * log all the current deadlocked threads.  The message provided in the
	 * constructor is logged as well.
	 *
	 * @param  s  the detail message.
	 *
	 * @see    com.cisco.lang.Runtime
	 */
	public DeadlockError(String s)
	{
		super(s);
		// super runs first, so the logged trace carries the message.
		com.cisco.lang.Runtime.dumpThreads(null, this);
	}
}
