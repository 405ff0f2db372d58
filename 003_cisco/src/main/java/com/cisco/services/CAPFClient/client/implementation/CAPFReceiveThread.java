package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.protocol.CAPFMessageInputStream;
import com.cisco.services.CAPFClient.protocol.UnknownMessageException;
import com.cisco.services.CAPFClient.util.CAPFToken;
import com.cisco.services.CAPFClient.util.ThrowableHandler;

/**
 * CAPFReceiveThread is responsible to process an inbound message and calls
 * the handler for further processing.
 */
final class CAPFReceiveThread extends Thread
{
	/**
	 * The handler.
	 */
	MessageHandler handler;
	/**
	 * The input stream is where this thread reads messages in.
	 */
	CAPFMessageInputStream in;
	/**
	 * set to false when this thread must terminate.
	 */
	volatile boolean running = true;
	/**
	 * set to true if it is pending a shutdown of this thread.
	 */
	boolean shutdownPending = false;
	boolean pause = false;

	CAPFToken shutdownToken = new CAPFToken();
	CAPFToken handlerShutdownNotifyToken = new CAPFToken();

	CAPFClientMgr clientMgr;

	public String toString() {
		return handler + " CAPFReceiveThread";
	}

	/**
	 * Constructs an CAPFReceiveThread with specific inputstream and MessageHandler.
	 * 
	 * @param _in the inputstream from where the CAPF message read from.
	 * 
	 * @param _handler an instance of MessageHandler to be called
	 * 		to process the message after it has been read from the inputstream.
	 * 
	 * @param _clientMgr the client manager owning this thread.
	 * 
	 * @see MessageHandler
	 * @see CAPFMessageInputStream
	 */
	CAPFReceiveThread(CAPFMessageInputStream _in, MessageHandler _handler, CAPFClientMgr _clientMgr) {
		in = _in;
		handler = _handler;
		clientMgr = _clientMgr;
		setName(toString());
	}

	
	/**
	 * Sets the shutdownPending flag to indicate that receiving thread is shutting down.
	 */
	void setShutdownPending() {
		shutdownPending = true;
	}

	public void pause() {
		pause = true;
	}

	/**
	 * Shuts down the thread by closing the input stream and calls
	 * MessageHandler's sessionEnded.
	 *
	 * @see MessageHandler
	 */
	void shutdown() {
    	
		if(shutdownToken.take())
		{
			if(CAPFClientMgr.out.capfDebugTraceEnabled())
				CAPFClientMgr.out.capfDebugTrace(
					this + ".shutdown : shutting down");

			// tell the thread to exit.
			running = false;

			// close the inputstream, this should cause the thread to exit.
			try
			{
				if(in!=null)
					in.close();
			}
			catch(Exception e)
			{
				CAPFClientMgr.out.errorTrace(
					this + ".shutdown : caught exception " + e);
				CAPFClientMgr.out.logException(e);
			}
			finally
			{
				in = null;
				if(CAPFClientMgr.out.capfDebugTraceEnabled())
					CAPFClientMgr.out.capfDebugTrace(
						this + ".shutdown : " +
						"shutting down inputstream closed.");
			}

			if(!this.equals(Thread.currentThread()))
			{
				// wait for the thread to exit.
				if(CAPFClientMgr.out.capfDebugTraceEnabled())
					CAPFClientMgr.out.capfDebugTrace(
						this + ".shutdown : waiting for exit");

				try {
					join(100);
				} catch(InterruptedException e) {
					CAPFClientMgr.out.errorTrace(
						this + ".shutdown : caught exception " + e);
					CAPFClientMgr.out.logException(e);
				}
			}
			else
			{
				// thread can't wait for itself to exit.. 
				// so explictly notify the handler
				notifyHandlerOfDemise();
			}

			if(CAPFClientMgr.out.capfDebugTraceEnabled())
				CAPFClientMgr.out.capfDebugTrace(
					this + ".shutdown : finished shutting down");
		}
	}

	private void notifyHandlerOfDemise() {
		if(handlerShutdownNotifyToken.take())
		{
			if(CAPFClientMgr.out.capfDebugTraceEnabled())
				CAPFClientMgr.out.capfDebugTrace(
					this + ".notifyHanlderOfDemise : notifying handler of demise");
			handler.sessionEnded(this);
		}
	}

	public void run() {
		if(CAPFClientMgr.out.capfDebugTraceEnabled())
			CAPFClientMgr.out.capfDebugTrace(this + ".run : " + "starting up...");

		handler.sessionStarted(this);

		try {
			while(running) {
				if(!pause) {
					try {
						// tell the handler to handle a message
						handler.handleMessage(this, in.readMessage());
					} catch(UnknownMessageException e) {
						CAPFClientMgr.out.errorTrace(
							this + ".run : ignoring unknown message ID " +
							e.getMessageID());
						CAPFClientMgr.out.logException(e);
					}
				}
			}
		} catch (Throwable t) {
			ThrowableHandler.check(this.toString(), t, CAPFClientMgr.out.capfDebug);
			
			if (shutdownPending) {
				CAPFClientMgr.out.errorTrace(this + ".run : stream closed");
			} else {
				CAPFClientMgr.out.errorTrace(this + ".run : caught " + t);
				CAPFClientMgr.out.logException(t);
			}
		} finally {
			in = null;
			running = false;
		}

		if(CAPFClientMgr.out.capfDebugTraceEnabled())
		{
			CAPFClientMgr.out.capfDebugTrace(
				this + ".run: exiting ");
		}
		notifyHandlerOfDemise();
	}
}
