/*
 * Implements the device event interface as a no-op observer. Every event method has an empty body,
 * and every get...Enabled query returns false, reporting each event kind as not enabled. The only
 * state is the Device passed to the constructor, held in a final field.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNDeviceEvents;
import com.cisco.cti.client.ICCNLine;

class Device$NullObserver
	implements ICCNDeviceEvents
{

	/**
	 * Each event callback here returns at once without reading its arguments, so null devices,
	 * calls or strings are accepted with no effect.
	 */
	public void DeviceDataEvent(ICCNDevice device, String call)
	{
	}

	public void LampModeChanged(ICCNDevice device, int keyset, int lamp, int lampMode)
	{
	}

	public void StartReception(ICCNDevice device, String devAddress, int pipeID, int receiverSink, int ip, boolean multicast, int port, ICCNCall call)
	{
	}

	public void StopReception(ICCNDevice device, ICCNCall call)
	{
	}

	public void DeviceOutOfService(ICCNDevice device, int deviceError)
	{
	}

	public void DeviceInService(ICCNDevice device)
	{
	}

	public void DeviceModeChanged(ICCNDevice device, int deviceMode)
	{
	}

	/**
	 * Like the other get...Enabled methods in this class, this returns the constant false rather
	 * than any stored setting.
	 */
	public boolean getDeviceModeChangedEnabled()
	{
		return false;
	}

	public boolean getLampModeChangedEnabled()
	{
		return false;
	}

	public void DeviceSoftKeyPressed(ICCNDevice device, int softKeyIndex, ICCNCall call)
	{
	}

	public boolean getDeviceSoftKeyPressedEnabled()
	{
		return false;
	}

	/**
	 * Set once by the package-private constructor and fixed for the life of this observer.
	 */
	final Device owner;

	public boolean getDisplayChangedEnabled()
	{
		return false;
	}

	public void LineRemoved(ICCNDevice device, ICCNLine line)
	{
	}

	public void DisplayChanged(ICCNDevice device, String displayText)
	{
	}

	public boolean getStopTransmissionEnabled()
	{
		return false;
	}

	public void DeviceClosed(ICCNDevice device, int deviceError)
	{
	}

	public boolean getStopReceptionEnabled()
	{
		return false;
	}

	public boolean getStartReceptionEnabled()
	{
		return false;
	}

	public void RingModeChanged(ICCNDevice device, int ringMode)
	{
	}

	public boolean getKeyPressedEnabled()
	{
		return false;
	}

	public void KeyPressed(ICCNDevice device, int keycode)
	{
	}

	public boolean getRingModeChangedEnabled()
	{
		return false;
	}

	public void StopTransmission(ICCNDevice device, ICCNCall call)
	{
	}

	public boolean getStartTransmissionEnabled()
	{
		return false;
	}

	public void LineAdded(ICCNDevice device, ICCNLine line)
	{
	}

	/**
	 * The many media parameters are ignored, as in StartReception.
	 */
	public void StartTransmission(ICCNDevice device, String callingParty, int receivingIP, int utilityInfo, int codec, int byteCount, boolean callStarted, int port, int millisecondsPerFrame, ICCNCall call)
	{
	}

	public void FeatureButtonPressed(ICCNDevice device, int featureID, int lampMode)
	{
	}

	public boolean getFeatureButtonPressedEnabled()
	{
		return false;
	}

	/* package */ Device$NullObserver(Device obj)
	{
		// Stores the given Device as is, including null, since no check is made.
		owner = obj;
	}
}
