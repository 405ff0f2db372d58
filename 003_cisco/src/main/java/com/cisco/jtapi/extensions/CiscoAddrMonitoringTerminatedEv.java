/*
 * Address event, ID 1073750026, with a transaction ID, the target's DN, partition and call ID, and
 * the initiator device name.
 */
package com.cisco.jtapi.extensions;

public interface CiscoAddrMonitoringTerminatedEv extends CiscoAddrEv {
    public static final int ID = 1073750026;
    public int getTransactionID();
    public String getMonitorTargetDN();
    public String getMonitorTargetPartition();
    public int getMonitorTargetCallID();
    public String getMonitorInitiatorDeviceName();
}
