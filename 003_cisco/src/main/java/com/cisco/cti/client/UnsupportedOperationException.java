/*
 * Signals an unsupported operation by passing one fixed code to CCNException, optionally with a
 * reason.
 */
package com.cisco.cti.client;

public class UnsupportedOperationException extends CCNException
{
    public UnsupportedOperationException()
    {
        super(-1932787631);
    }

    /**
     * @param reason
     */
    public UnsupportedOperationException(String reason)
    {
        super(-1932787631, reason);
    }

}
