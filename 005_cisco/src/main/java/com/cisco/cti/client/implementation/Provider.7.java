/*
 * Turns provider-level protocol events into updates of the device map, per-device state and a few
 * shared fields, and reports the outcome to the ICCNProviderEvents observer. All work flows
 * through I(ProviderEvent), which picks one branch by the event's runtime class and then reads or
 * changes Device objects obtained from deviceMap by device name. Several fields carry state
 * between branches: devicePucMap holds a pending notification type per device name,
 * canObserveTerminalsWithRollOverMode holds the latest control bitmap, and close with
 * controlAnyDevice decides whether remote-destination changes reach the application. The
 * open-completed branch is where deviceMap and lineMap are assigned, and the device branches call
 * deviceMap without checking it for null.
 */
package com.cisco.cti.client.implementation;
import com.cisco.ccm.security.IAsymEncLogger;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNMultiMediaCapabilityInfo;
import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.CCNPickupGroup;
import com.cisco.cti.client.CCNRemoteDestinationInfo;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.client.OutOfServiceException;
import com.cisco.cti.protocol.DeviceInfo;
import com.cisco.cti.protocol.DeviceLineInfoEvent;
import com.cisco.cti.protocol.DeviceRegisteredEventWithLineInfo;
import com.cisco.cti.protocol.DeviceUnregisteredEvent;
import com.cisco.cti.protocol.LineInfo;
import com.cisco.cti.protocol.MessageOutputStream;
import com.cisco.cti.protocol.ProviderCallParkDNChangedEvent;
import com.cisco.cti.protocol.ProviderCallPickupAlertEvent;
import com.cisco.cti.protocol.ProviderCapabilitiesInfo;
import com.cisco.cti.protocol.ProviderClosedEvent;
import com.cisco.cti.protocol.ProviderDeviceConfigurationChangedEvent;
import com.cisco.cti.protocol.ProviderDeviceConfigurationChangedEvent_V2;
import com.cisco.cti.protocol.ProviderDeviceDeAcquiredEvent;
import com.cisco.cti.protocol.ProviderDeviceEMLoginStatusChangedEvent;
import com.cisco.cti.protocol.ProviderDeviceIPAddressChangedEvent;
import com.cisco.cti.protocol.ProviderDeviceLineAssociatedInfoEvent;
import com.cisco.cti.protocol.ProviderDeviceMultiMediaCapabilityChangedEvent;
import com.cisco.cti.protocol.ProviderEvent;
import com.cisco.cti.protocol.ProviderFeatureActivatedEvent;
import com.cisco.cti.protocol.ProviderFeatureActivationUnRegisteredEvent;
import com.cisco.cti.protocol.ProviderGetAllDevicesAndLinesCompletedEvent;
import com.cisco.cti.protocol.ProviderGetSingleDeviceAndLinesCompletedEvent;
import com.cisco.cti.protocol.ProviderGetSingleDeviceAndLinesRequest;
import com.cisco.cti.protocol.ProviderOpenCompletedEvent;
import com.cisco.cti.protocol.ProviderOutOfServiceEvent;
import com.cisco.cti.protocol.ProviderPickupNotificationRegistrationClosedEvent;
import com.cisco.cti.protocol.ProviderUserChangedEvent;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.SequenceFactory;
import com.cisco.cti.util.Token;
import com.cisco.cti.util.VectorLight;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Provider receives provider-level protocol events and keeps the device map, line map and
 * per-device state in step with them. It forwards changes to the ICCNProviderEvents listener held
 * in observer.
 */
public class Provider implements MessageHandler, ICCNProvider, CallOwner, IAsymEncLogger {
    private Token providerShutdownToken;
    /**
     * Connection whose IP traffic class is set from the precedenceValue of the open-completed
     * event; a failure to set it is only traced.
     */
    private Socket sock;
    private ReceiveThread receiveThread;
    private Provider$HeartbeatSendThread heartbeatSendThread;
    private Provider$ProviderRetryThread retryThread;
    private MessageOutputStream outputStream;
    /**
     * Receives every application callback made by I. Most branches call it directly, and only the
     * password-expiry path checks it for null, so it has to be set before events that reach those
     * calls arrive.
     */
    private ICCNProviderEvents observer;
    /**
     * Replaced by a new DeviceMap sized by totalControllableDevices when an open completes with
     * reason 0 while clear is false. Every device-related branch passes it a device name taken
     * from the event and branches on whether the result is null.
     */
    private DeviceMap deviceMap;
    /**
     * Replaced together with deviceMap on a successful open, using the same
     * totalControllableDevices count.
     */
    private LineMap lineMap;
    /**
     * When non-null after a ProviderCallParkDNChangedEvent, it is passed to OpenParkDns once the
     * park DNs have been closed and recreated.
     */
    private ICCNLineEvents parkDnObserver;
    private CallMap callMap;
    private final boolean eventThreadPeriodicWakeupEnabled;
    private final long eventThreadPeriodicWakeupInterval;
    private final boolean eventThreadQueueStatsEnabled;
    private final int eventThreadQueueSizeThreshold;
    private boolean callbackGuardEnabled;
    private final SequenceFactory sequenceFactory = new SequenceFactory();
    private int clientHeartbeatInterval;
    private boolean canSendRequests = false;
    /**
     * Set inside the providerOpenCompletedLock block as soon as an open-completed event arrives,
     * whatever its reason code.
     */
    private Condition providerOpenCondition;
    /**
     * Holds the latest open-completed event. It is written under the lock but read after the lock
     * is released, for map creation, password-expiry reporting and clusterID.
     */
    private ProviderOpenCompletedEvent providerOpenCompletedEvent = null;
    /**
     * Guards the pair providerOpenCompletedEvent and providerOpenCondition so code that locks the
     * same object sees both change together.
     */
    private final Object providerOpenCompletedLock = new Object();
    /**
     * Replaced by each non-ignored ProviderUserChangedEvent just before DNDOption() is called.
     */
    private ProviderCapabilitiesInfo providerCapabilitiesInfo;
    /**
     * Bitmask. Bits 1 and 2 make a user-change event call refreshDeviceRestriction, and the whole
     * value is XORed with the provider capability bitmask when the line-info branch computes a
     * device's current control ability.
     */
    private int canAppControlDevice = 0;
    /**
     * Holds CCNPickupGroup entries; a pickup registration closed event removes the matching group.
     * It shares its name with the canControlAnyDevice() method used in the heartbeat checks, which
     * is a separate member.
     */
    VectorLight canControlAnyDevice = new VectorLight();
    /**
     * Latest control-mode bitmap. Registered-with-line-info, line-info and user-changed events
     * each overwrite it; bit 1 is tested for user-change filtering and bit 2 for the heartbeat
     * signal.
     */
    private int canObserveTerminalsWithRollOverMode;
    /**
     * Maps a device name to an Integer notification type. User-change events write entries;
     * unregister events read them without removing, and device line-info events read them and
     * remove them after a successful update.
     */
    private Hashtable devicePucMap;
    /**
     * While false, an open-completed event with reason 0 rebuilds the maps and notifies the
     * observer. While true, the line-info branch may reset an active remote destination; its
     * traces call that state a retry.
     */
    private boolean clear = false;
    /**
     * Set once a device's line info is complete (moreLines false), the control bitmap has bit 2,
     * canControlAnyDevice() returns true and the condition exists.
     */
    private Condition clientHeartbeat;
    /**
     * Starts true and picks how a failed DeviceLineInfoEvent is handled: true records the device
     * name in configuredPorts, false starts or reuses the retry thread.
     */
    private boolean clone = true;
    /**
     * Set when a ProviderGetAllDevicesAndLinesCompletedEvent arrives whose requestId equals
     * contains. While it tests true and that event's result is 0, remote-destination changes are
     * reported to the application.
     */
    private Condition close = null;
    /**
     * Names of devices whose DeviceLineInfoEvent failed while clone was true; a second failure for
     * a name already listed sets containsIgnoreCase instead of adding a duplicate.
     */
    private VectorLight configuredPorts = new VectorLight();
    /**
     * Request id that a ProviderGetAllDevicesAndLinesCompletedEvent must carry before close is
     * set.
     */
    private int contains;
    /**
     * Becomes true when the same device name fails a DeviceLineInfoEvent twice while clone is
     * true; the trace at that point says failed devices remain.
     */
    private boolean containsIgnoreCase = false;
    /**
     * Last all-devices completed event, stored whether or not its requestId matches contains; its
     * result must be 0 for remote-destination changes to be reported.
     */
    private ProviderGetAllDevicesAndLinesCompletedEvent controlAnyDevice = null;
    /**
     * Retry thread created and started once, on the first failed DeviceLineInfoEvent while clone
     * is false, with that device's name; later failures only call startRetryingFetch on it.
     */
    private Provider$RetryFetchThread controlModeBitMap;
    /**
     * Device names removed once their DeviceLineInfoEvent has been applied by
     * updateDevicesAndLines without an exception.
     */
    private VectorLight copyInto = new VectorLight();
    /**
     * One-shot flag so the retry thread is created only once. It shares its name with the
     * createDeviceInfo(event) method that builds a DeviceInfo.
     */
    private boolean createDeviceInfo = false;
    /**
     * Set when a registration event brings a hunt log status that differs from the device's stored
     * one, so C is called with that status after the DeviceRegistered callback; then it is
     * cleared.
     */
    private boolean ctiImplDebugTrace = false;
    private String serverCertificate;
    /**
     * Copied from every open-completed event, whatever its reason code.
     */
    private String clusterID;
    /**
     * Trace sink. Most traces are wrapped in protocolDebugTraceEnabled() checks, while errorTrace
     * calls and a few protocolDebugTrace calls run unguarded.
     */
    CTITraceModule out;
    private boolean canModifyCallingParty;
    private String deviceName;
    int waitForIncrement;
    private boolean deviceRegistrationStatus = false;

    /**
     * Single entry point for provider events. The instanceof tests run in order and only the first
     * match executes, so an event whose class extends one tested earlier is handled by that
     * earlier branch; an event matching no branch is ignored. Exceptions thrown by observer
     * callbacks are not caught here, except in the few steps wrapped in try blocks.
     */
    final void I(ProviderEvent event) {
        if (event instanceof ProviderOpenCompletedEvent) {
            // The open-completed event is stored and providerOpenCondition is set while holding
            // providerOpenCompletedLock, so both change together for code that locks the same object.
            synchronized (this.providerOpenCompletedLock) {
                this.providerOpenCompletedEvent = (ProviderOpenCompletedEvent) event;
                this.providerOpenCondition.set();
                try {
                    // Socket.setTrafficClass takes a value from 0 to 255. A SocketException is
                    // traced and swallowed, so the rest of the open handling still runs.
                    this.sock.setTrafficClass(this.providerOpenCompletedEvent.precedenceValue);

                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace("QoS parameter Set To" + this.providerOpenCompletedEvent.precedenceValue);
                    }
                } catch (SocketException se) {
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace("Unable to Set QoS parameter" + se.getMessage());
                    }
                }
            }

            // A non-zero reason, or clear being true, keeps the existing maps and skips the
            // ProviderOpenCompleted callback, but the password-expiry and clusterID steps below
            // still run.
            if (!this.clear && this.providerOpenCompletedEvent.reason == 0) {
                this.deviceMap = new DeviceMap(this, this.providerOpenCompletedEvent.totalControllableDevices);
                this.lineMap = new LineMap(this.providerOpenCompletedEvent.totalControllableDevices);
                this.observer.ProviderOpenCompleted(this.providerOpenCompletedEvent.providerId, this.providerOpenCompletedEvent.loginUserName, this.providerOpenCompletedEvent.totalControllableDevices);
            }

            // Any value other than -1 is forwarded unchanged, for example 5 gives
            // ProviderAuthenticationInfoEvent(5). A value of -1 falls through to the reason check,
            // which reports -1 only for the two listed reason codes and only when observer is
            // non-null.
            int daysUntilPasswordExpiry = this.providerOpenCompletedEvent.daysUntilPasswordExpiry;
            if (daysUntilPasswordExpiry != -1) {
                this.observer.ProviderAuthenticationInfoEvent(daysUntilPasswordExpiry);
            } else if (this.observer != null
                    && (this.providerOpenCompletedEvent.reason == -1932787427 || this.providerOpenCompletedEvent.reason == -1932787426)) {
                this.observer.ProviderAuthenticationInfoEvent(-1);
            }

            this.clusterID = this.providerOpenCompletedEvent.clusterID;
        } else if (event instanceof DeviceUnregisteredEvent) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received DeviceUnregisteredEvent");
            }

            DeviceUnregisteredEvent unregisteredEvent = (DeviceUnregisteredEvent) event;
            DeviceInfo deviceInfo = unregisteredEvent.deviceInfo;
            // The result may be null for an unknown device name. Each later step checks it, and
            // the final three-way choice depends on it.
            Device device = this.deviceMap.I(deviceInfo.name);
            String unicodeDisplayName = unregisteredEvent.loginUserID.unicodedisplayName;
            int reason = unregisteredEvent.reason;
            // The notification type comes from devicePucMap, which the ProviderUserChangedEvent branch
            // fills. It may be null when no entry exists.
            Integer notificationType = (Integer) this.devicePucMap.get(deviceInfo.name);
            // The bridge flag and B(false) are applied before the refetch request and the removal
            // decision below.
            if (device != null) {
                device.setBuiltInBridgeEnabled(deviceInfo.isBIBEnabled);
                device.B(false);
            }

            // A pending type of 2 with reason 0 sends a single-device fetch for this name. A
            // CCNException is reduced to its HResult in a trace and is not rethrown, so the branch
            // carries on.
            if (notificationType != null && notificationType.intValue() == 2 && reason == 0) {
                try {
                    this.Z(new ProviderGetSingleDeviceAndLinesRequest(this.I(), deviceInfo.name));
                } catch (CCNException e) {
                    int hResult = e.getHResult();
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace(this + "Error with device: " + deviceInfo.name + " with error: " + hResult);
                    }
                }
            }

            // Exactly one path runs. Reason 3 on a known device whose control flag is 0 goes to
            // DeviceOpenedTerminal, traced as removing a hoteled device. Any other known device
            // goes to GetLines, and an unknown device goes to LineActivated. For example reason 3
            // with control flag 4 takes the GetLines path.
            if (reason == 3 && device != null && device.getDeviceControlFlag() == 0) {
                if (this.out.protocolDebugTraceEnabled()) {
                    this.out.protocolDebugTrace(this + " Removing hoteled device \"" + deviceInfo.name + "\"");
                }

                // The control flag passed here is always 0, since the condition above required it.
                this.DeviceOpenedTerminal(deviceInfo, true, device.getDeviceControlFlag(), 2);
            } else if (device != null) {
                this.GetLines(device, unregisteredEvent);
            } else {
                this.LineActivated(unregisteredEvent);
            }
        } else if (event instanceof DeviceRegisteredEventWithLineInfo) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received DeviceRegisteredEventWithLineInfo");
            }

            DeviceRegisteredEventWithLineInfo registeredEvent = (DeviceRegisteredEventWithLineInfo) event;
            Device device = this.deviceMap.I(registeredEvent.deviceName);
            // An unknown device is skipped with an unguarded trace; the trace text says the device
            // is expected to arrive through a DeviceLineInfoEvent first.
            if (device == null) {
                this.out.protocolDebugTrace(this + " Received DeviceRegisteredEventWithLineInfo for: " + registeredEvent.deviceName + " but will ignore this event until we get the DeviceLineInfoEvent.");
            } else {
                int eventContent = registeredEvent.eventContent;
                boolean moreLines = registeredEvent.moreLines;
                // eventContent 0 is an error, exactly 8 means line info only, and anything else is
                // treated as device info, with bit 16 adding remote destinations. For example 24
                // is not 8, so it takes the device path, and 24 & 16 = 16 so remote destinations
                // are processed too.
                if (eventContent == 0) {
                    this.out.errorTrace("ERROR: DeviceRegisteredEventWithLineInfo received contains neither device or line info!!!");
                } else if (eventContent == 8) {
                    LineInfo[] lineInfo = registeredEvent.lineInfo;
                    Device lineOwner = this.deviceMap.I(registeredEvent.deviceName);
                    if (lineOwner != null) {
                        lineOwner.I(lineInfo, moreLines);
                    } else {
                        this.out.errorTrace("ERROR: DeviceRegisteredEventWithLineInfo with line info only received without corresponding device info!!!");
                    }
                } else {
                    // newInfo holds the values from the event. It is compared with the device's
                    // current values before the setters below overwrite them, so the comparisons
                    // must stay ahead of those setters.
                    DeviceInfo newInfo = this.createDeviceInfo(registeredEvent);
                    String unicodeDisplayName = registeredEvent.deviceRegistrationInfo.unicodeLoginUserID.unicodedisplayName;
                    int registerReason = registeredEvent.registerReason;
                    int mediaTermination = registeredEvent.deviceRegistrationInfo.mediaTermination;
                    int ctiControllable = registeredEvent.deviceRegistrationInfo.CtiControllable;
                    // The protocol is captured before setProtocol runs, because the type 503
                    // switch below compares old and new protocol.
                    int oldProtocol = device.getProtocol();
                    int newProtocol = registeredEvent.protocol;
                    LineInfo[] lineInfo = registeredEvent.lineInfo;
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device Type=" + device.getType() + ",TypeName=" + device.getTypeName() + ",Protocol=" + device.getProtocol() + ",DeviceHandle=" + device.I() + ",isRegistered=" + device.isRegistered() + ",isRegisteredExtendByThisApp=" + device.isRegisteredExtendByThisApp() + ",RegistrationType=" + device.getRegistrationType() + ",isOpen=" + device.isOpen() + ",isControlled=" + device.isControlled() + ",isRestricted=" + device.isRestricted() + ",AllowsRegistration=" + device.getAllowsRegistration() + ")");
                    }

                    device.setProtocol(newProtocol);
                    // The event's control bitmap overwrites the shared field and the device's
                    // control flag.
                    this.canObserveTerminalsWithRollOverMode = registeredEvent.controlModeBitMap;
                    device.setDeviceControlFlag(this.canObserveTerminalsWithRollOverMode);
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: NewInfo IsRestricted=" + newInfo.isRestricted + " RoleOverMode=" + newInfo.roleOverMode + " Protocol=" + device.getProtocol() + ", OldInfo IsRestricted=" + device.isRestricted() + " RoleOverMode=" + device.getRoleOverMode() + " Protocol=" + oldProtocol);
                    }

                    device.setRegistrationType(mediaTermination);
                    device.setIPAddressingMode(newInfo.ipAddressingMode);
                    device.setBuiltInBridgeEnabled(newInfo.isBIBEnabled);
                    // Mode 2 stores both addresses, mode 0 stores IPv4 and sets IPv6 to null, and
                    // mode 1 stores IPv6 and sets IPv4 to 0. Any other mode leaves the registered
                    // mode and both stored addresses unchanged.
                    if (registeredEvent.deviceRegistrationInfo.activeIpAddrMode == 2) {
                        device.setRegisteredIPAddressingMode(registeredEvent.deviceRegistrationInfo.activeIpAddrMode);
                        device.setIPV4Address(registeredEvent.deviceRegistrationInfo.ipV4Addr);
                        device.setIPV6Address(registeredEvent.deviceRegistrationInfo.ipV6Addr);
                    } else if (registeredEvent.deviceRegistrationInfo.activeIpAddrMode == 0) {
                        device.setRegisteredIPAddressingMode(registeredEvent.deviceRegistrationInfo.activeIpAddrMode);
                        device.setIPV4Address(registeredEvent.deviceRegistrationInfo.ipV4Addr);
                        device.setIPV6Address(null);
                    } else if (registeredEvent.deviceRegistrationInfo.activeIpAddrMode == 1) {
                        device.setRegisteredIPAddressingMode(registeredEvent.deviceRegistrationInfo.activeIpAddrMode);
                        device.setIPV6Address(registeredEvent.deviceRegistrationInfo.ipV6Addr);
                        device.setIPV4Address(0);
                    }

                    device.setDeviceUserPolicy(registeredEvent.deviceRegistrationInfo.deviceUserPolicy);
                    device.setDeviceAppPolicy(registeredEvent.deviceRegistrationInfo.deviceAppPolicy);
                    // Remote destinations are kept only for device type 635 or protocol 3, and the
                    // protocol tested is the new one set above. For example type 503 with protocol
                    // 3 takes the remote-destination path, and type 503 with protocol 1 has its
                    // list cleared.
                    if (device.getType() != 635 && device.getProtocol() != 3) {
                        if (this.out.protocolDebugTraceEnabled()) {
                            this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device (type:" + device.getType() + ") does not support RD");
                        }

                        device.setDeviceRemoteDestinations((CCNRemoteDestinationInfo[]) null);
                    } else {
                        // the application is only notified once the initial device fetch has completed successfully
                        boolean notifyApplication = false;
                        if (this.close != null && this.close.test() && this.controlAnyDevice != null && this.controlAnyDevice.result == 0) {
                            notifyApplication = true;
                        }

                        if (this.out.protocolDebugTraceEnabled()) {
                            this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device (type:" + device.getType() + ") support RD");
                        }

                        if (16 == (eventContent & 16)) {
                            if (this.out.protocolDebugTraceEnabled()) {
                                this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: eventContent contains REMOTE_DESTINATION_INFO. Setting device with RDs.");
                            }

                            // The old list is read before the new one is stored so the two can be
                            // compared. The new array comes from OpenParkDns applied to the
                            // event's remote destination info.
                            CCNRemoteDestinationInfo[] oldRemoteDestinations = device.getAllRemoteDestinations();
                            CCNRemoteDestinationInfo[] newRemoteDestinations = this.OpenParkDns(registeredEvent.remoteDestinationsInfo);
                            device.setDeviceRemoteDestinations(newRemoteDestinations);
                            // The semaphore is signalled after every remote-destination update,
                            // whether or not the list actually changed.
                            device.notifyProviderDeviceConfigurationChangedEvent_V2_Semaphore();
                            if (this.out.protocolDebugTraceEnabled()) {
                                this.out.protocolDebugTrace(this + " DeviceRegisteredEventWithLineInfo event. Notify ProviderDeviceConfigurationChangedEvent_V2_Semaphore.");
                            }

                            // Only some transitions notify the application: null to null and null
                            // to a list are only traced, a list to null reports null, a length
                            // change reports the new list, and equal lengths are compared entry by
                            // entry. Each notification also needs notifyApplication.
                            if (oldRemoteDestinations == null) {
                                if (newRemoteDestinations == null) {
                                    if (this.out.protocolDebugTraceEnabled()) {
                                        this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device remains having no RD.");
                                    }
                                } else if (this.out.protocolDebugTraceEnabled()) {
                                    this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device originally has no RD, now it has " + newRemoteDestinations.length + " RDs");
                                }
                            } else if (newRemoteDestinations == null) {
                                if (this.out.protocolDebugTraceEnabled()) {
                                    this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device originally has " + oldRemoteDestinations.length + " RDs, now it has no RD.");
                                }

                                if (notifyApplication) {
                                    this.observer.ProviderDeviceConfigurationChanged_V2(device, (CCNRemoteDestinationInfo[]) null);
                                }
                            } else {
                                if (oldRemoteDestinations.length == newRemoteDestinations.length) {
                                    // For each old entry the inner loop scans the new list, resets
                                    // matched and breaks on the first equal entry, and sets
                                    // rdChanged on reaching the last index without a match. For
                                    // example old [A,B] against new [B,A] finds both, so nothing
                                    // changes, while old [A,B] against new [B,C] fails on A. Only
                                    // containment of each old entry is checked, so old [A,A]
                                    // against new [A,B] also counts as unchanged.
                                    boolean matched = false;
                                    boolean rdChanged = false;

                                    // an old RD that matches no new RD means the list changed
                                    for (int oldIndex = 0; oldIndex < oldRemoteDestinations.length; ++oldIndex) {
                                        for (int newIndex = 0; newIndex < newRemoteDestinations.length; ++newIndex) {
                                            if (newRemoteDestinations[newIndex].equals(oldRemoteDestinations[oldIndex])) {
                                                matched = true;
                                            }

                                            if (matched) {
                                                matched = false;
                                                break;
                                            }

                                            if (newIndex == newRemoteDestinations.length - 1 && !matched) {
                                                rdChanged = true;
                                            }
                                        }

                                        if (rdChanged) {
                                            break;
                                        }
                                    }

                                    if (rdChanged) {
                                        if (this.out.protocolDebugTraceEnabled()) {
                                            this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device's RD(s) has changed..");
                                        }

                                        if (notifyApplication) {
                                            this.observer.ProviderDeviceConfigurationChanged_V2(device, newRemoteDestinations);
                                        }
                                    } else if (this.out.protocolDebugTraceEnabled()) {
                                        this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device's RD(s) has no changes, no need to notify application.");
                                    }
                                } else {
                                    if (this.out.protocolDebugTraceEnabled()) {
                                        this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device's RD(s) has changed.");
                                    }

                                    if (notifyApplication) {
                                        this.observer.ProviderDeviceConfigurationChanged_V2(device, newRemoteDestinations);
                                    }
                                }
                            }
                        } else if (this.out.protocolDebugTraceEnabled()) {
                            this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: eventContent (" + eventContent + ") does not contain REMOTE_DESTINATION_INFO");
                        }
                    }

                    // The multimedia capability is replaced with the value
                    // ProviderAuthenticationInfoEvent builds from the event's capability bitmask,
                    // video capability, telepresence info and screen count.
                    device.setMultiMediaCapabilityInfo(this.ProviderAuthenticationInfoEvent(registeredEvent.deviceRegistrationInfo.deviceMultiMediaCapabilityBitMask, registeredEvent.deviceRegistrationInfo.deviceMultiMediaCapability.videoCapability, registeredEvent.deviceRegistrationInfo.deviceMultiMediaCapability.telepresenceInfo, registeredEvent.deviceRegistrationInfo.deviceMultiMediaCapability.screenCount));
                    // Restriction is re-evaluated only when the CTI-controllable value changes, or
                    // when control ability computed from the new info differs from control ability
                    // computed from the device's current values, both using the same provider
                    // capability bitmask.
                    if (ctiControllable != device.getCtiControl() || device.canAppControlDevice(this.getProviderCapabilityBitmask(), newInfo.supportsFeature, newInfo.roleOverMode, newInfo.isRestricted) != device.canAppControlDevice(this.getProviderCapabilityBitmask(), device.getSupportsFeature(), device.getRoleOverMode(), device.isRestricted())) {
                        // The reason code is picked by precedence: a change in the restricted flag
                        // first, then a difference that remains when restriction is forced to
                        // false, otherwise the third code.
                        int restrictionReason;
                        if (newInfo.isRestricted != device.isRestricted()) {
                            restrictionReason = -1932787502;
                        } else if (device.canAppControlDevice(this.getProviderCapabilityBitmask(), newInfo.supportsFeature, newInfo.roleOverMode, false) != device.canAppControlDevice(this.getProviderCapabilityBitmask(), device.getSupportsFeature(), device.getRoleOverMode(), false)) {
                            restrictionReason = -1932787472;
                        } else {
                            restrictionReason = -1932787688;
                        }

                        // The canOpen result is captured before the new values are applied, so the
                        // check after them can tell whether the device moved between openable and
                        // not openable.
                        boolean wasRestricted;
                        if (device.canOpen()) {
                            wasRestricted = false;
                        } else {
                            wasRestricted = true;
                        }

                        device.C(newInfo.isRestricted);
                        device.setCtiControl(ctiControllable);
                        device.I(newInfo.roleOverMode);
                        device.setSupportsFeature(newInfo.supportsFeature);
                        // A device that is not openable afterwards always gets disableReOpen, but
                        // the DeviceRestricted callback and the per-line restriction happen only
                        // when it was openable before. A device that becomes openable gets
                        // DeviceActivated, and one that stays openable gets neither callback.
                        if (!device.canOpen()) {
                            device.disableReOpen();
                            if (!wasRestricted) {
                                this.observer.DeviceRestricted(device, restrictionReason);
                                Enumeration lines = device.EnumerateLines();

                                while (lines.hasMoreElements()) {
                                    Line line = (Line) lines.nextElement();
                                    // Null lines and lines already restricted are skipped, so each
                                    // line gets LineRestricted at most once for this change.
                                    if (line != null && !line.isRestricted()) {
                                        line.setIsRestricted(true);
                                        line.disableReOpen();
                                        this.observer.LineRestricted(device, line, restrictionReason);
                                    }
                                }
                            }
                        } else if (wasRestricted) {
                            this.observer.DeviceActivated(device);
                        }
                    }

                    // Lines are passed to the device only after the restriction handling, followed
                    // by B(true).
                    device.I(lineInfo, moreLines);
                    device.B(true);
                    // updateHuntLogStatus runs in both cases. Only a change sets
                    // ctiImplDebugTrace, which makes C run with the new status after the
                    // DeviceRegistered callback.
                    if (device.getHuntLogStatus() != registeredEvent.deviceRegistrationInfo.huntLogStatus) {
                        if (this.out.protocolDebugTraceEnabled()) {
                            this.out.protocolDebugTrace("regEventWithLineInfo.deviceRegistrationInfo.huntLogStatus" + registeredEvent.deviceRegistrationInfo.huntLogStatus);
                        }

                        device.updateHuntLogStatus(registeredEvent.deviceRegistrationInfo.huntLogStatus);
                        this.ctiImplDebugTrace = true;
                    } else {
                        device.updateHuntLogStatus(registeredEvent.deviceRegistrationInfo.huntLogStatus);
                    }

                    // For device type 503 the terminal is rebuilt only when the protocol changed.
                    // For example old 1 with new 3 is traced as a switch into Extend mode, old 3
                    // with new 1 as a switch back, and equal protocols skip the rebuild.
                    if (device.getType() == 503) {
                        boolean needSwitch = true;
                        if (newProtocol == oldProtocol) {
                            needSwitch = false;
                        }

                        if (this.out.protocolDebugTraceEnabled()) {
                            if (!needSwitch) {
                                this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device registered in the same mode with protocol " + newProtocol + ", no need to switch its terminal type.");
                            } else if (needSwitch && newProtocol == 3) {
                                this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device registered in Extend mode, update device protocol from " + oldProtocol + " to " + newProtocol + ", and switch its terminal type from CiscoTerminal to CiscoRemoteTerminal.");
                            } else {
                                this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device registered in Softphone/Deskphone mode, update device protocol from " + oldProtocol + " to " + newProtocol + ", and switch its terminal type from CiscoRemoteTerminal to CiscoTerminal.");
                            }
                        }

                        if (needSwitch) {
                            try {
                                if (this.out.protocolDebugTraceEnabled()) {
                                    this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Recreating CUCSF terminal with new protocol and terminal type.");
                                }

                                // The device is closed first only if it is open and the
                                // registration was not started by this app. Any exception from the
                                // close is swallowed so the rebuild still runs; only exceptions
                                // other than OutOfServiceException are traced.
                                if (device.isOpen() && !device.isRegisteredExtendByThisApp()) {
                                    if (this.out.protocolDebugTraceEnabled()) {
                                        this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Registration not initiated by this app, first close device and lines if opened ...");
                                    }

                                    try {
                                        device.CloseForProtocolSwitchover();
                                    } catch (Exception e) {
                                        if (!(e instanceof OutOfServiceException)) {
                                            this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Caught OutOfServiceException while closing device for protocol switchover, exception: " + e);
                                        }
                                    }
                                }

                                if (this.out.protocolDebugTraceEnabled()) {
                                    this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Remove existing terminal from device, then add new terminal based on new protocol (" + newProtocol + ")");
                                }

                                // The traces describe removing the existing terminal and adding
                                // one for the new protocol, so setProtocol sits between
                                // EnumerateDevices and EnumerateLines.
                                this.EnumerateDevices(device, 0);
                                device.setProtocol(newProtocol);
                                this.EnumerateLines(device, 0);
                                // Any protocol other than 3 clears both per-app flags, the
                                // registered-by-this-app flag and the last-to-set-active-RD flag.
                                if (newProtocol != 3) {
                                    device.setIsRegisteredExtendByThisApp(false);
                                    device.setIsMyAppLastToSetActiveRD(false);
                                }

                                // The device is looked up again by name so the rest of the branch
                                // uses whatever the map holds after the rebuild. When nothing is
                                // found the method returns, and the DeviceRegistered callback is
                                // never made.
                                device = this.deviceMap.I(registeredEvent.deviceName);
                                if (device == null) {
                                    if (this.out.protocolDebugTraceEnabled()) {
                                        this.out.protocolDebugTrace(this + " DeviceRegisteredEventWithLineInfo event: ERROR!! Device not found in device map!! Device (" + registeredEvent.deviceName + ") failed to recreate terminal type!!!");
                                    }

                                    return;
                                }
                            } catch (Exception e) {
                                if (this.out.protocolDebugTraceEnabled()) {
                                    this.out.protocolDebugTrace(this + " Exception error in recreating terminal for CUCSF registration (Device: " + device.getName() + "): " + e);
                                }
                            }
                        } else if (this.out.protocolDebugTraceEnabled()) {
                            this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: No switching.");
                        }

                        // When this app registered the device in Extend mode,
                        // EnumerateParkDns(device, 0) runs; the trace describes it as reopening
                        // the terminal and lines.
                        if (device.isRegisteredExtendByThisApp()) {
                            if (this.out.protocolDebugTraceEnabled()) {
                                this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Re-open device terminal and lines, if previously closed ...");
                            }

                            this.EnumerateParkDns(device, 0);
                        }
                    }

                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace(this + " " + device + " DeviceRegisteredEventWithLineInfo event: Device Type=" + device.getType() + ",TypeName=" + device.getTypeName() + ",Protocol=" + device.getProtocol() + ",DeviceHandle=" + device.I() + ",isRegistered=" + device.isRegistered() + ",isRegisteredExtendByThisApp=" + device.isRegisteredExtendByThisApp() + ",RegistrationType=" + device.getRegistrationType() + ",isOpen=" + device.isOpen() + ",isControlled=" + device.isControlled() + ",isRestricted=" + device.isRestricted() + ",AllowsRegistration=" + device.getAllowsRegistration() + ")");
                    }

                    // The application hears of the registration only after all device updates
                    // above, including any terminal rebuild.
                    this.observer.DeviceRegistered(device, registerReason, unicodeDisplayName, mediaTermination, registeredEvent.deviceRegistrationInfo.encodingType, newInfo.locale, ctiControllable);
                    // The changed hunt log status is applied through C only after the callback,
                    // and the flag is cleared so the next event starts clean.
                    if (this.ctiImplDebugTrace) {
                        device.C(registeredEvent.deviceRegistrationInfo.huntLogStatus);
                        this.ctiImplDebugTrace = false;
                    }
                }
            }
        } else if (event instanceof DeviceLineInfoEvent) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received DeviceLineInfoEvent");
            }

            DeviceLineInfoEvent lineInfoEvent = (DeviceLineInfoEvent) event;
            int eventStatusCode = lineInfoEvent.eventStatusCode;
            // A non-zero status code means the fetch for this device failed, and none of the
            // device or line info in the event is applied.
            if (eventStatusCode != 0) {
                if (this.out.protocolDebugTraceEnabled()) {
                    this.out.protocolDebugTrace(this + "Error with DeviceLineInfoEvent received for device: " + lineInfoEvent.deviceName + " with error: " + eventStatusCode);
                }

                // While clone is true, a device's first failure records its name and a repeated
                // failure sets containsIgnoreCase. For example failing A adds A, failing A again
                // sets the flag, and failing B adds B.
                if (this.clone) {
                    if (!this.configuredPorts.contains(lineInfoEvent.deviceName)) {
                        this.configuredPorts.addElement(lineInfoEvent.deviceName);
                    } else {
                        if (this.out.protocolDebugTraceEnabled()) {
                            this.out.protocolDebugTrace(this + "There are still failed devices, throwing error.");
                        }

                        this.containsIgnoreCase = true;
                    }
                } else {
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace(this + "Error with DeviceLineInfoEvent, retry fetch for device: " + lineInfoEvent.deviceName);
                    }

                    // While clone is false, the first failure creates and starts one retry thread
                    // for that device name. Any later failure, even for another device, only calls
                    // startRetryingFetch on the same thread, so the later name is not passed to
                    // it.
                    if (!this.createDeviceInfo) {
                        this.createDeviceInfo = true;
                        this.controlModeBitMap = new Provider$RetryFetchThread(this, lineInfoEvent.deviceName);
                        this.controlModeBitMap.start();
                        this.controlModeBitMap.startRetryingFetch();
                    } else if (this.controlModeBitMap != null) {
                        this.controlModeBitMap.startRetryingFetch();
                    }
                }
            } else {
                int eventContent = lineInfoEvent.eventContent;
                boolean moreLines = lineInfoEvent.moreLines;
                // 0 is an error, exactly 8 means line info only, device type 36235 is skipped, and
                // any other content goes through the full device update below.
                if (eventContent == 0) {
                    this.out.errorTrace("ERROR: DeviceLineInfoEvent received contains neither device or line info!!!");
                } else if (eventContent == 8) {
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace(this + " Received DeviceLineInfoEvent with Line Info only");
                    }

                    LineInfo[] lineInfo = lineInfoEvent.lineInfo;
                    // The control bitmap is stored even for a line-only event, before the device
                    // is looked up.
                    this.canObserveTerminalsWithRollOverMode = lineInfoEvent.controlModeBitMap;
                    Device device = this.deviceMap.I(lineInfoEvent.deviceName);
                    if (device != null) {
                        device.I(lineInfo, moreLines);
                        // Bit 2 of the bitmap is required. For example a bitmap of 3 gives 3 & 2 =
                        // 2, so once moreLines is false and canControlAnyDevice() returns true the
                        // heartbeat condition is set.
                        if ((this.canObserveTerminalsWithRollOverMode & 2) == 2 && this.canControlAnyDevice() && this.clientHeartbeat != null && !moreLines) {
                            this.clientHeartbeat.set();
                        }
                    } else {
                        this.out.errorTrace("ERROR: DeviceLineInfoEvent with line info only received without corresponding device info!!!");
                    }
                } else if (lineInfoEvent.deviceInfoStatic.deviceType == 36235) {
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace(this + " Ignoring DeviceLineInfoEvent for CTI Spark Device");
                    }
                } else {
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace(this + " Received DeviceLineInfoEvent with device only info or both device/line info");
                    }

                    // newInfo is built from the event before updateDevicesAndLines runs, so the
                    // restriction comparison below can check it against the device's stored
                    // values.
                    DeviceInfo newInfo = this.createDeviceInfo(lineInfoEvent);
                    int registrationStatus = lineInfoEvent.deviceRegistrationStatus;
                    LineInfo[] lineInfo = lineInfoEvent.lineInfo;
                    this.canObserveTerminalsWithRollOverMode = lineInfoEvent.controlModeBitMap;

                    try {
                        // The pending notification type defaults to 0 when no entry exists. It is
                        // removed only after updateDevicesAndLines returns. If that call throws,
                        // the entry in devicePucMap and the copyInto entry both stay, and the error is
                        // only traced.
                        Integer notificationType = (Integer) this.devicePucMap.get(newInfo.name);
                        this.updateDevicesAndLines(newInfo, lineInfo, true, this.canObserveTerminalsWithRollOverMode, notificationType == null ? 0 : notificationType.intValue(), moreLines);
                        this.devicePucMap.remove(newInfo.name);
                        if (this.copyInto.contains(newInfo.name)) {
                            this.copyInto.removeElement(newInfo.name);
                        }
                    } catch (Exception e) {
                        if (this.out.protocolDebugTraceEnabled()) {
                            this.out.protocolDebugTrace("ERROR in updateDevicesAndLines: " + e.toString());
                        }
                    }

                    // The lookup runs after updateDevicesAndLines, so it reflects whatever that
                    // call left in the map. A missing device ends the branch with only a trace.
                    Device device = this.deviceMap.I(lineInfoEvent.deviceName);
                    if (device != null) {
                        device.setIPAddressingMode(newInfo.ipAddressingMode);
                        // The current-state side uses canAppControlDevice XOR the capability
                        // bitmask, and the new-info side uses the plain bitmask. For example, with
                        // a field value of 1 and a bitmask of 5, the current side is computed with
                        // 4. With a field value of 0 both sides use the same bitmask.
                        if (device.canAppControlDevice(this.canAppControlDevice ^ this.getProviderCapabilityBitmask(), device.getSupportsFeature(), device.getRoleOverMode(), device.isRestricted()) != device.canAppControlDevice(this.getProviderCapabilityBitmask(), newInfo.supportsFeature, newInfo.roleOverMode, newInfo.isRestricted)) {
                            // The first code is the default and also covers a change in the
                            // restricted flag. The second code is chosen only when restriction is
                            // unchanged and the comparison with restriction forced to false still
                            // differs.
                            int restrictionReason = -1932787502;
                            if (device.isRestricted() != newInfo.isRestricted) {
                                restrictionReason = -1932787502;
                            } else if (device.canAppControlDevice(this.canAppControlDevice ^ this.getProviderCapabilityBitmask(), device.getSupportsFeature(), device.getRoleOverMode(), false) != device.canAppControlDevice(this.getProviderCapabilityBitmask(), newInfo.supportsFeature, newInfo.roleOverMode, false)) {
                                restrictionReason = -1932787472;
                            }

                            // The new values decide the callback: not controllable gives
                            // disableReOpen followed by DeviceRestricted, and controllable gives
                            // DeviceActivated.
                            if (!device.canAppControlDevice(this.getProviderCapabilityBitmask(), newInfo.supportsFeature, newInfo.roleOverMode, newInfo.isRestricted)) {
                                device.disableReOpen();
                                this.observer.DeviceRestricted(device, restrictionReason);
                            } else {
                                this.observer.DeviceActivated(device);
                            }
                        }

                        // The device's stored values are overwritten only after the comparison
                        // above, which reads the old ones.
                        device.I(newInfo.roleOverMode);
                        device.setSupportsFeature(newInfo.supportsFeature);
                        device.setBuiltInBridgeEnabled(newInfo.isBIBEnabled);
                        device.C(newInfo.isRestricted);
                        device.setDeviceControlFlag(this.canObserveTerminalsWithRollOverMode);
                        device.setTypeName(newInfo.devTypeName);
                        // The same rule as for registration events applies: only type 635 or
                        // protocol 3 keeps remote destinations.
                        if (device.getType() != 635 && device.getProtocol() != 3) {
                            if (this.out.protocolDebugTraceEnabled()) {
                                this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: Device (type:" + device.getType() + ") does not support RD");
                            }

                            device.setDeviceRemoteDestinations((CCNRemoteDestinationInfo[]) null);
                        } else {
                            boolean notifyApplication = false;
                            if (this.close != null && this.close.test() && this.controlAnyDevice != null && this.controlAnyDevice.result == 0) {
                                notifyApplication = true;
                            }

                            if (this.out.protocolDebugTraceEnabled()) {
                                this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: Device (type:" + device.getType() + ") support RD");
                            }

                            if (16 == (eventContent & 16)) {
                                if (this.out.protocolDebugTraceEnabled()) {
                                    this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: eventContent contains REMOTE_DESTINATION_INFO. Setting device with RDs.");
                                }

                                // The active list is captured before the new list is stored,
                                // because the retry reset below needs the number of the previously
                                // active destination.
                                CCNRemoteDestinationInfo[] activeRemoteDestinations = device.getActiveRemoteDestinations();
                                CCNRemoteDestinationInfo[] oldRemoteDestinations = device.getAllRemoteDestinations();
                                CCNRemoteDestinationInfo[] newRemoteDestinations = this.OpenParkDns(lineInfoEvent.remoteDestinationsInfo);
                                device.setDeviceRemoteDestinations(newRemoteDestinations);
                                device.notifyProviderDeviceConfigurationChangedEvent_V2_Semaphore();
                                if (this.out.protocolDebugTraceEnabled()) {
                                    this.out.protocolDebugTrace(this + " DeviceLineInfoEvent event. Notify ProviderDeviceConfigurationChangedEvent_V2_Semaphore.");
                                }

                                if (oldRemoteDestinations == null) {
                                    if (newRemoteDestinations == null) {
                                        if (this.out.protocolDebugTraceEnabled()) {
                                            this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: Device remains having no RD.");
                                        }
                                    } else if (this.out.protocolDebugTraceEnabled()) {
                                        this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: Device originally has no RD, now it has " + newRemoteDestinations.length + " RDs");
                                    }
                                } else {
                                    if (newRemoteDestinations == null) {
                                        if (this.out.protocolDebugTraceEnabled()) {
                                            this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: Device originally has " + oldRemoteDestinations.length + " RDs, now it has no RD.");
                                        }

                                        if (notifyApplication) {
                                            this.observer.ProviderDeviceConfigurationChanged_V2(device, (CCNRemoteDestinationInfo[]) null);
                                        }
                                    } else if (oldRemoteDestinations.length == newRemoteDestinations.length) {
                                        boolean matched = false;
                                        boolean rdChanged = false;

                                        for (int oldIndex = 0; oldIndex < oldRemoteDestinations.length; ++oldIndex) {
                                            for (int newIndex = 0; newIndex < newRemoteDestinations.length; ++newIndex) {
                                                if (newRemoteDestinations[newIndex].equals(oldRemoteDestinations[oldIndex])) {
                                                    matched = true;
                                                }

                                                if (matched) {
                                                    matched = false;
                                                    break;
                                                }

                                                if (newIndex == newRemoteDestinations.length - 1 && !matched) {
                                                    rdChanged = true;
                                                }
                                            }

                                            if (rdChanged) {
                                                break;
                                            }
                                        }

                                        if (rdChanged) {
                                            if (this.out.protocolDebugTraceEnabled()) {
                                                this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: Device's RD(s) has changed..");
                                            }

                                            if (notifyApplication) {
                                                this.observer.ProviderDeviceConfigurationChanged_V2(device, newRemoteDestinations);
                                            }
                                        } else if (this.out.protocolDebugTraceEnabled()) {
                                            this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: Device's RD(s) has no changes, no need to notify application.");
                                        }
                                    } else {
                                        if (this.out.protocolDebugTraceEnabled()) {
                                            this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: Device's RD(s) has changed.");
                                        }

                                        if (notifyApplication) {
                                            this.observer.ProviderDeviceConfigurationChanged_V2(device, newRemoteDestinations);
                                        }
                                    }

                                    // This reset is reached only when the device already had a
                                    // remote-destination list. It happens only if this app was the
                                    // last to set an active destination, and it hands that
                                    // destination's number to a new ResetActiveRDThread.
                                    if (this.clear) {
                                        if (device.isMyAppLastToSetActiveRD() && activeRemoteDestinations != null && activeRemoteDestinations.length > 0) {
                                            // only the first active RD is reset
                                            int index = 0;
                                            if (index < activeRemoteDestinations.length) {
                                                if (this.out.protocolDebugTraceEnabled()) {
                                                    this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: Provider in retry, it is the last app to set an active RD (Number: " + activeRemoteDestinations[index].getRemoteDestinationNumber() + ") for this device, so need to reset it again.");
                                                }

                                                (new Provider$ResetActiveRDThread(this, device, activeRemoteDestinations[index].getRemoteDestinationNumber())).start();
                                            }
                                        } else if (this.out.protocolDebugTraceEnabled()) {
                                            if (!device.isMyAppLastToSetActiveRD()) {
                                                this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: Provider in retry, this app is not the last one to set an active RD, so no need to reset it.");
                                            } else if (activeRemoteDestinations == null || activeRemoteDestinations.length == 0) {
                                                this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: Provider in retry, no active RD previously set, so no need to reset it.");
                                            }
                                        }
                                    } else {
                                        this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: Provider not in retry.");
                                    }
                                }
                            } else if (this.out.protocolDebugTraceEnabled()) {
                                this.out.protocolDebugTrace(this + " " + device + " DeviceLineInfoEvent event: eventContent (" + eventContent + ") does not contain REMOTE_DESTINATION_INFO");
                            }
                        }

                        // Status 1 applies the registration details and calls DeviceRegistered
                        // with reason 0, status 2 calls B(false), and any other status is only
                        // traced.
                        if (registrationStatus == 1) {
                            // The IP modes follow the same rules as in the registration branch,
                            // except that an unknown mode here is reported with an unguarded
                            // trace.
                            if (lineInfoEvent.deviceRegistrationInfo.activeIpAddrMode == 2) {
                                device.setRegisteredIPAddressingMode(lineInfoEvent.deviceRegistrationInfo.activeIpAddrMode);
                                device.setIPV4Address(lineInfoEvent.deviceRegistrationInfo.ipV4Addr);
                                device.setIPV6Address(lineInfoEvent.deviceRegistrationInfo.ipV6Addr);
                            } else if (lineInfoEvent.deviceRegistrationInfo.activeIpAddrMode == 0) {
                                device.setRegisteredIPAddressingMode(lineInfoEvent.deviceRegistrationInfo.activeIpAddrMode);
                                device.setIPV4Address(lineInfoEvent.deviceRegistrationInfo.ipV4Addr);
                                device.setIPV6Address(null);
                            } else if (lineInfoEvent.deviceRegistrationInfo.activeIpAddrMode == 1) {
                                device.setRegisteredIPAddressingMode(lineInfoEvent.deviceRegistrationInfo.activeIpAddrMode);
                                device.setIPV6Address(lineInfoEvent.deviceRegistrationInfo.ipV6Addr);
                                device.setIPV4Address(0);
                            } else {
                                this.out.protocolDebugTrace("Invalid (or not used by JTAPI)! IP Addressing Mode is: " + lineInfoEvent.deviceRegistrationInfo.activeIpAddrMode);
                            }

                            device.setRegistrationType(lineInfoEvent.deviceRegistrationInfo.mediaTermination);
                            device.setDeviceUserPolicy(lineInfoEvent.deviceRegistrationInfo.deviceUserPolicy);
                            device.setDeviceAppPolicy(lineInfoEvent.deviceRegistrationInfo.deviceAppPolicy);
                            device.setCtiControl(lineInfoEvent.deviceRegistrationInfo.CtiControllable);
                            device.setMultiMediaCapabilityInfo(this.ProviderAuthenticationInfoEvent(lineInfoEvent.deviceRegistrationInfo.deviceMultiMediaCapabilityBitMask, lineInfoEvent.deviceRegistrationInfo.deviceMultiMediaCapability.videoCapability, lineInfoEvent.deviceRegistrationInfo.deviceMultiMediaCapability.telepresenceInfo, lineInfoEvent.deviceRegistrationInfo.deviceMultiMediaCapability.screenCount));
                            device.B(true);
                            device.updateHuntLogStatus(lineInfoEvent.deviceRegistrationInfo.huntLogStatus);
                            this.observer.DeviceRegistered(device, 0, lineInfoEvent.deviceRegistrationInfo.unicodeLoginUserID.unicodedisplayName, lineInfoEvent.deviceRegistrationInfo.mediaTermination, lineInfoEvent.deviceRegistrationInfo.encodingType, newInfo.locale, lineInfoEvent.deviceRegistrationInfo.CtiControllable);
                        } else if (registrationStatus == 2) {
                            device.B(false);
                        } else if (this.out.protocolDebugTraceEnabled()) {
                            this.out.protocolDebugTrace("Registration status of device is unknown.");
                        }

                        // The heartbeat condition uses the same test as the line-only case, so it
                        // is set once the final line batch for the device has been processed.
                        if ((this.canObserveTerminalsWithRollOverMode & 2) == 2 && this.canControlAnyDevice() && this.clientHeartbeat != null && !moreLines) {
                            this.clientHeartbeat.set();
                        }
                    } else {
                        // Reached when no device is found after updateDevicesAndLines; the event's
                        // registration data is then discarded.
                        this.out.protocolDebugTrace("Error: Device never created successfully!");
                    }
                }
            }
        } else if (event instanceof ProviderGetAllDevicesAndLinesCompletedEvent) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received ProviderGetAllDevicesAndLinesCompletedEvent");
            }

            // The event is stored even when its requestId does not match. Its result still feeds
            // the remote-destination notification check, while close is set only on a match.
            this.controlAnyDevice = (ProviderGetAllDevicesAndLinesCompletedEvent) event;
            if (this.controlAnyDevice.requestId == this.contains) {
                this.close.set();
            }
        } else if (event instanceof ProviderGetSingleDeviceAndLinesCompletedEvent) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received ProviderGetSingleDeviceAndLinesCompletedEvent ");
            }
        } else if (event instanceof ProviderOutOfServiceEvent) {
            // An out-of-service event carries no data that is used here; all handling is delegated
            // to FeatureActivationUnRegistered().
            this.FeatureActivationUnRegistered();
        } else if (event instanceof ProviderUserChangedEvent) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received DirDeviceChangeNotifyEvent");
            }

            ProviderUserChangedEvent userChangedEvent = (ProviderUserChangedEvent) event;
            // User-change events without device info, or for device type 36235, change no state,
            // not even the control bitmap.
            if (userChangedEvent.deviceInfo != null) {
                if (userChangedEvent.deviceInfo.type == 36235) {
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace(this + "Ignoring ProviderUserChangedEvent for CTI Spark Device");
                    }
                } else {
                    DeviceInfo deviceInfo = userChangedEvent.deviceInfo;
                    this.canObserveTerminalsWithRollOverMode = userChangedEvent.deviceControlFlagBitMask;
                    // The pending type is stored unless bit 1 of the bitmap is set and the
                    // notification is 259 or 260, and it is mapped through ProviderCallPickupAlert
                    // first. For example bitmap 1 with type 259 stores nothing, while bitmap 0
                    // with type 259 stores the mapped value.
                    if ((this.canObserveTerminalsWithRollOverMode & 1) == 0 || userChangedEvent.typeOfNotification != 259 && userChangedEvent.typeOfNotification != 260) {
                        this.devicePucMap.put(deviceInfo.name, new Integer(this.ProviderCallPickupAlert(userChangedEvent.typeOfNotification)));
                    }

                    // Capabilities are replaced and DNDOption() runs for every non-ignored user
                    // change, before the per-type handling.
                    this.providerCapabilitiesInfo = userChangedEvent.providerCapabilitiesInfo;
                    this.DNDOption();
                    // Types 1, 257 and 259 take the add path in the else branch. Otherwise 2
                    // removes, 9 handles deletion from the database, 4 does nothing, 262 acquires,
                    // 263 de-acquires, and 258 (or 260 while no user is logged in) updates the
                    // flag. For example 260 with a user logged in falls through with no per-type
                    // action.
                    if (userChangedEvent.typeOfNotification != 1 && userChangedEvent.typeOfNotification != 257 && userChangedEvent.typeOfNotification != 259) {
                        if (userChangedEvent.typeOfNotification == 2) {
                            if (this.out.protocolDebugTraceEnabled()) {
                                this.out.protocolDebugTrace(this + "In PUC DEVICEREMOVE: " + userChangedEvent.typeOfNotification + " and control flag is: " + this.canObserveTerminalsWithRollOverMode);
                            }

                            Device device = this.deviceMap.I(deviceInfo.name);
                            if (device != null) {
                                device.Z(false);
                                device.setDeviceControlFlag(this.canObserveTerminalsWithRollOverMode);
                            }

                            // DeviceOpenedTerminal is called even when the device is not in the
                            // map; only the flag update and Z(false) depend on finding it.
                            this.DeviceOpenedTerminal(deviceInfo, true, this.canObserveTerminalsWithRollOverMode, 0);
                        } else if (userChangedEvent.typeOfNotification == 9) {
                            this.handleDeviceDeletedFromDb(deviceInfo);
                        } else if (userChangedEvent.typeOfNotification != 4) {
                            if (userChangedEvent.typeOfNotification == 262) {
                                if (this.out.protocolDebugTraceEnabled()) {
                                    this.out.protocolDebugTrace(this + "In PUC DEVICEACQUIRENOTIFICATION: " + userChangedEvent.typeOfNotification + " and control flag is: " + this.canObserveTerminalsWithRollOverMode);
                                }

                                Device device = this.deviceMap.I(deviceInfo.name);
                                if (device != null) {
                                    device.setDeviceControlFlag(this.canObserveTerminalsWithRollOverMode);
                                    device.I(true);
                                }
                            } else if (userChangedEvent.typeOfNotification == 263) {
                                if (this.out.protocolDebugTraceEnabled()) {
                                    this.out.protocolDebugTrace(this + "In PUC DEVICEDEACQUIRENOTIFICATION: " + userChangedEvent.typeOfNotification + " and control flag is: " + this.canObserveTerminalsWithRollOverMode);
                                }

                                Device device = this.deviceMap.I(deviceInfo.name);
                                if (device != null) {
                                    device.setDeviceControlFlag(this.canObserveTerminalsWithRollOverMode);
                                    device.I(false);
                                    this.DeviceOpenedTerminal(deviceInfo, true, this.canObserveTerminalsWithRollOverMode, 0);
                                }
                            } else if (userChangedEvent.typeOfNotification == 258 || !this.isUserLoggedIn() && userChangedEvent.typeOfNotification == 260) {
                                Device device = this.deviceMap.I(deviceInfo.name);
                                if (device != null) {
                                    device.setDeviceControlFlag(this.canObserveTerminalsWithRollOverMode);
                                }
                                // A bitmask of 0 passes the mapped notification type to
                                // DeviceOpenedTerminal. A non-zero bitmask refetches only for type
                                // 258 on a known device that is not registered.
                                if (userChangedEvent.deviceControlFlagBitMask == 0) {
                                    this.DeviceOpenedTerminal(deviceInfo, true, this.canObserveTerminalsWithRollOverMode, this.ProviderCallPickupAlert(userChangedEvent.typeOfNotification));
                                } else if (userChangedEvent.deviceControlFlagBitMask != 0 && device != null && !device.isRegistered() && userChangedEvent.typeOfNotification == 258) {
                                    try {
                                        this.Z(new ProviderGetSingleDeviceAndLinesRequest(this.I(), deviceInfo.name));
                                    } catch (CCNException e) {
                                        int hResult = e.getHResult();
                                        if (this.out.protocolDebugTraceEnabled()) {
                                            this.out.protocolDebugTrace(this + "Error with device: " + deviceInfo.name + " with error: " + hResult);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (this.out.protocolDebugTraceEnabled()) {
                            this.out.protocolDebugTrace(this + "In PUC DEVICEADD/DEVICEADDBYEMNOTIFICATION/DEVICEADDBYPROFILEADDNOTIFICATION: " + userChangedEvent.typeOfNotification + " and control flag is: " + this.canObserveTerminalsWithRollOverMode);
                        }

                        Device device = this.deviceMap.I(deviceInfo.name);
                        // An unknown device triggers a single-device fetch, while a known one only
                        // gets its control flag updated; fetch errors are traced by HResult.
                        if (device == null) {
                            try {
                                this.Z(new ProviderGetSingleDeviceAndLinesRequest(this.I(), deviceInfo.name));
                            } catch (CCNException e) {
                                int hResult = e.getHResult();
                                if (this.out.protocolDebugTraceEnabled()) {
                                    this.out.protocolDebugTrace(this + "Error with device: " + deviceInfo.name + " with error: " + hResult);
                                }
                            }
                        } else {
                            device.setDeviceControlFlag(this.canObserveTerminalsWithRollOverMode);
                        }
                    }

                    // Runs for every non-ignored user change. For example a field value of 2 calls
                    // refreshDeviceRestriction, and a value of 4 does not.
                    if ((this.canAppControlDevice & 1) != 0 || (this.canAppControlDevice & 2) != 0) {
                        this.refreshDeviceRestriction();
                    }
                }
            }
        } else if (event instanceof ProviderDeviceEMLoginStatusChangedEvent) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received ProviderDeviceEMLoginStatusChangedEvent");
            }

            ProviderDeviceEMLoginStatusChangedEvent loginStatusEvent = (ProviderDeviceEMLoginStatusChangedEvent) event;
            Device device = this.deviceMap.I(loginStatusEvent.deviceName);
            // A refetch needs all of these: a known, unregistered device, EMStatus other than 1,
            // and control flag bits 4 and 8 both clear. For example a control flag of 4 skips the
            // refetch.
            if (device != null && !device.isRegistered() && loginStatusEvent.EMStatus != 1 && (device.getDeviceControlFlag() & 4) == 0 && (device.getDeviceControlFlag() & 8) == 0) {
                try {
                    this.Z(new ProviderGetSingleDeviceAndLinesRequest(this.I(), loginStatusEvent.deviceName));
                } catch (CCNException e) {
                    int hResult = e.getHResult();
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace(this + "Error with device: " + loginStatusEvent.deviceName + " with error: " + hResult);
                    }
                }
            }
        } else if (event instanceof ProviderFeatureActivationUnRegisteredEvent) {
            ProviderFeatureActivationUnRegisteredEvent unRegisteredEvent = (ProviderFeatureActivationUnRegisteredEvent) event;
            this.observer.FeatureActivationUnRegistered(unRegisteredEvent.featureID, unRegisteredEvent.reason);
        } else if (event instanceof ProviderFeatureActivatedEvent) {
            this.LineRestricted((ProviderFeatureActivatedEvent) event);
        } else if (event instanceof ProviderClosedEvent) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received ProviderClosedEvent");
            }

            ProviderClosedEvent closedEvent = (ProviderClosedEvent) event;
            // Reason 6 runs handleSuperProviderRemoval, then also reaches the generic path below,
            // which calls sessionEnded.
            if (closedEvent.reason == 6) {
                this.handleSuperProviderRemoval();
            }

            // Reasons 8, 9, 11 and 13 report ProviderClosed and call BIBEnabled() without ending
            // the session. Reason 7 ends the session and interrupts the retry thread if there is
            // one. Every other reason only ends the session.
            if (closedEvent.reason != 9 && closedEvent.reason != 8 && closedEvent.reason != 11 && closedEvent.reason != 13) {
                if (closedEvent.reason == 7) {
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace(this + " Received ProviderClosedEvent with reason DUPLICATECERTUSED");
                    }

                    this.sessionEnded(this);
                    if (this.retryThread != null) {
                        try {
                            this.retryThread.interrupt();
                        } catch (Exception e) {
                            if (this.out.miscDebugTraceEnabled()) {
                                this.out.miscDebugTrace(this + "Provider closed " + e);
                            }
                        }
                    }
                } else {
                    this.sessionEnded(this);
                }
            } else {
                if (this.out.protocolDebugTraceEnabled()) {
                    this.out.protocolDebugTrace(this + " Received ProviderClosedEvent with reason CERTCOMPROMISED or CAPFINFOUNAVAILABLE or UNAUTHORIZEDFORTLS or AUTHENTICATION_TYPE_ON_UNSUPPORTED_PORT, reason=" + closedEvent.reason);
                }

                this.observer.ProviderClosed(closedEvent.reason);
                this.BIBEnabled();
            }
        } else if (event instanceof ProviderDeviceDeAcquiredEvent) {
            // Only reason 1 removes the device; any exception from RemoveDevice is traced and
            // swallowed.
            if (((ProviderDeviceDeAcquiredEvent) event).reason == 1) {
                String deviceName = ((ProviderDeviceDeAcquiredEvent) event).deviceName;

                try {
                    this.RemoveDevice(deviceName);
                } catch (Exception e) {
                    if (this.out.miscDebugTraceEnabled()) {
                        this.out.miscDebugTrace(this + " Error in Deacquiring Device = " + deviceName + e);
                    }
                }
            }
        } else if (event instanceof ProviderCallParkDNChangedEvent) {
            // The park DNs are closed one by one, recreated through DeviceActivated() and then
            // reopened with parkDnObserver when it is set. A failure at any step is traced and the
            // next step still runs.
            Enumeration parkDns = null;

            try {
                parkDns = this.EnumerateParkDns();
            } catch (Exception e) {
                if (this.out.miscDebugTraceEnabled()) {
                    this.out.miscDebugTrace(this + "Exception to enumerateParkDns in ProviderCallParkDNChangedEvent " + e);
                }
            }

            if (parkDns != null) {
                while (parkDns.hasMoreElements()) {
                    ICCNLine line = (ICCNLine) parkDns.nextElement();

                    try {
                        // A failed close does not stop the loop, and the closed trace is written
                        // even after a failure.
                        line.Close();
                    } catch (Exception e) {
                        if (this.out.miscDebugTraceEnabled()) {
                            this.out.miscDebugTrace(this + " Exception in closing Park DN = " + line.getName() + ":" + line.getPartition() + e);
                        }
                    }

                    if (this.out.miscDebugTraceEnabled()) {
                        this.out.miscDebugTrace(this + " Park Dn Closed = " + line.getName() + ":" + line.getPartition());
                    }
                }
            }

            try {
                this.DeviceActivated();
            } catch (Exception e) {
                if (this.out.miscDebugTraceEnabled()) {
                    this.out.miscDebugTrace(this + " Exception in createParkDns  = " + e);
                }
            }

            if (this.parkDnObserver != null) {
                this.OpenParkDns(this.parkDnObserver);
            }
        } else if (event instanceof ProviderDeviceConfigurationChangedEvent) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received ProviderDeviceConfigurationChangedEvent");
            }

            ProviderDeviceConfigurationChangedEvent configChangedEvent = (ProviderDeviceConfigurationChangedEvent) event;
            // Only devices found in the map are updated and collected. For example 3 entries with
            // 1 unknown name yields an array of 2, and the observer is called only when at least
            // one device was found.
            VectorLight changedDevices = new VectorLight();

            for (int i = 0; i < configChangedEvent.deviceConfigChange.length; ++i) {
                Device device = this.deviceMap.I(configChangedEvent.deviceConfigChange[i].deviceName);
                if (device != null) {
                    device.setIPAddressingMode(configChangedEvent.deviceConfigChange[i].deviceConfigInfo.ipAddressingMode);
                    changedDevices.addElement(device);
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace("ProviderDeviceConfigurationChangedEvent contain's valid device: " + configChangedEvent.deviceConfigChange[i].deviceName);
                    }
                } else if (this.out.protocolDebugTraceEnabled()) {
                    this.out.protocolDebugTrace("ProviderDeviceConfigurationChangedEvent contain's invalid device: " + configChangedEvent.deviceConfigChange[i].deviceName);
                }
            }

            if (!changedDevices.isEmpty()) {
                Device[] devices = new Device[changedDevices.size()];
                changedDevices.copyInto(devices);
                this.observer.ProviderDeviceConfigurationChanged(devices);
            } else if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace("ProviderDeviceConfigurationChangedEvent doesnt contain any valid device");
            }
        } else if (event instanceof ProviderCallPickupAlertEvent) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received ProviderCallPickupAlertEvent");
            }

            ProviderCallPickupAlertEvent pickupAlertEvent = (ProviderCallPickupAlertEvent) event;
            // The global call id is wrapped in a CCNGlobalCallID and both DN infos in
            // CCNPartyDnInfo objects; every other field goes to the observer unchanged.
            this.observer.ProviderCallPickupAlert(pickupAlertEvent.pickupGroupNumber, pickupAlertEvent.pickupGroupPartition, new CCNGlobalCallID(pickupAlertEvent.globalCallManagerID, pickupAlertEvent.globalCallID), pickupAlertEvent.callingParty, pickupAlertEvent.unmodifiedCallingParty, pickupAlertEvent.callingPartyName, pickupAlertEvent.callingPartyUnicodeDisplayName, pickupAlertEvent.callingPartyPi, pickupAlertEvent.callingPartyNamePi, pickupAlertEvent.callingPartyLocale, new CCNPartyDnInfo(pickupAlertEvent.callingPartyDNInfo), pickupAlertEvent.calledParty, pickupAlertEvent.unmodifiedCalledParty, pickupAlertEvent.calledPartyName, pickupAlertEvent.calledPartyUnicodeDisplayName, pickupAlertEvent.calledPartyPi, pickupAlertEvent.calledPartyNamePi, pickupAlertEvent.calledPartyLocale, new CCNPartyDnInfo(pickupAlertEvent.calledPartyDNInfo), pickupAlertEvent.farEndpointType);
        } else if (event instanceof ProviderPickupNotificationRegistrationClosedEvent) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received ProviderPickupNotificationRegistrationClosedEvent");
            }

            ProviderPickupNotificationRegistrationClosedEvent registrationClosedEvent = (ProviderPickupNotificationRegistrationClosedEvent) event;
            // contains and removeElement compare a freshly built group with the stored ones, so
            // removal depends on how CCNPickupGroup defines equality. The observer is told even
            // when no stored group matched.
            CCNPickupGroup group = new CCNPickupGroup(registrationClosedEvent.pickupGroupNumber, registrationClosedEvent.pickupGroupPartition);
            if (this.canControlAnyDevice.contains(group)) {
                this.canControlAnyDevice.removeElement(group);
            }

            this.observer.ProviderPickupNotificationRegistrationClosedEvent(registrationClosedEvent.reason, registrationClosedEvent.pickupGroupNumber, registrationClosedEvent.pickupGroupPartition);
        } else if (event instanceof ProviderDeviceLineAssociatedInfoEvent) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received ProviderDeviceLineAssociatedInfoEvent");
            }

            ProviderDeviceLineAssociatedInfoEvent associatedInfoEvent = (ProviderDeviceLineAssociatedInfoEvent) event;
            Device device = this.deviceMap.I(associatedInfoEvent.deviceName);
            if (device != null) {
                // The line is found by DN and partition on the device; an unknown device or line
                // leaves the voicemail pilot change unapplied.
                Line line = (Line) device.GetLine(associatedInfoEvent.lineDn, associatedInfoEvent.lineDPartition);
                if (line != null) {
                    line.associatedInfoChanged(associatedInfoEvent.voiceMailPilot);
                }
            }
        } else if (event instanceof ProviderDeviceIPAddressChangedEvent) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received ProviderDeviceIPAddressChangedEvent");
            }

            String deviceName = null;
            ProviderDeviceIPAddressChangedEvent addressChangedEvent = (ProviderDeviceIPAddressChangedEvent) event;
            if (addressChangedEvent != null) {
                deviceName = addressChangedEvent.deviceName;
            }

            Device device = this.deviceMap.I(deviceName);
            if (device != null) {
                // The same three IP modes as in the registration branch apply. The observer hears
                // of the change only for a device found in the map, and an unknown mode is still
                // reported with the addresses unchanged.
                if (addressChangedEvent.activeIPAddrMode == 2) {
                    device.setRegisteredIPAddressingMode(addressChangedEvent.activeIPAddrMode);
                    device.setIPV4Address(addressChangedEvent.ipV4Addr);
                    device.setIPV6Address(addressChangedEvent.ipV6Addr);
                } else if (addressChangedEvent.activeIPAddrMode == 0) {
                    device.setRegisteredIPAddressingMode(addressChangedEvent.activeIPAddrMode);
                    device.setIPV4Address(addressChangedEvent.ipV4Addr);
                    device.setIPV6Address(null);
                } else if (addressChangedEvent.activeIPAddrMode == 1) {
                    device.setRegisteredIPAddressingMode(addressChangedEvent.activeIPAddrMode);
                    device.setIPV6Address(addressChangedEvent.ipV6Addr);
                    device.setIPV4Address(0);
                }

                this.observer.ProviderDeviceIPAddressChanged(device);
            }
        } else if (event instanceof ProviderDeviceConfigurationChangedEvent_V2) {
            if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " Received ProviderDeviceConfigurationChangedEvent_V2");
            }

            // All handling of the version 2 configuration change is delegated to Open.
            this.Open((ProviderDeviceConfigurationChangedEvent_V2) event);
        } else if (event instanceof ProviderDeviceMultiMediaCapabilityChangedEvent) {
            ProviderDeviceMultiMediaCapabilityChangedEvent capabilityChangedEvent = (ProviderDeviceMultiMediaCapabilityChangedEvent) event;
            if (capabilityChangedEvent != null) {
                String deviceName = capabilityChangedEvent.deviceName;
                Device device = this.deviceMap.I(deviceName);
                if (device != null) {
                    // Telepresence info and screen count are kept from the stored capability, and
                    // only the video capability is replaced.
                    CCNMultiMediaCapabilityInfo capabilityInfo = device.getMultiMediaCapabilityInfo();
                    device.setMultiMediaCapabilityInfo(new CCNMultiMediaCapabilityInfo(capabilityChangedEvent.videoCapability, capabilityInfo.getTelepresenceInfo(), capabilityInfo.getScreenCount()));
                    if (this.out.protocolDebugTraceEnabled()) {
                        this.out.protocolDebugTrace(this + " Received ProviderDeviceMultiMediaCapabilityChangedEvent. videoCapability =" + capabilityChangedEvent.videoCapability + " deviceName: " + deviceName);
                    }
                }

                // The callback sits outside the device check, so it also runs with a null device
                // when the name is not in the map.
                this.observer.ProviderDeviceMultimediaCapabilityChanged(device);
            } else if (this.out.protocolDebugTraceEnabled()) {
                this.out.protocolDebugTrace(this + " ERROR: Received a null ProviderDeviceMultiMediaCapabilityChangedEvent event!");
            }
        }
    }
}
