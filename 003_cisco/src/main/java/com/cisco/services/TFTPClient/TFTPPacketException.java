/*
 * Checked exception type with an optional detail message; it adds no fields or behavior of its
 * own.
 */
package com.cisco.services.TFTPClient;

public class TFTPPacketException extends Exception
{
    public TFTPPacketException()
    {
        super();
    }

    public TFTPPacketException(String message)
    {
        super(message);
    }
}
