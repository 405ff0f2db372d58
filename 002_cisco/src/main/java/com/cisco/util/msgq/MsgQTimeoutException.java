package com.cisco.util.msgq;

/**
 * Thrown when no wanted message is posted within a read or peek timeout.
 */
public class MsgQTimeoutException extends Exception
{
    public MsgQTimeoutException()
    { super("message queue timeout"); }
}
