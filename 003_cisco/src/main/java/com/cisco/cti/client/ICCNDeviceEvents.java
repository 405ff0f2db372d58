/*
 * Callback contract through which a device reports key, lamp, ring, display and soft-key changes,
 * its service state, RTP stream start and stop with encryption keys, call-state shifts and media
 * resource lifecycles to an implementer. Most callbacks come with a boolean getter of matching
 * name, but the getter sits before some callbacks and after others, so the pairing goes by name
 * only. DeviceClosed, DeviceOutOfService, DeviceInService, LineAdded, LineRemoved and
 * SnapshotCompletedEvent have no getter. Snapshot reports and existing-media-resource reports each
 * have a per-item callback plus a completion callback that takes only the device.
 */
package com.cisco.cti.client;

/**
Events common to all CCN Devices
 */
public interface ICCNDeviceEvents {
	public boolean getDeviceModeChangedEnabled();
		public void DeviceModeChanged(ICCNDevice device, int DeviceType);
	public boolean getKeyPressedEnabled();
	public void KeyPressed(ICCNDevice device, int button);
	public boolean getFeatureButtonPressedEnabled();
	public void FeatureButtonPressed(ICCNDevice device, int button, int Feature);
	public boolean getLampModeChangedEnabled();
	public void LampModeChanged(ICCNDevice device, int LampID, int LampMode, int DescriptorIndex);
	public boolean getRingModeChangedEnabled();
	public void RingModeChanged(ICCNDevice device, int RingMode);
	public boolean getDisplayChangedEnabled();
	public void DisplayChanged(ICCNDevice device, String text);
	public boolean getDeviceSoftKeyPressedEnabled();
	public void DeviceSoftKeyPressed(ICCNDevice device, int button, ICCNCall c);
	/**
	 * No getter is declared for these three service callbacks; only DeviceInService adds a device
	 * type and index to the device.
	 */
	public void DeviceClosed(ICCNDevice device, int closeReason);
	public void DeviceOutOfService(ICCNDevice device, int OOSReason);
	public void DeviceInService(ICCNDevice device, int deviceType, int deviceIndex);
	public void LineAdded(ICCNDevice line, ICCNLine l);
	public void LineRemoved(ICCNDevice line, ICCNLine l);
	/**
	 * Stream endpoints arrive twice, as a String name with an int port and as an int address with
	 * an int port, next to both call objects and the call id and role; the getter for this
	 * callback comes after it.
	 */
	public void StartTransmission(
											   ICCNDevice conn, String cName, int cPort, int packetSize,
											   int Strm2AddressIP, int Strm2AddressPort,  boolean myRTPFlag,
											   int remoteCallRef, int codec, ICCNCall rcall,
											   String CallingPN, int callRef, CCNCallID callID, int Role);
	public boolean getStartTransmissionEnabled();
	/**
	 * StopTransmission and StopReception carry the target as a String address and port with the
	 * call id and role, which a handler can compare with what the matching Start callback
	 * delivered.
	 */
	public void StopTransmission(ICCNDevice device, ICCNCall c, String targetIP, int port, CCNCallID CallID, int role);
	public boolean getStopTransmissionEnabled();
		
	public void StartReception(ICCNDevice conn, String cName, int cPort, int Strm2AddressIP,
										int Strm2AddressPort, boolean myRTPFlag,
										int remoteCallRef, ICCNCall rcall,
	String CallingPN, int callRef, CCNCallID callID, int Role);
	public boolean getStartReceptionEnabled();

	public void StopReception(ICCNDevice device, ICCNCall c, String targetIP, int port,
									   CCNCallID CallID, int role);
	public boolean getStopReceptionEnabled();
	public void TransmissionKey(ICCNDevice device, ICCNCall srcline, CCNCallID CallID,
	int sequence, CCNMediaEncryptionKeyInfo CCNMediaEncryptionKeyInfo);
	public boolean getTransmissionKeyEnabled();
	public void ReceptionKey(ICCNDevice device, ICCNCall srcline, CCNCallID CallID,
	int sequence, CCNMediaEncryptionKeyInfo CCNMediaEncryptionKeyInfo);
	public boolean getReceptionKeyEnabled();

	public boolean getDeviceDataEnabled();
	public void DeviceDataEvent(ICCNDevice device, byte[] deviceData, int tag);
	public boolean getOpenLogicalChannelEnabled();
	public void CallOpenLogicalChannel(ICCNDevice device, CCNCallID theCallID, ICCNCall theCall,
			int theRef, int thecodec, int theDSCpValue);

	public boolean getSnapshotEnabled();
	/**
	 * SnapshotEvent delivers an array of call security indicators, while SnapshotCompletedEvent
	 * carries only the device and has no getter of its own.
	 */
	public void SnapshotEvent(ICCNDevice device, CCNMediaCallSecurityIndicator[] csi);
	public void SnapshotCompletedEvent(ICCNDevice device);
	/**
	 * These four device-state getters end in EventFilter rather than Enabled, so a search for
	 * Enabled getters misses them.
	 */
	public boolean getDeviceStateIdleEventFilter();//Checks whether event is enabled or not
	public void DeviceStateIdleEvent(ICCNDevice device);
	public boolean getDeviceStateAlertingEventFilter();//Checks whether event is enabled or not
	public void DeviceStateAlertingEvent(ICCNDevice device);
	public boolean getDeviceStateHeldEventFilter();//Checks whether event is enabled or not
	public void DeviceStateHeldEvent(ICCNDevice device);
	public boolean getDeviceStateActiveEventFilter();//Checks whether event is enabled or not
	public void DeviceStateActiveEvent(ICCNDevice device);
	
	public boolean getMediaResourceAllocatedEnabled();
	/**
	 * Every media resource callback carries allocationID and sessionId, which a handler can use to
	 * tie allocation, update, connection and deallocation notices to one resource; Deallocated
	 * passes only those two ids, so other details must be kept from earlier callbacks.
	 */
	public void MediaResourceAllocated(ICCNDevice device, int mediatype, String partyAddress, int allocationID,
	  byte[] macAddress, int sessionId, int gCId, int conferenceId);
	public boolean getMediaResourceDeallocatedEnabled();
	public void MediaResourceDeallocated(ICCNDevice device, int allocationID, int sessionId);
	public boolean getMediaResourceUpdatedEnabled();
	public void MediaResourceUpdated(ICCNDevice device, int allocationID, int mediatype,
	       byte[] macAddress, int sessionId, int gCId);
	public boolean getMediaConnectionAddedEnabled();
	public void MediaConnectionAdded(ICCNDevice device, int allocationID, int mediatype, int sessionId);
	public boolean getMediaConnectionRemovedEnabled();
	public void MediaConnectionRemoved(ICCNDevice device, int allocationID, int mediatype, int sessionId);
	public boolean getExistingMediaResourceEnabled();
	/**
	 * ExistingMediaResource adds an int array of media types to the single mediatype and, unlike
	 * MediaResourceAllocated, has no conferenceId.
	 */
	public void ExistingMediaResource(ICCNDevice device, int allocationID, int mediatype, String partyAddress,
	       int sessionId, byte[] macAddress, int gCId, int[] mediatypeList);
	public boolean getExistingMediaResourceCompletedEnabled();
	public void ExistingMediaResourceCompleted(ICCNDevice device);
}
