/*
 * Carries the details of a monitoring session that has ended on an address. The constructor passes
 * a fixed event name, the address and the cause to AddrEvImpl. It keeps the transaction ID, target
 * number, partition, call ID and initiating terminal name, and the getters return these unchanged.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrMonitoringTerminatedEv;

/**
 *  Address-level event for terminated monitoring
 */
public class CiscoAddrMonitoringTerminatedEvImpl extends AddrEvImpl implements CiscoAddrMonitoringTerminatedEv {

    int transactionID;
    String targetDN;
    String targetPartition;
    int targetCallID;
    String initiatorTerminal;

    /**
     * Only the name, address and cause go to the superclass; the monitoring details stay in this
     * class's fields.
     */
    public CiscoAddrMonitoringTerminatedEvImpl(IntraProviderAddress address, int transactionID, int cause, String targetDN, String targetPartition, int targetCallID, String initiatorTerminal) {
        super("CiscoAddrMonitoringTerminatedEv", address, cause);
        this.transactionID = transactionID;
        this.targetDN = targetDN;
        this.targetPartition = targetPartition;
        this.targetCallID = targetCallID;
        this.initiatorTerminal = initiatorTerminal;
    }

    public int getTransactionID() {
        return transactionID;
    }

    public String getMonitorTargetDN() {
        return targetDN;
    }

    public String getMonitorTargetPartition() {
        return targetPartition;
    }

    public int getMonitorTargetCallID() {
        return targetCallID;
    }

    public String getMonitorInitiatorDeviceName() {
        return initiatorTerminal;
    }

    /**
     * Returns the interface's ID constant, so every instance reports the same identifier whatever
     * its fields hold.
     */
    public int getID() {
        return CiscoAddrMonitoringTerminatedEv.ID;
    }
}
