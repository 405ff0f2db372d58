/*
 * Runs one device-and-lines fetch for one device name in the background, and makes at most one
 * attempt per name. The loop parks on resumeCondition while paused. startRetryingFetch clears
 * paused and sets the condition to wake it. Once awake it checks the list that Provider.T returns
 * for this provider; if the name is already there it pauses again, otherwise it adds the name,
 * sends one request and then pauses. shutdown clears running, wakes the loop and joins it.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.protocol.ProviderGetSingleDeviceAndLinesRequest;
import com.cisco.cti.protocol.ProviderGetSingleDeviceAndLinesResponse;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.Token;

final class RetryFetchThread extends Thread {

	private final Provider		provider;

	/**
	 * Starts true, so the thread does nothing after start() until startRetryingFetch is called.
	 */
	volatile boolean			paused				= true;
	volatile boolean			running				= true;
	final Token					shutdownToken		= new Token();
	/**
	 * Volatile because other threads replace it or call set() on it while the loop may be waiting
	 * on it.
	 */
	volatile Condition			resumeCondition		= new Condition();

	String						threadName			= "RetryFetchThread";
	String deviceName = null;

	RetryFetchThread(Provider provider, String devicename) {
		super();
		this.provider = provider;
		deviceName = devicename;
		setName(threadName);
	}

	public final String toString() {
		return provider + " " + Provider.R(provider);
	}

	public final void run() {
		try {

			if (provider.out.miscDebugTraceEnabled())
				provider.out.miscDebugTrace(this + " starting up");

			while (running) {

				if (paused) {
					// A fresh condition is made on every pause, so a set() from an earlier start
					// cannot release this wait at once.
					resumeCondition = new Condition();

					if (provider.out.miscDebugTraceEnabled())
						provider.out.miscDebugTrace(this + " waiting until notified");

					// A start or shutdown that ran before the new condition was in place is seen here.
					if (paused && running)
						resumeCondition.waitTrue();
			
				} else {
					// Check if you already have retried it once!
					if(Provider.T(provider).contains(deviceName)) {
						if(provider.out.miscDebugTraceEnabled())
							provider.out.miscDebugTrace(this+ " Already retried once to get the device and line info for this device : " + deviceName);

						stopRetryingFetch();
					} else {
						// The name is recorded before the request is sent, so the next wake-up
						// finds it and stops, even when this fetch fails.
						Provider.T(provider).addElement(deviceName);
						
						// Fetch again.
						try {
							// A protocol failure arrives as a CCNException and is only traced
							// here. Any other exception leaves run() and ends the thread.
							ProviderGetSingleDeviceAndLinesResponse response = (ProviderGetSingleDeviceAndLinesResponse) provider.I(provider.I(new ProviderGetSingleDeviceAndLinesRequest(provider.I(), deviceName)), ProviderGetSingleDeviceAndLinesResponse.class);
						} catch (CCNException e) {
							
							int error = e.getHResult();
							if(provider.out.protocolDebugTraceEnabled()) {
								provider.out.protocolDebugTrace(this+ "Error in retrying fetch for device: "+ deviceName + " with error: " +error);
							}
						} finally {
							// Pauses after every attempt, success or failure, so each
							// startRetryingFetch call leads to at most one request.
							stopRetryingFetch();
						}
					}

				}
			}

		} finally {

			if (provider.out.miscDebugTraceEnabled())
				provider.out.miscDebugTrace(this + " exiting");
		}
	}

	public final void stopRetryingFetch() {

		if (provider.out.protocolDebugTraceEnabled())
			provider.out.protocolDebugTrace(this + " stopping fetch retry");

		paused = true;
		resumeCondition = new Condition();
	}

	public final void startRetryingFetch() {

		if (provider.out.protocolDebugTraceEnabled())
			provider.out.protocolDebugTrace(this + " starting fetch retry");

		paused = false;
		resumeCondition.set();
	}

	final void shutdown() {

		// Does the work only when take() on shutdownToken returns true and the loop is still
		// running.
		if (shutdownToken.take() && running) {

			if (provider.out.miscDebugTraceEnabled())
				provider.out.miscDebugTrace(this + " shutting down");

			running = false;
			// running is cleared before the condition is set, so a loop woken inside waitTrue sees
			// false and leaves the loop.
			resumeCondition.set();

			// Do not join with ourself if this method is invoked by this
			// thread!
			if (!equals(Thread.currentThread())) {
				if (provider.out.miscDebugTraceEnabled())
					provider.out.miscDebugTrace(this + " waiting for exit");

				try {
					join();
				}
				catch (InterruptedException e) {
					// If the join is interrupted, this is traced and shutdown returns without
					// waiting for run() to finish.
					if (provider.out.miscDebugTraceEnabled())
						provider.out.miscDebugTrace(this + "Interrupted Exception" + e);
					
				}
			}
		}

		if (provider.out.miscDebugTraceEnabled())
			provider.out.miscDebugTrace(this + " finished shutting down");
	}
}
