package com.cisco.cti.client;

/**
 *
 * Exception class to indicate an operation timed out.
 */
public class TimeoutException extends CCNException
{
    public TimeoutException()
    {
        // Both constructors use the same fixed code, which identifies a timeout to CCNException
        // handlers.
        super(-1091584273);
    }

    /**
     * @param reason
     */
    public TimeoutException(String reason)
    {
        super(-1091584273, reason);
    }

}
