/*
 * Callback contract through which a provider reports device registration, addition and removal,
 * device and line restriction or activation, its own service state and closure, feature activation
 * and capability changes. Only device registration has an enable getter here.
 */
package com.cisco.cti.client;

/**Events raised by a provider
 */
public interface ICCNProviderEvents
{
    public boolean getDeviceRegisteredEnabled();

    /**
     * DeviceRegistered and DeviceUnregistered are each overloaded: one form takes the device
     * object with an index, the other a CCNDeviceInfo, so an implementer must handle both.
     */
    public void DeviceRegistered(ICCNDevice dev, int index, String name, int directoryNumber, int instance, int registrationStatus, int lineStatus);
	public void DeviceUnregistered(ICCNDevice dev, int index, String name);

	public void DeviceRegistered(CCNDeviceInfo deviceInfo, int directoryNumber, String name, int registrationstatus, int isconfigured, int linestatus);
	public void DeviceUnregistered(CCNDeviceInfo deviceInfo, int registrationstatus, String name);
	public void DeviceAdded(ICCNDevice dev);
	public void DeviceRemoved(ICCNDevice dev);

	public void DeviceRestricted(ICCNDevice dev, int reason);
	public void DeviceActivated(ICCNDevice dev);
	public void LineActivated(ICCNDevice dev, ICCNLine line);
	public void LineRestricted(ICCNDevice dev, ICCNLine line, int reason);
	public void ProviderOutOfService();
	public void ProviderInService();

	public void ProviderClosed(int reason);
	public void FeatureActivationUnRegistered(int result, int fault);
	public void FeatureActivated( int featureID, String CallerIDInfo,
		String AutoAnswerInfo, String StationHuntInfo, String LogInForHuntGroupsInfo, String LogOutForHuntGroupsInfo,
		String  GlobalCallCapInfo, String IntercomInfo, String CallWaitingTimerInfo,
		String MovingCallsInfo, String QueueStatusInfo);

	/**
	 * The argument gives the current capability flags and, through its has...Changed checks, which
	 * of them changed.
	 */
	public void providerCapabilityChanged(ICCNProviderCapability theProvider);

}
