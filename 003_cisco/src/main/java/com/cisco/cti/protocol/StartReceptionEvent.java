/*
 * Carries media reception parameters for one call leg as a DeviceEvent with code 90. These include
 * the call identifiers, an IP address and RTP port held as ints, packet size, compression, echo
 * cancellation, bit rate and media device settings. The full constructor gives the device
 * identifiers to DeviceEvent and stores the rest here. The reflected field list is built once at
 * class initialization, and toString prints only the class name and the call leg.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class StartReceptionEvent extends DeviceEvent
{
    // Cached class object used to compute serializableFields
    static Class selfClass;

    private static final Field [] serializableFields =
            calculateSerializableFields(
            selfClass != null ? selfClass : (selfClass = loadClass("com.cisco.cti.protocol.StartReceptionEvent")));

    public int callCallManagerID;
    public int callLegID;
    public int ipAddr;
    public int rtpPortNumber;
    public int milliSecondPacketSize;
    public int compressionType;
    public boolean useEchoCancellation;
    public int bitRate;
    public String mediaDeviceName;
    public int mediaResourceId;
    public int mediaConnectionMode;

    public StartReceptionEvent()
    {
        // All reception parameters stay at 0, false or null until they are set after construction.
        super(90);
    }

    public StartReceptionEvent(
            int deviceCallManagerID, int deviceID, int callCallManagerID, int callLegID, int ipAddr, int rtpPortNumber,
            int milliSecondPacketSize, int compressionType, boolean useEchoCancellation, int bitRate, String mediaDeviceName,
            int mediaResourceId, int mediaConnectionMode)
    {
        // Only the device call manager ID and the device ID go to the superclass; the other eleven
        // arguments are copied into this class's fields in declaration order.
        super(90, deviceCallManagerID, deviceID);

        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
        this.ipAddr = ipAddr;
        this.rtpPortNumber = rtpPortNumber;
        this.milliSecondPacketSize = milliSecondPacketSize;
        this.compressionType = compressionType;
        this.useEchoCancellation = useEchoCancellation;
        this.bitRate = bitRate;
        this.mediaDeviceName = mediaDeviceName;
        this.mediaResourceId = mediaResourceId;
        this.mediaConnectionMode = mediaConnectionMode;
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
        // The output is short, for example "com.cisco.cti.protocol.StartReceptionEvent calleg = 7"
        // when callLegID is 7, and it leaves all the media fields out.
        Class thisClass = getClass();
        StringBuffer buf = new StringBuffer();
        buf.append(thisClass.getName());
        buf.append(" calleg = " + callLegID);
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
