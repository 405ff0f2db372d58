/*
 * Holds one security record tying a call leg, named by call manager ID and leg ID, to a security
 * indicator value. DeviceSnapshotEvent carries an array of these records. Like the message
 * classes, it resolves its reflective field list once, at class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceSecurityInfo extends ProtocolElement
{
	public int callCallManagerID;
	public int callLegID;
	public int securityIndicator;

	public DeviceSecurityInfo()	{}
	public DeviceSecurityInfo(int callCallManagerID, int callLegID, int securityIndicator)
	{
		this.callCallManagerID = callCallManagerID;
		this.callLegID = callLegID;
		this.securityIndicator = securityIndicator;
	}

	/**
	 * Runs during class initialization: the ternary finds the Class field still null, loads the
	 * class by name and caches it before the field list is calculated.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceSecurityInfo.deviceSecurityInfoClass != null ? DeviceSecurityInfo.deviceSecurityInfoClass : (deviceSecurityInfoClass = loadClass("com.cisco.cti.protocol.DeviceSecurityInfo")));
	
	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceSecurityInfoClass;
	/**
	 * Turns the checked ClassNotFoundException into an Error so that it can be thrown from the
	 * static initializer above.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}
}
