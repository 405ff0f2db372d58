/*
 * Declares the package-private abstract callbacks that subclasses implement to react to a session
 * starting, to each message it carries, and to its end.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.protocol.CAPFMessage;
import com.cisco.services.CAPFClient.protocol.UnknownMessageException;

/**
 * Base class for session callback handlers.
 */  

public abstract class MessageHandler {
   abstract void sessionStarted(Object originator);
   /**
    * Only this callback may throw, with UnknownMessageException.
    */
   abstract void handleMessage(Object originator, CAPFMessage message)
       throws UnknownMessageException;
   abstract void sessionEnded(Object originator);
}
