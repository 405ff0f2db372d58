package com.cisco.cti.client;

/**
 * Exception class for methods where CallManager device
 * is out of service when an operation is attempted
 */
public class OutOfServiceException extends CCNException
{
    public OutOfServiceException()
    {
        // Both constructors pass the same fixed code to CCNException, so handlers can tell this
        // case apart by code.
        super(-559038737);
    }

    /**
     * @param reason
     */
    public OutOfServiceException(String reason)
    {
        super(-559038737, reason);
    }

}
