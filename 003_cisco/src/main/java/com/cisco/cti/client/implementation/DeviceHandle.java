package com.cisco.cti.client.implementation;

/**
 * wrapper for device management handle
 */
final class DeviceHandle
{
    /**
     * Two handles are equal only when both callManagerID and deviceID match.
     */
    DeviceHandle(int callManagerID_, int deviceID_)
    {
	callManagerID = callManagerID_;
	deviceID = deviceID_;
    }

    DeviceHandle()
    {
	// This all-zero handle is what DeviceMap.getHandle returns for a device that is not in the
	// map.
	this(0, 0);
    }


    /**
     * Returns true if obj contains an equivalent callManagerID and device ID
     */
    public boolean equals(Object rhs)
    {
	if ((rhs != null)
	    && (rhs instanceof DeviceHandle)) {

	    DeviceHandle other = (DeviceHandle)rhs;
	    return ((deviceID == other.deviceID)
		    && (callManagerID == other.callManagerID));

	} else {
	    return false;
	}
    }

    public String toString()
    {
	return "("+callManagerID+","+deviceID+")";

    }

    public int hashCode()
    {
	// The hash uses only deviceID. Equal handles share the same deviceID, so this stays consistent
	// with equals.
	return deviceID;
    }

    /* call Manager ID */
    final int callManagerID;

    /* device ID*/
    final int deviceID;
};
