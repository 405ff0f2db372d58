package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Declares no constructor, so only the implicit no-argument one exists and callers set the fields
 * directly. Unlike the messages, it passes no ID to ProtocolElement.
 */
public final class SIPUrl extends ProtocolElement
{
    // Cached class object used to compute serializableFields
    static Class selfClass;

    private static final Field [] serializableFields =
            calculateSerializableFields(
            selfClass != null ? selfClass : (selfClass = loadClass("com.cisco.cti.protocol.SIPUrl")));

    public String user;
    public String host;
    public int port;
    public int transportTye;
    public int urlType;

    Field [] getSerializableFields()
    {
        return serializableFields;
    }

    // Resolves the named class, turning a lookup failure into a NoClassDefFoundError.
    static Class loadClass(String className)
    {
        try
        {  return Class.forName(className); }
        catch (ClassNotFoundException e)
        {  throw new NoClassDefFoundError(e.getMessage()); }
    }
}
