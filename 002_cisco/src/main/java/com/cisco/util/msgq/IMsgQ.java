package com.cisco.util.msgq;

/**
 * This interface is a message queue. The message queue is a placeholder of
 * objects that are of the class <i>Message</i> type.
 *
 * A message is posted using the <i>post</i> method. Any message types of a
 * certain type can be read or peeked at using the <i>read</i> or <i>peek</i>
 * methods by specifying one or more of the message types. For example, to wait
 * for a message of type MsgType, one would execute the following command:
 * <pre>
 * msgQ.lookUp(MsgType, 500, true);
 * Here, the thread waits up to 500 milliseconds for a message of MsgType to
 * arrive and removes it from the queue as it is read. To do a blocking read,
 * one would specify a timeout of -1. 
 * To look for a more than one type of message simply list the multiple types in
 * an integer array. If both messages are present MsgType is returned since it
 * arrives first on the queue.
 * If two messages are present and the thread wishes to read the one that arrives
 * second, then it simply can do two read operations.
 * msgQ.lookUp(MsgType, 500, true);
 * msgQ.lookUp(newMsg, 500, true);
 * Here the read operation removes messages from the message queue. To just
 * 'peek' at the first message rather than remove it, set the third parameter
 * to false.
 * msgQ.lookUp(MsgType, 500, false);
 * </pre>
 *
 */

public interface IMsgQ
{

    // READ METHODS

    /**
     * This method looks in the message queue for specified type of message for
     * a period of timeoutms before it times out.
     * <pre>
     * msgQ.read(MsgOneType, 500);
     * </pre>
     * @param   msgType - array of message types
     * @param   timeoutms - timeout in milliseconds.
     * @return  The oldest message found, or null if timed out and no messages
     * found
     * @exception MsgQTimeoutException
     */
    Message read(int[] msgType, long timeoutms) throws MsgQTimeoutException;

    /**
     * This method looks in the message queue for any type of message for
     * a period of timeoutms before it times out.
     * <pre>
     * msgQ.read(anyMsg, 500);
     * </pre>
     * @param   timeoutms - timeout in milliseconds.
     * @return  The oldest message found, or null if timed out and no messages
     * found
     * @exception MsgQTimeoutException
     */
    Message read(long timeoutms) throws MsgQTimeoutException;

    /**
    * This method looks in the message queue in a blocking mode. This moethod only
    * returns when a message has been received.
    * <pre>
    * msgQ.read();
    * </pre>
    * @return  The oldest message found
    */
    Message read();


    // PEEK METHODS

    /**
    * This method looks in the message queue for a specified message
    * types for a period specified by timeoutms before it times out.
    * This method does not remove any messages that it *peek*'s at in the
    * message queue.
    * <pre>
    * msgQ.peek(MsgOneType, 500);
    * </pre>
    * @param   msgType - array of message types
    * @param   timeoutms - timeout in milliseconds.
    * @return  The oldest message found, or null if timed out and no messages
    * found
    * @exception MsgQTimeoutException
    */
    Message peek(int[] msgType, long timeoutms) throws MsgQTimeoutException;

    /**
     * This method looks in the message queue for any type of message for
     * a period of timeoutms before it times out.
     * <pre>
     * msgQ.peek(anyMsg, 500);
     * </pre>
     * @param   timeoutms - timeout in milliseconds.
     * @return  The oldest message found, or null if timed out and no messages
     * found
     * @exception MsgQTimeoutException
     */
    Message peek(long timeoutms) throws MsgQTimeoutException;

    /**
     * This method looks in the message queue for any type of message. The operation
     * is a blocking operation. This moethod only returns when a message has been received.
     * <pre>
     * msgQ.peek();
     * </pre>
     * @return  The oldest message found
     */
    Message peek();


    // POST METHODS

    /**
    * This method posts a message in the message queue and notifies any waiting 
    * threads.
    * <pre>
    * msgQ.post(anyMsg);
    * </pre>
    * @param msg Message to be posted in message queue
    */
    void post(Message msg);



    // REMOVE METHODS

    /**
    * This method removes specified messages from the message queue.
    * @param msgType int message type to be removed from the message queue.
    */
    void removeType(int msgType);

} // END: interface IMsgQ
