/*
 * Holds the answer to a provider open as a Response with message ID 4: a provider info string,
 * client and server heartbeat values, a request timer, plugin version and location, and a provider
 * ID. Its reflected field list is built once at class initialization and returned by
 * getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderOpenResponse extends Response
{
    // Cached class object used to compute serializableFields
    static Class selfClass;

    private static final Field [] serializableFields =
            calculateSerializableFields(
            selfClass != null ? selfClass : (selfClass = loadClass("com.cisco.cti.protocol.ProviderOpenResponse")));

    public String providerInfoString;
    public int clientHeartbeat;
    public int serverHeartbeat;
    public int requestTimer;
    public String pluginVersion;
    public String pluginLocation;
    public int providerId;

    public ProviderOpenResponse()
    {
        // Leaves sequenceNumber, result and every field of this class at their defaults, 0 or
        // null, to be filled in after construction.
        super(4);
    }

    public ProviderOpenResponse(int sequenceNumber, String providerInfoStr, int clientHeartbeat, int serverHeartbeat,
            int requestTimer, String pluginVersion, String pluginLocation, int providerId)
    {
        // The argument order here is message ID first and sequence number second, the reverse of
        // Request's constructor.
        super(4, sequenceNumber);
        providerInfoString = providerInfoStr;
        this.clientHeartbeat = clientHeartbeat;
        this.serverHeartbeat = serverHeartbeat;
        this.requestTimer = requestTimer;
        this.pluginVersion = pluginVersion;
        this.pluginLocation = pluginLocation;
        this.providerId = providerId;
    }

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
