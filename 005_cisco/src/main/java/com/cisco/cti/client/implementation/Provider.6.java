/*
 * Turns provider-level events into device updates and application callbacks on ICCNProviderEvents.
 * The main path takes a device configuration change event and resolves the named device through
 * deviceMap. It then converts the protocol remote destination list with OpenParkDns, stores it on
 * the device, and releases any thread waiting on the device's semaphore. Last, it decides whether
 * the observer must hear of the change. A second helper builds SRTP capability info by masking
 * values with a bitmap, and every trace call through the shared out module is guarded by
 * protocolDebugTraceEnabled.
 */
package com.cisco.cti.client.implementation;
import com.cisco.ccm.security.IAsymEncLogger;
import com.cisco.cti.client.CCNMultiMediaCapabilityInfo;
import com.cisco.cti.client.CCNRemoteDestinationInfo;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.protocol.DeviceConfigInfo_V2;
import com.cisco.cti.protocol.ProviderDeviceConfigurationChangedEvent_V2;
import com.cisco.cti.protocol.ProviderOpenCompletedEvent;
import com.cisco.cti.protocol.RemoteDestinationInfo;

public class Provider implements MessageHandler, ICCNProvider, CallOwner, IAsymEncLogger {

	/** @hide */
	public int getAppDSCPValue() {
		// providerOpenCompletedEvent starts null, so this needs it to be set first.
		return providerOpenCompletedEvent.precedenceValue;
	}

	/** @hide */
	public final void sendDeviceRestricted(Device device, int mode) {
		// Passes the device and mode to the observer unchanged; observer has to be assigned before
		// this runs, or the call throws NullPointerException.
		observer.DeviceRestricted(device, mode);
	}

	/**
	 * Each missing piece (event, device name, device, config info) ends handling with only an
	 * error trace and no device change. Only bit 0x1 of the change bitmap leads to any work; other
	 * bits are traced and ignored.
	 */
	private final void Open(
			ProviderDeviceConfigurationChangedEvent_V2 providerDeviceConfigurationChangedEvent_V2) {

		int deviceConfigChangeBitMap = 0;
		RemoteDestinationInfo remoteDestinationInfo[] = null;
		boolean isMyAppLastToSetActiveRD = false;
		boolean isMyAppLastToSet = false;

		if (providerDeviceConfigurationChangedEvent_V2 != null) {
			String connectedDeviceName = providerDeviceConfigurationChangedEvent_V2.deviceName;
			DeviceConfigInfo_V2 deviceConfigInfo_V2 = providerDeviceConfigurationChangedEvent_V2.deviceConfigInfo_V2;

			if (connectedDeviceName != null) {
				final Device device = deviceMap.I(connectedDeviceName);
				if (device != null) {
					if (deviceConfigInfo_V2 != null) {
						deviceConfigChangeBitMap = deviceConfigInfo_V2.deviceConfigChangeBitMap;
						remoteDestinationInfo = deviceConfigInfo_V2.remoteDestinationsInfo;
						isMyAppLastToSetActiveRD = deviceConfigInfo_V2.isMyAppLastToSetActiveRD;
						// Read before setIsMyAppLastToSetActiveRD below overwrites it, so the old
						// flag can be compared with the one carried by the event.
						isMyAppLastToSet = device.isMyAppLastToSetActiveRD();

						// bit 0x1: remote destination info changed
						if ((deviceConfigChangeBitMap & 1) == 1) {
							CCNRemoteDestinationInfo existingAllAddInfo[] = device
									.getAllRemoteDestinations();
							// OpenParkDns gives null for an absent or empty list, so "no RD" is
							// always null in the branches below and never a zero-length array.
							CCNRemoteDestinationInfo newAllAddInfo[] = OpenParkDns(remoteDestinationInfo);

							// Update the device object
							//
							if (out.protocolDebugTraceEnabled()) {
								out
										.protocolDebugTrace(this
												+ " Received ProviderDeviceConfigurationChangedEvent_V2. Set device's RDs list (isMyAppLastToSetActiveRD="
												+ isMyAppLastToSetActiveRD
												+ ",isResetActiveRDThreadRunning="
												+ ctiDebugTrace
												+ ",isProviderRetry="
												+ clear
												+ "), notify ProviderDeviceConfigurationChangedEvent_V2_Semaphore.");
							}
							// The device is updated and its semaphore released before any observer
							// call, so a waiting thread sees the new list whether or not the
							// application is told.
							device.setDeviceRemoteDestinations(newAllAddInfo);
							device
									.setIsMyAppLastToSetActiveRD(isMyAppLastToSetActiveRD);
							device
									.notifyProviderDeviceConfigurationChangedEvent_V2_Semaphore();

							// Notify the application if the flag is not
							// what it was
							//
							if (isMyAppLastToSetActiveRD != isMyAppLastToSet) {

								if (out.protocolDebugTraceEnabled()) {
									out
											.protocolDebugTrace(this
													+ " "
													+ device
													+ " Received ProviderDeviceConfigurationChangedEvent_V2. Device's isMyAppLastToSetActiveRD flag has changed.");

								}
								// A change of the flag alone is enough to notify, even when the
								// old and new lists hold the same entries.
								observer.ProviderDeviceConfigurationChanged_V2(
										device, newAllAddInfo);

							} else if (existingAllAddInfo == null
									&& newAllAddInfo == null) {

								if (out.protocolDebugTraceEnabled()) {
									out
											.protocolDebugTrace(this
													+ " "
													+ device
													+ " Received ProviderDeviceConfigurationChangedEvent_V2. Device remains having no RD.");
								}

							} else if (existingAllAddInfo == null
									&& newAllAddInfo != null) {

								if (out.protocolDebugTraceEnabled()) {
									out
											.protocolDebugTrace(this
													+ " "
													+ device
													+ " Received ProviderDeviceConfigurationChangedEvent_V2. Device originally has no RD, now it has "
													+ newAllAddInfo.length
													+ " RDs");
								}

								observer.ProviderDeviceConfigurationChanged_V2(
										device, newAllAddInfo);

							} else if (existingAllAddInfo != null
									&& newAllAddInfo == null) {

								if (out.protocolDebugTraceEnabled()) {
									out
											.protocolDebugTrace(this
													+ " "
													+ device
													+ " Received ProviderDeviceConfigurationChangedEvent_V2. Device originally has "
													+ existingAllAddInfo.length
													+ " RDs, now it has no RD.");
								}

								// Null, rather than an empty array, tells the observer that every
								// RD is gone.
								observer.ProviderDeviceConfigurationChanged_V2(
										device, null);

							} else // existingAllAddInfo!=null &&
							// newAllAddInfo!=null
							{
								// Differing lengths count as a change without comparing any
								// entries.
								if (existingAllAddInfo.length != newAllAddInfo.length) {
									if (out.protocolDebugTraceEnabled()) {
										out
												.protocolDebugTrace(this
														+ " "
														+ device
														+ " Received ProviderDeviceConfigurationChangedEvent_V2. Device's RD(s) has changed.");
									}

									observer.ProviderDeviceConfigurationChanged_V2(
											device, newAllAddInfo);
								} else // existingAllAddInfo.length ==
								// newAllAddInfo.length
								{
									// Here both lists are non-null with equal length of at least
									// one, since OpenParkDns never returns an empty array.
									boolean oldRDNotFound = false;
									boolean newRDNotFound = false;

									// Look for an existing RD that is missing
									// from the new list
									check: {
										// For each old entry, scans the new list with equals; a
										// match sets newRDNotFound true, which is reset at once
										// before breaking to the next old entry. Reaching the last
										// new entry with no match sets oldRDNotFound, and the
										// labelled break leaves both loops. Example: old {A,B},
										// new {A,C}: A matches at j=0, B fails at j=0 and j=1, so
										// oldRDNotFound is true. Only membership is tested, so new
										// {B,A} against old {A,B} counts as unchanged.
										for (int i = 0; i < existingAllAddInfo.length; i++) {
											for (int j = 0; j < newAllAddInfo.length; j++) {
												if (newAllAddInfo[j]
														.equals(existingAllAddInfo[i])) {
													newRDNotFound = true;
												}
												if (newRDNotFound) {
													newRDNotFound = false;
													break;
												} else {
													if (j == (newAllAddInfo.length - 1)
															&& newRDNotFound == false) {
														oldRDNotFound = true;
													}
												}
											}

											if (oldRDNotFound) {
												break check;
											}
										}
									}

									if (oldRDNotFound == true) {
										// A changed list is kept from the application only when
										// ctiDebugTrace and the event's isMyAppLastToSetActiveRD
										// are both true; the trace text ties this case to a reset
										// of the active RD.
										if (ctiDebugTrace == true
												&& isMyAppLastToSetActiveRD == true) {
											if (out
													.protocolDebugTraceEnabled()) {
												out
														.protocolDebugTrace(this
																+ " "
																+ device
																+ " Received ProviderDeviceConfigurationChangedEvent_V2. Device's RD(s) has changed..this is result from reset active RD, no need to notify application.");
											}
										} else {
											if (out
													.protocolDebugTraceEnabled()) {
												out
														.protocolDebugTrace(this
																+ " "
																+ device
																+ " Received ProviderDeviceConfigurationChangedEvent_V2. Device's RD(s) has changed..need to notify application.");
											}

											observer.ProviderDeviceConfigurationChanged_V2(
													device, newAllAddInfo);
										}
									} else {
										if (out
												.protocolDebugTraceEnabled()) {
											out
													.protocolDebugTrace(this
															+ " "
															+ device
															+ " Received ProviderDeviceConfigurationChangedEvent_V2. Device's RD(s) has no changes, no need to notify application.");
										}
									}

								}
							}
						} else {

							if (out.protocolDebugTraceEnabled()) {
								out
										.protocolDebugTrace(this
												+ " Received ProviderDeviceConfigurationChangedEvent_V2. DeviceConfigInfo_V2.deviceConfigChangeBitMap is not REMOTE_DESTINATION_INFO (Device:"
												+ connectedDeviceName + ")");
							}
						}
					} else {
						if (out.protocolDebugTraceEnabled()) {
							out
									.protocolDebugTrace(this
											+ " ERROR: Received ProviderDeviceConfigurationChangedEvent_V2 with DeviceConfigInfo_V2 as null! (Device:"
											+ connectedDeviceName + ")");
						}
					}
				} else // device==null
				{
					if (out.protocolDebugTraceEnabled()) {
						out
								.protocolDebugTrace(this
										+ " ERROR: Received ProviderDeviceConfigurationChangedEvent_V2. Device "
										+ connectedDeviceName
										+ " is not in device map!");
					}
				}
			} else {
				if (out.protocolDebugTraceEnabled()) {
					out
							.protocolDebugTrace(this
									+ " ERROR: Received ProviderDeviceConfigurationChangedEvent_V2 with deviceName as null!");
				}
			}
		} else {
			if (out.protocolDebugTraceEnabled()) {
				out
						.protocolDebugTrace(this
								+ " ERROR: Received a null ProviderDeviceConfigurationChangedEvent_V2 event!");
			}
		}
	}

	/**
	 * Builds one CCNRemoteDestinationInfo per protocol entry, in the same order, from
	 * remoteDestinationName.unicodedisplayName, the number and the active flag. Null or empty
	 * input gives null; a null element or a null remoteDestinationName would throw
	 * NullPointerException.
	 */
	private CCNRemoteDestinationInfo[] OpenParkDns(
			RemoteDestinationInfo[] input) {
		CCNRemoteDestinationInfo[] result = null;

		if (input != null && input.length > 0) {
			result = new CCNRemoteDestinationInfo[input.length];
			for (int i = 0; i < input.length; i++) {

				result[i] = new CCNRemoteDestinationInfo(
						input[i].remoteDestinationName.unicodedisplayName,
						input[i].remoteDestinationNumber,
						input[i].isActiveRD);

			}
		}
		return result;
	}

	/**
	 * Bits 0x1, 0x2 and 0x4 each decide whether the matching argument is passed on; an unset bit
	 * puts -1 in that slot. Example: bitmap 0x5 keeps the first and third values and sets the
	 * second to -1. Higher bits have no effect.
	 */
	private final CCNMultiMediaCapabilityInfo ProviderAuthenticationInfoEvent(
			int ProviderAuthenticationInfoEventBitMap,
			int isSRTPSupportedForCallBothEndOnSoftPhones,
			int isSRTPSupportedForCallBetweenSoftPhoneAndZipphones,
			int isSRTPSupportedForCallFromSoftPhoneToExternalEndPoint) {

		CCNMultiMediaCapabilityInfo mediaInfo = null;
		int isSRTPSupportedForCallBothEndOnSoftPhones_V2 = -1;
		int isSRTPSupportedForCallBetweenSoftPhoneAndZipphones_V2 = -1;
		int isSRTPSupportedForCallFromSoftPhoneToExternalEndPoint_V2 = -1;

		if ((ProviderAuthenticationInfoEventBitMap & 0x00000001) == 0x00000001) {
			isSRTPSupportedForCallBothEndOnSoftPhones_V2 = isSRTPSupportedForCallBothEndOnSoftPhones;
		}
		if ((ProviderAuthenticationInfoEventBitMap & 0x00000002) == 0x00000002) {
			isSRTPSupportedForCallBetweenSoftPhoneAndZipphones_V2 = isSRTPSupportedForCallBetweenSoftPhoneAndZipphones;
		}
		if ((ProviderAuthenticationInfoEventBitMap & 0x00000004) == 0x00000004) {
			isSRTPSupportedForCallFromSoftPhoneToExternalEndPoint_V2 = isSRTPSupportedForCallFromSoftPhoneToExternalEndPoint;
		}

		mediaInfo = new CCNMultiMediaCapabilityInfo(
				isSRTPSupportedForCallBothEndOnSoftPhones_V2,
				isSRTPSupportedForCallBetweenSoftPhoneAndZipphones_V2,
				isSRTPSupportedForCallFromSoftPhoneToExternalEndPoint_V2);

		return mediaInfo;
	}

	/**
	 * Receives every application callback made here and is used without a null check.
	 */
	private ICCNProviderEvents observer;

	/**
	 * Looked up by device name in Open; a null result there is only traced.
	 */
	private DeviceMap deviceMap;

	private boolean eventThreadQueueStatsEnabled;

	private int eventThreadQueueSizeThreshold;

	private boolean callbackGuardEnabled;

	private ProviderOpenCompletedEvent providerOpenCompletedEvent = null;

	/**
	 * Read here only to print in Open's trace, under the label isProviderRetry.
	 */
	private boolean clear = false;

	/**
	 * Together with the event's isMyAppLastToSetActiveRD, holds back notification of a changed RD
	 * list in Open; traced under the label isResetActiveRDThreadRunning.
	 */
	private boolean ctiDebugTrace = false;

	private String ssoOauthToken;

	private int deviceConfigInfo_V2;

	/**
	 * Trace module shared by the methods here; messages are built only when
	 * protocolDebugTraceEnabled returns true.
	 */
	CTITraceModule out;

	private String deviceName;

}
