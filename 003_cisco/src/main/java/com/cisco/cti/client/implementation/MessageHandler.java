/*
 * Abstract callbacks that subclasses implement to react to a session starting, to protocol
 * messages arriving on it, and to its ending.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.Message;

//---------------------------------------------------------------------------

abstract class MessageHandler {

	/**
	 * The session arrives untyped as Object, so an implementation must cast it to whatever type it
	 * expects.
	 */
	abstract void sessionStarted(Object session);
	abstract void handleMessage(Object session, Message message);
	abstract void sessionEnded(Object session);

}

//---------------------------------------------------------------------------
