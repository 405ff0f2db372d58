package com.cisco.audio;

/**
 * Thrown when a stream is not audio of a format this package reads.
 */
public class WrongAudioFormatException extends Exception
{
    public WrongAudioFormatException(String msg)
    {
        super(msg);
    }

    public WrongAudioFormatException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
