package com.cisco.audio;

import java.io.IOException;

/**
 * An IOException caused by an audio format error, for methods that may throw only IOException.
 */
public class AudioIOException extends IOException
{
    public AudioIOException(String msg, Throwable cause)
    {
        super(msg);
        initCause(cause);
    }
}
