/*
 * Carries the fields a client sends to open a provider session: identity, login and password,
 * event filter, heartbeat and timer settings, plugin name and priority. Each instance is a Request
 * built with message ID 3, and its public fields are filled either by the full constructor or
 * directly after the no-argument one. The reflected field list is computed once when the class
 * initializes and is handed out by getSerializableFields. toString renders the fields one per
 * line.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderOpenRequest extends Request
{
    // Cached class object used to compute serializableFields
    static Class selfClass;

    /**
     * Runs during class initialization, while selfClass is still null, so loadClass resolves this
     * class by name and stores it in selfClass before calculateSerializableFields receives it;
     * every instance then shares the one resulting array.
     */
    private static final Field [] serializableFields =
            calculateSerializableFields(
            selfClass != null ? selfClass : (selfClass = loadClass("com.cisco.cti.protocol.ProviderOpenRequest")));

    public String provider;
    public String qbeClientVersion;
    public UnicodeString login;
    public byte[] password;
    public ProviderEventFilter filter;
    public String applicationID;
    public int desiredServerHeartbeatTime;
    public int requestTimer;
    public int cmAssignedApplicationID;
    public String pluginName;
    public int applicationPriority;

    /**
     * Neither constructor assigns this, so it stays false unless a caller sets it on the instance.
     */
    public boolean lightWeightOpen = false;

    public ProviderOpenRequest()
    {
        super(0, 3);
    }

    public ProviderOpenRequest(int sequenceNumber, String provider, String qbeclientversion, String login, byte [] password,
            ProviderEventFilter filter, String appID, int serverHeartbeat, int timer, int cmAssignedApplicationID, String pluginName,
            int priority)
    {
        super(sequenceNumber, 3);
        this.provider = provider;
        qbeClientVersion = qbeclientversion;
        // The login string is wrapped in a UnicodeString here, while password keeps a reference to
        // the same array the caller passed in.
        this.login = new UnicodeString(login);
        this.password = password;
        this.filter = filter;
        applicationID = appID;
        desiredServerHeartbeatTime = serverHeartbeat;
        requestTimer = timer;
        this.cmAssignedApplicationID = cmAssignedApplicationID;

        this.pluginName = pluginName;
        applicationPriority = priority;
    }

    Field [] getSerializableFields()
    {
        return serializableFields;
    }

    ////////////////////
    // OBJECT METHODS //
    ////////////////////
    public String toString()
    {
        // Each field goes on its own line using the platform line separator, and password is the
        // only field declared in this class that is left out of the listing.
        String EOL = System.getProperty("line.separator");
        Class thisClass = getClass();
        StringBuffer buf = new StringBuffer();

        buf.append(thisClass.getName());
        buf.append(" {");
        buf.append(EOL);
        buf.append(" provider                   = " + provider);
        buf.append(EOL);
        buf.append(" qbeClientVersion           = " + qbeClientVersion);
        buf.append(EOL);
        buf.append(" login                      = " + login);
        buf.append(EOL);
        buf.append(" filter                     = " + filter);
        buf.append(EOL);
        buf.append(" applicationID              = " + applicationID);
        buf.append(EOL);
        buf.append(" desiredServerHeartbeatTime = " + desiredServerHeartbeatTime);
        buf.append(EOL);
        buf.append(" requestTimer               = " + requestTimer);
        buf.append(EOL);
        buf.append(" cmAssignedApplicationID    = " + cmAssignedApplicationID);
        buf.append(EOL);
        buf.append(" pluginName                 = " + pluginName);
        buf.append(EOL);
        buf.append(" applicationPriority        = " + applicationPriority);
        buf.append(EOL);
        buf.append(" lightWeightOpen            = " + lightWeightOpen);
        buf.append(EOL);
        buf.append("}");

        return buf.toString();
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
