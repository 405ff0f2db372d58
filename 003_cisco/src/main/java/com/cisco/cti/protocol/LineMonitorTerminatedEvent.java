package com.cisco.cti.protocol;

/**
 * This message indicates a Monitor/Record Session has been Terminated.
 */

public final class LineMonitorTerminatedEvent extends LineEvent {

/** Transaction ID associated with original request */
public int          transactionID;
/** Terminated Reason */
public int          cause;
/** Monitored Target dn */
public String       monitorTargetDN;
/** Monitored Target Partition */
public String       monitorTargetPartition;
/** CallManager Id of the monitored call */
public int          targetCallManagerID;
/** call ID of the monitored call */
public int          targetCallLegID;
/** DeviceName initiating the monitoring session */
public String       monitorInitiatorDeviceName;

public LineMonitorTerminatedEvent( )    {
    super (263);
}

java.lang.reflect.Field[] getSerializableFields() {
    return serializableFields;
}

private static final java.lang.reflect.Field[] serializableFields =
    calculateSerializableFields(com.cisco.cti.protocol.LineMonitorTerminatedEvent.class);
}
