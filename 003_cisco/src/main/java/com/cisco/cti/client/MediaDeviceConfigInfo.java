package com.cisco.cti.client;

/**
 * A media device's type and number of configured ports, as DeviceGetConfigInfoResponse gives them.
 */
public class MediaDeviceConfigInfo {

	public int deviceType;
	public int configuredPorts;

	public MediaDeviceConfigInfo(int deviceType, int configuredPorts)
	{
		this.deviceType = deviceType;
		this.configuredPorts = configuredPorts;
	}
}
