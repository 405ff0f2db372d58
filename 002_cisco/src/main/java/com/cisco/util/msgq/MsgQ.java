package com.cisco.util.msgq;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is a message queue. The message queue is a placeholder of
 * objects that are of the class <i>Message</i> type.
 *
 * A message is posted using the <i>post</i> method. Any message types of a
 * certain type can be read or peeked at using the <i>read</i> or <i>peek</i>
 * methods by specifying one or more of the message types. For example, to wait
 * for a message of type MsgType for 500 milliseconds, one would execute the 
 * following command:
 *
 * msgQ.lookUp(MsgType, 500, true);
 *
 * Here, the thread waits up to 500 milliseconds for a message of MsgType to
 * arrive and removes it from the queue as it is read. To do a blocking read,
 * one would specify a timeout of -1. 
 * 
 * To look for a more than one type of message simply list the multiple types in
 * an integer array. It then looks for both messages and return the first message
 * it finds.
 * If two messages are present and the thread wishes to read the one that arrives
 * second, then it simply can do two read operations.
 *
 * msgQ.lookUp(MsgType, 500, true);
 * msgQ.lookUp(newMsg, 500, true);
 *
 * Here the read operation removes messages from the message queue. To just
 * 'peek' at the first message rather than remove it, set the third parameter
 * to false.
 *
 * msgQ.lookUp(MsgType, 500, false);
 *
 */

public class MsgQ implements IMsgQ
{

    /**
     * Oldest message first, because post appends at the end.
     */
    List  storedMessagesList;

    /**
     * Handshake state between post and the one waiting reader. tempMsgIDList holds the wanted
     * types, every_msg means any type, and posted marks that a wanted message arrived.
     */
    int[]           tempMsgIDList= null;
    boolean         posted       = false;
    boolean         every_msg    = false;

    /**
     * Readers take this lock before the queue monitor, so only one reader runs or waits at a time.
     * post takes only the queue monitor.
     */
    Object          singleReaderLock;

    String name = "";


    private int maxSize = 0;
    private int lastSize = 0;

    
    public MsgQ() {
        storedMessagesList  = new ArrayList(512);
		singleReaderLock = new Object();
    }
    public MsgQ(String name) {
        this();
        this.name = name;
    }
    public void debugMessage(final String msg) {
    }

    public int getMaxSize() {
    	return this.maxSize;
    }

   public int getLastSize()
   {
      return this.lastSize;
   }

    /**
     * lastSize is the size at the latest post or first-message hit, and maxSize is the high-water
     * mark. Sizes 3, 5, 2 leave maxSize 5 and lastSize 2.
     */
    private void setMaxSize() {
    	lastSize = storedMessagesList.size();
		if (lastSize > maxSize) {
			maxSize = lastSize;
		}
    }

    /*
     * This method looks in the mesage queue for the specified message types
     * for the specified period of timeout in milliseconds. This method
     * removes the message it finds from the message queue.
     * It returns null on timeout.
     */
    public Message read(int[] msgType, long timeoutms)
                throws MsgQTimeoutException
    {
        // An interrupt is dropped and null returned. MsgQTimeoutException still reaches the
        // caller.
        Message ret_msg = null;
        try {
            ret_msg = lookUp(msgType, timeoutms, true);
        } catch(InterruptedException inte) {}
        return ret_msg;
    }

    /*
     * This method looks in the message queue for any message for the specified
     * period of timeout in milliseconds. This method removes the first message
     * from the message queue.
     * It returns null on timeout.
     */
    public Message read(long timeoutms)
                throws MsgQTimeoutException
    {
        Message ret_msg = null;
        try {
            ret_msg = lookUpFirst(timeoutms, true);
        } catch(InterruptedException inte) {}
        return ret_msg;
    }

    /*
     * This method looks in the message queue for any message, blocking until
     * a message is posted. This method removes the first message
     * from the message queue.
     */
    public Message read()
    {
        Message ret_msg = null;
        try {
            // -1 waits with no time limit. A timeout exception is dropped here and null returned.
            ret_msg = lookUpFirst(-1, true);
        } catch(MsgQTimeoutException mqte) {
        } catch(InterruptedException inte) {}
        return ret_msg;
    }

    /*
     * This method looks in the mesage queue for the specified message types
     * for the specified period of timeout in milliseconds. This method does NOT
     * remove the message it finds from the message queue.
     * It returns null on timeout.
     */
    public Message peek(int[] msgType, long timeoutms)
                throws MsgQTimeoutException
    {
        Message ret_msg = null;
        try {
            ret_msg = lookUp(msgType, timeoutms, false);
        } catch(InterruptedException inte) {}
        return ret_msg;
    }

    /*
     * This method looks in the message queue for any message for the specified
     * period of timeout in milliseconds. This method does NOT remove the first
     * message from the message queue.
     * It returns null on timeout.
     */
    public Message peek(long timeoutms)
                throws MsgQTimeoutException
    {
        Message ret_msg = null;
        try {
            ret_msg = lookUpFirst(timeoutms, false);
        } catch(InterruptedException inte) {}
        return ret_msg;
    }

    /*
     * This method looks in the message queue for any message. This method
     * does NOT remove the first message from the message queue.
     * This method blocks on the message queue until a message is posted.
     */
    public Message peek()
    {
        Message ret_msg = null;
        try {
            ret_msg = lookUpFirst(-1, false);
        } catch(MsgQTimeoutException mqte) {
        } catch(InterruptedException inte) {}
        return ret_msg;
    }


    /*
     * This method implements the read and peek methods by looking through the
     * list.
     */
    protected Message lookUp(int[] msgType, long timeoutms, boolean remove)
        throws MsgQTimeoutException, InterruptedException
        {
		synchronized(singleReaderLock) {
		synchronized (this) {

            boolean found = false;
            Message returnedMessage = null;

            // Published in a field so post can test incoming types against it. Every exit path
            // clears it.
            tempMsgIDList = msgType;

            int temp_size = tempMsgIDList.length;

            Iterator  e = storedMessagesList.iterator();

            while(e.hasNext()) {
                Message  storedMessage = (Message) e.next();
                int      storedMsgID   = storedMessage.getID();

                for(int i=0; i<temp_size; i++) {
                    if (tempMsgIDList[i] == storedMsgID) {
                        found = true;
                        break;
                    }
                }
                if(found) {
                    returnedMessage = storedMessage;
                    break;
                }
            }  // END: while Iterator look through storedMessagesList

            if(found) {
                // Remove message if flag set
                if (remove)
                    storedMessagesList.remove(returnedMessage);

                tempMsgIDList = null;
                return returnedMessage;
            } else {
                // no matching messages found, wait for new message
                if (timeoutms == 0L) {
                    tempMsgIDList = null;
                    return null;
                }
                // After a matching post, the whole list is scanned again, so an older match wins
                // over the new message.
                return waitForMessage(timeoutms, remove);
            }
		} // end sync(this)
		} // end sync(singleReaderLock)
    }

    /*
     * This method takes the first object from the list of messages,
     * or waits for any message if the list is empty.
     */
    protected Message lookUpFirst(long timeoutms, boolean remove)
        throws MsgQTimeoutException, InterruptedException
    {
		synchronized (singleReaderLock) {
		synchronized (this) {


            // Element 0 is the oldest message.
            if(!storedMessagesList.isEmpty()) {
                setMaxSize();
                Object storedMessageObject = storedMessagesList.get(0);
                if (remove)
                    storedMessagesList.remove(storedMessageObject);
				return (Message) storedMessageObject;
            }

			if (timeoutms == 0L) {
				return null;
			}

			// Tells post to notify on a message of any type.
			every_msg = true;
			return waitForMessage(timeoutms, remove);
		}
		}
	}

    /*
     * This private method waits for a notification when a message is posted.
     * When it receives the notification (if it receives it), then it looks
     * to see if its of the right type.
     * Works with lookUp to see if there were messages for it waiting on the
     * queue.
     */
    private Message waitForMessage(long timeoutms, boolean remove)
        throws MsgQTimeoutException, InterruptedException
    {
		synchronized (singleReaderLock) {
		synchronized (this) {
            try {
                // If posted is already true, no wait happens.
                if (timeoutms == -1 && !posted) {
                    while (!posted) wait();
                } else if (!posted) {
                    // wait releases only the queue monitor. post can therefore run while other
                    // readers stay blocked on singleReaderLock.
                    wait(timeoutms);
                }
            } catch(InterruptedException inte) {
                tempMsgIDList = null;
                every_msg = false;
                posted = false;
                throw inte;
            }

            // No matching post arrived in time. Clear the waiter state so later posts do not
            // notify, then throw instead of returning null.
            if (!posted) {
                tempMsgIDList = null;
                every_msg = false;
                throw new MsgQTimeoutException();
            }

            Message incomingMessage = null;
            int incomingMsgID = 0;
            boolean found = false;
            if (!every_msg) {

                int temp_size = tempMsgIDList.length;

                Iterator  e = storedMessagesList.iterator();

                while(e.hasNext()) {
                    incomingMessage = (Message) e.next();
                    incomingMsgID = incomingMessage.getID();

                    for(int i=0; i<temp_size; i++) {
                        if (tempMsgIDList[i] == incomingMsgID) {
                            found = true;
                            break;
                        }
                    }
                    if(found) break;
                }  // END: while Iterator look through storedMessagesList
        
            } else {
                // We want the first message no matter what type it is
                incomingMessage = (Message) storedMessagesList.get(0);
                found = true;
                every_msg = false;
            }

            if(found && remove) {
                storedMessagesList.remove(incomingMessage);
            }

            tempMsgIDList = null;
            // Reset posted so the next wait blocks again.
            posted = false;

            return incomingMessage;
        } // end sync(this)
		} // end sync(singleReaderLock)
    }

    /*
     * This method posts the message to the list and notifies anyone
     * that may be in wait.
     */
    public synchronized void post(Message message)
    {
       try {

        // The message is stored even when nobody waits for it.
        storedMessagesList.add(message);
		setMaxSize();

        int messageID = message.getID();
        boolean found = false;
        int temp_size;

        // With no reader waiting, tempMsgIDList is null and only every_msg can trigger a notify.
        if(tempMsgIDList != null) {
            temp_size = tempMsgIDList.length;
        } else {
            temp_size = 0;
        }

        for(int i=0; i<temp_size; i++) {
            if(tempMsgIDList[i] == messageID) {
                found = true;
                break;
            }
        }

        if(every_msg || found) {
            posted = true;
            // notify wakes a single thread, which is enough because singleReaderLock allows at
            // most one waiting reader.
            notify();
        }
      } catch(Exception e) {
      }
    }

    /*
     * This method removes all messages that are of its types from the list.
     */
    public synchronized void removeType(int msgType)
    {
        // Iterator.remove deletes during the scan without a ConcurrentModificationException. Every
        // message of the type goes, not just the first.
        Iterator  e = storedMessagesList.iterator();

        while(e.hasNext()) {
            Message storedMessage = (Message) e.next();
            int storedMsgID = storedMessage.getID();

            if (storedMsgID == msgType) {
                e.remove();
            }
        }
    }

} // END: class MsgQ
