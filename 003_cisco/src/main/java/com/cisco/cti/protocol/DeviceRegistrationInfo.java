package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
Information associated with the current registration of a device.
*/

public final class DeviceRegistrationInfo extends ProtocolElement {

public int mediaTermination;

public int activeIpAddrMode;

/**
 * ipV4Addr is an int while ipV6Addr is a byte array; activeIpAddrMode sits beside them.
 */
public int ipV4Addr;

public byte[] ipV6Addr;

	/**
	 * NOTE: This is the UnicodeString version of the following:
	 * User ID of the user that has currently logged onto the phone
	 * device.
	 */
	public UnicodeString unicodeLoginUserID;


/**
   Encoding type for UnicodeString - to determine which internationalString constructor to be called
*/

public int encodingType;

public int CtiControllable;

public int deviceUserPolicy;

public int deviceAppPolicy;

/**
 * Pairs with deviceMultiMediaCapability below.
 */
public int deviceMultiMediaCapabilityBitMask;

//DeviceMultiMediaCapability info data. See more info in DeviceMultiMediaCapability.java
public DeviceMultiMediaCapability deviceMultiMediaCapability;
/**
 * Same name as the huntLogStatus field of DeviceHuntLogStatusChangedEvent and
 * DeviceUpdateHuntLogStatusRequest.
 */
public int huntLogStatus;

  private static final Field[] serializableFields =
         calculateSerializableFields(DeviceRegistrationInfo.class);

  Field[] getSerializableFields() { return serializableFields; }
}
