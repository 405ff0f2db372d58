/*
 * Describes an event with message ID 126 whose fields hold an outcome reason, a sequence number,
 * provider text, client and server heartbeat values, a failure description, a call-park monitoring
 * flag, a provider ID and a precedence value. It can be created empty and filled field by field,
 * or filled at once by the full constructor. Its serializable field array is computed once at
 * class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Response for Provider Open Request
 */
public final class ProviderOpenCompletedEvent extends ProviderEvent
{

    /**
     * Reason; status indicating failure/success
     */
    public int reason;

    /**
     * Sequence Number; used for association between reqiest and response
     */
    public int sequenceNumber;

    /**
     * Provider info string
     */
    public String providerInfoString;

    /**
     * ClientHeartbeat
     */
    public int clientHeartbeat;

    /**
     * Server Heartbeat
     */
    public int serverHeartbeat;

    /**
     * Failure description
     */
    public String failureDescription;

    /**
     * MonitorCallParkDN
     */
    public boolean bMonitorCallParkDNs;

    /**
     * ProviderId
     */
    public int providerId;

    /**
     * precedence Value
     */
    public int precedenceValue;

    /**
     * Leaves every number 0, both strings null and the flag false.
     */
    public ProviderOpenCompletedEvent()
    {
        super( 126);
    }

    /**
     * Copies each argument into the matching field with no validation, so null strings and any int
     * values are kept as given.
     */
    public ProviderOpenCompletedEvent(int reason_, int sequenceNumber_,String providerInfoString_, int clientHeartbeat_, int serverHeartbeat_,
            String failureDescription_, boolean bMonitorCallParkDNs_, int providerId_, int precedenceValue_)
    {
        super( 126);
        reason = reason_;
        sequenceNumber = sequenceNumber_;
        providerInfoString = providerInfoString_;
        clientHeartbeat = clientHeartbeat_;
        serverHeartbeat = serverHeartbeat_;
        failureDescription = failureDescription_;
        bMonitorCallParkDNs = bMonitorCallParkDNs_;
        providerId = providerId_;
        precedenceValue = precedenceValue_;
    }

    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    /**
     * ownClass is null on first initialization, so classLookup runs and its result is both stored
     * and passed to calculateSerializableFields.
     */
    static private final Field[] serializableFields = calculateSerializableFields( ProviderOpenCompletedEvent.ownClass == null
            ? ProviderOpenCompletedEvent.ownClass = classLookup( "com.cisco.cti.protocol.ProviderOpenCompletedEvent")
            : ProviderOpenCompletedEvent.ownClass);

    static Class ownClass;

    static Class classLookup(String className)
    {
        try
        {
            return Class.forName( className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage());
        }
    }
}
