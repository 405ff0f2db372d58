/*
 * An IOException whose message names the object that could not be serialized, optionally the
 * offending field, and a description; for example, the two-argument form yields "Couldn't
 * serialize X: description", where X is the target's string form.
 */
package com.cisco.cti.protocol;

import java.io.IOException;
import java.lang.reflect.Field;

public class SerializationException extends IOException
{
    public SerializationException(Object target, Field field, String description)
    {
        super("Couldn't serialize " + target + " because of an error with field " + field + ": " + description);
    }

    public SerializationException(Object target, String description)
    {
        super("Couldn't serialize " + target + ": " + description);
    }
}
