/*
 * Holds one call's attribute data as a mutable record with value equality. equals compares all six
 * fields and treats two null strings as matching. hashCode folds the same six fields, so equal
 * objects always get equal hashes. Since the fields are public, changing one after the object is
 * stored in a hash-based collection changes its hash.
 */
package com.cisco.cti.client;

/**
 * Represents call attribution information
 */
public final class CCNCallAttributeInfo {
    /**
     * Call attribution id type
     */
    public int callAttributeType;
    /**
     * The device name
     */
    public String deviceName;
    /**
     * The partition
     */
    public String partition;
    /**
     * The directory number
     */
    public String number;
    /**
     * The call id
     */
    public int callID;
    /**
     * Not set to any default; it takes part in both equals and hashCode like the other fields.
     */
    public boolean existing;
    /**
     * CCNCallAttributeInfo
     * 
     * @param callAttributeType
     *            int
     * @param number
     *            String
     * @param partition
     *            String
     * @param deviceName
     *            String
     * @param callID
     *            int
     * @param existing
     *            boolean
     */
    public CCNCallAttributeInfo(int callAttributeType, String number,
            String partition, String deviceName, int callID, boolean existing) {
        this.callAttributeType = callAttributeType;
        this.number = number;
        this.partition = partition;
        this.deviceName = deviceName;
        this.callID = callID;
        this.existing = existing;
    }
    /**
     * equals
     * 
     * @param rhs
     *            Object
     * @return boolean
     */
    public boolean equals(Object rhs) {
        // The class is final, so passing instanceof means the argument is exactly this class.
        if (rhs == null || rhs instanceof CCNCallAttributeInfo == false)
                return false;

        CCNCallAttributeInfo callAttributeInfo = (CCNCallAttributeInfo) rhs;
        // Two nulls count as a match, while null against a non-null value counts as a mismatch;
        // partition and device name below follow the same rule.
        boolean matchNumber = number == null ? callAttributeInfo.number == null
                : number.equals(callAttributeInfo.number);
        boolean matchPartition = partition == null ? callAttributeInfo.partition == null
                : partition.equals(callAttributeInfo.partition);
        boolean matchDeviceName = deviceName == null ? callAttributeInfo.deviceName == null
                : deviceName.equals(callAttributeInfo.deviceName);

        return matchNumber && matchPartition && matchDeviceName
                && callAttributeInfo.callID == callID
                && callAttributeInfo.callAttributeType == callAttributeType
                && callAttributeInfo.existing == existing;
    }
    /**
     * hashCode
     * 
     * @return int
     */
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, with int overflow wrapping silently;
        // for example, type 1, all strings null, callID 5 and existing true gives 1, 31, 961,
        // 29791, 923526, then 28629307.
        int result = callAttributeType;
        result = 31 * result + (number == null ? 0 : number.hashCode());
        result = 31 * result + (partition == null ? 0 : partition.hashCode());
        result = 31 * result + (deviceName == null ? 0 : deviceName.hashCode());
        result = 31 * result + callID;
        // The boolean adds 1 for true and 0 for false.
        result = 31 * result + (existing ? 1 : 0);
        return result;
    }

}
