/*
 * Callback contract an application implements to receive provider notifications: device
 * registration and status changes, line activation and restriction, provider open, service and
 * close events, feature activation, configuration and address changes, pickup alerts, and server
 * or network fallback. Several notifications come in pairs that differ by the device parameter
 * type or by a _V2 suffix, so an implementer must supply every variant.
 */
package com.cisco.cti.client;

import com.cisco.cti.protocol.UnicodeString;

public interface ICCNProviderEvents 
{
    /**
     * The only method here that returns a value; every other member is a void notification, so an
     * implementer cannot pass a result back through them.
     */
    public boolean getDeviceRegisteredEnabled();

    /**
     * Overloads are chosen by the first argument's static type; the int parameters here are
     * ordered differently from the CCNDeviceInfo overload below, so the old status is the fifth
     * argument here but the second there.
     */
    public void DeviceRegistered(ICCNDevice iDevice,
            int i,
            String bstrAllowedLines,
            int iNumAllowedLines,
            int iOldStatus,
            int iMonitorReasonFlag,
            int iReason);

    /**
     * Same parameter list as the CCNDeviceInfo overload below except for the first argument.
     */
    public void DeviceUnregistered(ICCNDevice iDevice,
            int iOldStatus,
            String bstrLastCallManagerName);

    public void DeviceRegistered(CCNDeviceInfo deviceInfo,
            int iOldStatus,
            String bstrLastCallManagerName,
            int iNumAllowedLines,
            int iMonitorReasonFlag,
            int iReason);

    public void DeviceUnregistered(CCNDeviceInfo deviceInfo,
            int iOldStatus,
            String bstrLastCallManagerName);

    public void DeviceAdded(ICCNDevice iDevice,
            int iOldStatus);

    public void DeviceRemoved(ICCNDevice iDevice,
            int iOldStatus);

    public void DeviceRestricted(ICCNDevice iDevice,
            int iOldStatus);

    public void DeviceActivated(ICCNDevice iDevice);

    public void LineActivated(ICCNDevice iDevice,
            ICCNLine iLine);

    public void LineRestricted(ICCNDevice iDevice,
            ICCNLine iLine,
            int iNewStatus);

    /**
     * The failure text arrives as a com.cisco.cti.protocol UnicodeString rather than a String,
     * together with a numeric reason and the allowed line count.
     */
    public void ProviderOpenCompleted(int iFailReason,
            UnicodeString bstrFailReason,
            int iNumAllowedLines);

    public void ProviderOutOfService();

    public void ProviderInService();

    public void ProviderClosed(int ioldstate);

    public void FeatureActivationUnRegistered(int wRegApp,
            int wRegAppInstance);

    /**
     * All eleven values after wRegApp are Strings, including the two dates and the port number, so
     * any numeric or date handling falls to the implementer.
     */
    public void FeatureActivated(int wRegApp,
            String bstrReservationToken,
            String bstrNotificationServerIP,
            String bstrNotificationServerUrl,
            String bstrCallPrivilegeSchedPolicyID,
            String bstrBargeGroupID,
            String bstrPlmStartDate,
            String bstrPlmEndDate,
            String bstrPrivilegedTimeSlotID,
            String bstrIPofAppServer,
            String bstrTypicalPortNumber,
            String bstrCipherKeyFromAppServer);

    public void providerCapabilityChanged(ICCNProviderCapability iCapability);

    /**
     * Separate name from the _V2 variant below, which takes one device plus its previous remote
     * destination entries instead of an array of devices.
     */
    public void ProviderDeviceConfigurationChanged(ICCNDevice ppDevices[]);

    /**
     * Twenty positional arguments with runs of Strings and booleans next to each other, so the
     * order must be matched exactly; the diverted-to partition and last diverter come as
     * UnicodeString rather than String.
     */
    public void ProviderCallPickupAlert(String sPartition,
            String sPartyDn,
            CCNGlobalCallID guiCallID,
            String sCallingPartyName,
            String sCallingPartyPartition,
            String sCalledPartyPartition,
            UnicodeString pDivertedToPartition,
            boolean bHasVmdnInfo,
            boolean bHasAltScriptInfo,
            int iPickupCallType,
            CCNPartyDnInfo callingPartyDnInfo,
            String sLcl,
            String sPIN,
            String sOli,
            UnicodeString pLastDiverter,
            boolean bBusy,
            boolean bPickupMechanism,
            int iPartyDivertReason,
            CCNPartyDnInfo redirectedPartyInfo,
            int dwPickupScope);

    /**
     * The pickup-alert count is delivered as a String, not an int.
     */
    public void ProviderPickupNotificationRegistrationClosedEvent(int ProviderIdentifier,
            String NumOfPickupAlertsInAddressString,
            String pickupAlertAddresses);

    public void ProviderAuthenticationInfoEvent(int ProviderAuthReason);

    public void ProviderDeviceConfigurationChanged_V2(ICCNDevice iDevice,
            CCNRemoteDestinationInfo oldRemoteDestInfo[]);

    public void DeviceOpenedTerminal(ICCNDevice iDevice,
            int i);

    public void ProviderDeviceIPAddressChanged(ICCNDevice iDevice);

    public void ProviderDeviceMultimediaCapabilityChanged(ICCNDevice iDevice);
    
    public void ProviderConnectedToLeastPriorityServer();

    /**
     * The reachable servers arrive as a String array; no count parameter accompanies it.
     */
    public void ProviderPrimaryNetworkReachable(String ServerList[]);
    
    public void ProviderFallbackToPrimaryNetworkCompleted();
}
