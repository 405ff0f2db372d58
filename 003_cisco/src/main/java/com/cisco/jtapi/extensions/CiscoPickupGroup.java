/*
 * Pickup group identified by a DN and a partition, both strings.
 */
package com.cisco.jtapi.extensions;

public interface CiscoPickupGroup {
    public String getPickupGroupDN();
    public String getPickupGroupPartition();
}
