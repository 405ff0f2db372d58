/*
 * Keeps a static Class slot for each message type named below, covering requests, responses and
 * events, along with one lookup method that turns a fully qualified class name into its Class
 * object. Each slot starts null. The slots are package-private and non-final, so the reading, the
 * null test and the store that make them a cache all happen outside this class. class$ itself
 * writes no slot: it resolves a name through Class.forName, turns a missing class into
 * NoClassDefFoundError, and rethrows each failure unchanged, without a checked wrapper. No lock
 * guards the slots.
 */
package com.cisco.cti.protocol;

/* Cached class literals for the message types, resolved lazily through class$. */
class MessageID$1 {
    /**
     * Every slot has the raw type Class rather than a parameterized one, so a value read from it
     * carries no type parameter, and a caller that wants a typed Class or an instance must cast.
     * The field is neither final nor volatile and no lock guards it, so another thread may still
     * read null after a store. Class.forName returns the same Class object for a given name and
     * defining loader, so resolving twice gives an identical value.
     */
    static Class class$com$cisco$cti$protocol$FailureResponse;
    /**
     * No code in this class depends on the order of the slots. Each slot is tied to one type only
     * by its name, so a new slot can go anywhere in the list.
     */
    static Class class$com$cisco$cti$protocol$ProviderOpenRequest;
    /**
     * A request type and its response are separate classes with separate slots. Resolving one
     * fills neither slot, because class$ returns the Class and leaves storing it to the caller, so
     * a request and response pair takes two lookups.
     */
    static Class class$com$cisco$cti$protocol$ProviderOpenResponse;
    static Class class$com$cisco$cti$protocol$ProviderChangeEventFilterRequest;
    static Class class$com$cisco$cti$protocol$ProviderChangeEventFilterResponse;
    static Class class$com$cisco$cti$protocol$ProviderCloseRequest;
    static Class class$com$cisco$cti$protocol$ProviderCloseResponse;
    static Class class$com$cisco$cti$protocol$ProviderAllocateGlobalCallHandleRequest;
    static Class class$com$cisco$cti$protocol$ProviderAllocateGlobalCallHandleResponse;
    static Class class$com$cisco$cti$protocol$ProviderGetDeviceInfoRequest;
    static Class class$com$cisco$cti$protocol$ProviderGetDeviceInfoResponse;
    /**
     * DeviceRegisteredEvent and DeviceRegisteredEventWithLineInfo, further down, are distinct
     * types with distinct slots. One type name being a prefix of another does not make them share
     * a slot.
     */
    static Class class$com$cisco$cti$protocol$DeviceRegisteredEvent;
    static Class class$com$cisco$cti$protocol$DeviceOpenRequest;
    static Class class$com$cisco$cti$protocol$DeviceOpenResponse;
    static Class class$com$cisco$cti$protocol$DeviceRegisterDeviceRequest;
    static Class class$com$cisco$cti$protocol$DeviceRegisterDeviceResponse;
    static Class class$com$cisco$cti$protocol$DeviceChangeEventFilterRequest;
    static Class class$com$cisco$cti$protocol$DeviceChangeEventFilterResponse;
    static Class class$com$cisco$cti$protocol$DeviceCloseRequest;
    static Class class$com$cisco$cti$protocol$DeviceCloseResponse;
    static Class class$com$cisco$cti$protocol$DeviceGetLineInfoRequest;
    static Class class$com$cisco$cti$protocol$DeviceGetLineInfoResponse;
    static Class class$com$cisco$cti$protocol$DeviceDisplayStringRequest;
    static Class class$com$cisco$cti$protocol$DeviceDisplayStringResponse;
    static Class class$com$cisco$cti$protocol$DeviceSetLampModeRequest;
    static Class class$com$cisco$cti$protocol$DeviceSetLampModeResponse;
    static Class class$com$cisco$cti$protocol$DeviceClosedEvent;
    static Class class$com$cisco$cti$protocol$DeviceModeChangedEvent;
    static Class class$com$cisco$cti$protocol$DisplayChangedEvent;
    static Class class$com$cisco$cti$protocol$FeatureButtonPressedEvent;
    static Class class$com$cisco$cti$protocol$KeyPressedEvent;
    static Class class$com$cisco$cti$protocol$LampModeChangedEvent;
    static Class class$com$cisco$cti$protocol$RingModeChangedEvent;
    static Class class$com$cisco$cti$protocol$LineOpenRequest;
    static Class class$com$cisco$cti$protocol$LineOpenResponse;
    static Class class$com$cisco$cti$protocol$LineChangeEventFilterRequest;
    static Class class$com$cisco$cti$protocol$LineChangeEventFilterResponse;
    static Class class$com$cisco$cti$protocol$LineCloseRequest;
    static Class class$com$cisco$cti$protocol$LineCloseResponse;
    static Class class$com$cisco$cti$protocol$LineCallInitiateRequest;
    static Class class$com$cisco$cti$protocol$LineCallInitiateResponse;
    static Class class$com$cisco$cti$protocol$LineGetInfoRequest;
    static Class class$com$cisco$cti$protocol$LineGetInfoResponse;
    static Class class$com$cisco$cti$protocol$LineClosedEvent;
    static Class class$com$cisco$cti$protocol$NewCallEvent;
    static Class class$com$cisco$cti$protocol$ExistingCallEvent;
    static Class class$com$cisco$cti$protocol$CallAcceptRequest;
    static Class class$com$cisco$cti$protocol$CallAcceptResponse;
    static Class class$com$cisco$cti$protocol$CallAnswerRequest;
    static Class class$com$cisco$cti$protocol$CallAnswerResponse;
    static Class class$com$cisco$cti$protocol$CallBlindConferenceRequest;
    static Class class$com$cisco$cti$protocol$CallBlindConferenceResponse;
    static Class class$com$cisco$cti$protocol$CallBlindTransferRequest;
    static Class class$com$cisco$cti$protocol$CallBlindTransferResponse;
    static Class class$com$cisco$cti$protocol$CallCloseRequest;
    static Class class$com$cisco$cti$protocol$CallCloseResponse;
    static Class class$com$cisco$cti$protocol$CallCompleteConferenceRequest;
    static Class class$com$cisco$cti$protocol$CallCompleteConferenceResponse;
    static Class class$com$cisco$cti$protocol$CallCompleteTransferRequest;
    static Class class$com$cisco$cti$protocol$CallCompleteTransferResponse;
    static Class class$com$cisco$cti$protocol$CallDialRequest;
    static Class class$com$cisco$cti$protocol$CallDialResponse;
    static Class class$com$cisco$cti$protocol$CallDisconnectRequest;
    static Class class$com$cisco$cti$protocol$CallDisconnectResponse;
    static Class class$com$cisco$cti$protocol$CallPlayDtmfRequest;
    static Class class$com$cisco$cti$protocol$CallPlayDtmfResponse;
    static Class class$com$cisco$cti$protocol$CallPlayToneRequest;
    static Class class$com$cisco$cti$protocol$CallPlayToneResponse;
    static Class class$com$cisco$cti$protocol$CallGetInfoRequest;
    static Class class$com$cisco$cti$protocol$CallGetInfoResponse;
    static Class class$com$cisco$cti$protocol$CallHoldRequest;
    static Class class$com$cisco$cti$protocol$CallHoldResponse;
    static Class class$com$cisco$cti$protocol$CallRedirectRequest;
    static Class class$com$cisco$cti$protocol$CallRedirectResponse;
    static Class class$com$cisco$cti$protocol$CallRetrieveRequest;
    static Class class$com$cisco$cti$protocol$CallRetrieveResponse;
    static Class class$com$cisco$cti$protocol$CallSetupConferenceRequest;
    static Class class$com$cisco$cti$protocol$CallSetupConferenceResponse;
    static Class class$com$cisco$cti$protocol$CallSetupTransferRequest;
    static Class class$com$cisco$cti$protocol$CallSetupTransferResponse;
    static Class class$com$cisco$cti$protocol$CallClosedEvent;
    static Class class$com$cisco$cti$protocol$DtmfEvent;
    static Class class$com$cisco$cti$protocol$RingEvent;
    static Class class$com$cisco$cti$protocol$GlobalCallHandleChangedEvent;
    static Class class$com$cisco$cti$protocol$ToneChangedEvent;
    static Class class$com$cisco$cti$protocol$StartReceptionEvent;
    static Class class$com$cisco$cti$protocol$StartTransmissionEvent;
    static Class class$com$cisco$cti$protocol$StopReceptionEvent;
    static Class class$com$cisco$cti$protocol$StopTransmissionEvent;
    static Class class$com$cisco$cti$protocol$GetDeviceInfoFetchRequest;
    static Class class$com$cisco$cti$protocol$GetDeviceInfoFetchResponse;
    static Class class$com$cisco$cti$protocol$GetDeviceInfoCloseRequest;
    static Class class$com$cisco$cti$protocol$GetDeviceInfoCloseResponse;
    static Class class$com$cisco$cti$protocol$GetLineInfoFetchRequest;
    static Class class$com$cisco$cti$protocol$GetLineInfoFetchResponse;
    static Class class$com$cisco$cti$protocol$GetLineInfoCloseRequest;
    static Class class$com$cisco$cti$protocol$GetLineInfoCloseResponse;
    static Class class$com$cisco$cti$protocol$LineSetMessageWaitingRequest;
    static Class class$com$cisco$cti$protocol$LineSetMessageWaitingResponse;
    static Class class$com$cisco$cti$protocol$CallPlayDTMFCompleteEvent;
    static Class class$com$cisco$cti$protocol$CallConferenceStateChangedEvent;
    static Class class$com$cisco$cti$protocol$CallPartyInfoChangedEvent;
    static Class class$com$cisco$cti$protocol$DeviceOutOfServiceEvent;
    static Class class$com$cisco$cti$protocol$DeviceInServiceEvent;
    static Class class$com$cisco$cti$protocol$LineOutOfServiceEvent;
    static Class class$com$cisco$cti$protocol$LineInServiceEvent;
    static Class class$com$cisco$cti$protocol$ProviderUserChangedEvent;
    /**
     * A slot's name is class$ followed by the type's fully qualified name with every dot replaced
     * by $. For Heartbeat, the string passed to class$ is the package name, a dot, then Heartbeat,
     * and the returned Class belongs in this slot. The compiler would not catch a Class stored
     * under the wrong slot, since all slots share the same raw type.
     */
    static Class class$com$cisco$cti$protocol$Heartbeat;
    static Class class$com$cisco$cti$protocol$LineSetForwardRequest;
    static Class class$com$cisco$cti$protocol$LineSetForwardResponse;
    static Class class$com$cisco$cti$protocol$LineForwardEvent;
    static Class class$com$cisco$cti$protocol$LineGetForwardInfoRequest;
    static Class class$com$cisco$cti$protocol$LineGetForwardInfoResponse;
    static Class class$com$cisco$cti$protocol$ProviderOpenCompletedEvent;
    static Class class$com$cisco$cti$protocol$ProviderGetCapabilitiesRequest;
    static Class class$com$cisco$cti$protocol$ProviderGetCapabilitiesResponse;
    static Class class$com$cisco$cti$protocol$DeviceUnregisteredEvent;
    static Class class$com$cisco$cti$protocol$GetSingleDeviceInfoRequest;
    static Class class$com$cisco$cti$protocol$GetSingleDeviceInfoResponse;
    static Class class$com$cisco$cti$protocol$DeviceSoftKeyPressedEvent;
    static Class class$com$cisco$cti$protocol$ProviderFeatureActivatedEvent;
    static Class class$com$cisco$cti$protocol$DeviceDataPassThroughRequest;
    static Class class$com$cisco$cti$protocol$DeviceDataPassThroughResponse;
    static Class class$com$cisco$cti$protocol$DeviceDataPassThroughEvent;
    static Class class$com$cisco$cti$protocol$LineSetRingerStatusRequest;
    static Class class$com$cisco$cti$protocol$LineSetRingerStatusResponse;
    static Class class$com$cisco$cti$protocol$CallParkRequest;
    static Class class$com$cisco$cti$protocol$CallParkResponse;
    static Class class$com$cisco$cti$protocol$LineCallUnParkRequest;
    static Class class$com$cisco$cti$protocol$LineCallUnParkResponse;
    static Class class$com$cisco$cti$protocol$ProviderGetMonitorDNInfoRequest;
    static Class class$com$cisco$cti$protocol$ProviderGetMonitorDNInfoResponse;
    static Class class$com$cisco$cti$protocol$GetMonitorDNFetchRequest;
    static Class class$com$cisco$cti$protocol$GetMonitorDNFetchResponse;
    static Class class$com$cisco$cti$protocol$GetMonitorDNCloseRequest;
    static Class class$com$cisco$cti$protocol$GetMonitorDNCloseResponse;
    static Class class$com$cisco$cti$protocol$ProviderCallParkDNChangedEvent;
    static Class class$com$cisco$cti$protocol$ProviderRegisterFeatureActivationRequest;
    static Class class$com$cisco$cti$protocol$ProviderRegisterFeatureActivationResponse;
    static Class class$com$cisco$cti$protocol$ProviderFeatureActivationUnRegisteredEvent;
    static Class class$com$cisco$cti$protocol$ProviderClosedEvent;
    static Class class$com$cisco$cti$protocol$DeviceChangeRTPDefaultRequest;
    static Class class$com$cisco$cti$protocol$DeviceChangeRTPDefaultResponse;
    static Class class$com$cisco$cti$protocol$DeviceCallOpenLogicalChannelEvent;
    static Class class$com$cisco$cti$protocol$DeviceSetRTPForCallRequest;
    static Class class$com$cisco$cti$protocol$DeviceSetRTPForCallResponse;
    static Class class$com$cisco$cti$protocol$LineTransferStartedEvent;
    static Class class$com$cisco$cti$protocol$LineTransferEndedEvent;
    static Class class$com$cisco$cti$protocol$LineConferenceStartedEvent;
    static Class class$com$cisco$cti$protocol$LineConferenceEndedEvent;
    static Class class$com$cisco$cti$protocol$CallDirectTransferRequest;
    static Class class$com$cisco$cti$protocol$CallDirectTransferResponse;
    static Class class$com$cisco$cti$protocol$CallJoinRequest;
    static Class class$com$cisco$cti$protocol$CallJoinResponse;
    static Class class$com$cisco$cti$protocol$LineBargeStartedEvent;
    static Class class$com$cisco$cti$protocol$LineBargeEndedEvent;
    static Class class$com$cisco$cti$protocol$CallPrivacyChangedEvent;
    static Class class$com$cisco$cti$protocol$DeviceAllocateMediaResourceRequest;
    static Class class$com$cisco$cti$protocol$DeviceAllocateMediaResourceResponse;
    static Class class$com$cisco$cti$protocol$DeviceMediaResourceAllocatedEvent;
    static Class class$com$cisco$cti$protocol$DeviceDeallocateMediaResourceRequest;
    static Class class$com$cisco$cti$protocol$DeviceDeallocateMediaResourceResponse;
    static Class class$com$cisco$cti$protocol$DeviceMediaResourceDeallocatedEvent;
    static Class class$com$cisco$cti$protocol$DeviceUpdateMediaResourceRequest;
    static Class class$com$cisco$cti$protocol$DeviceUpdateMediaResourceResponse;
    static Class class$com$cisco$cti$protocol$DeviceMediaResourceUpdatedEvent;
    static Class class$com$cisco$cti$protocol$DeviceRemoveMediaConnectionRequest;
    static Class class$com$cisco$cti$protocol$DeviceRemoveMediaConnectionResponse;
    static Class class$com$cisco$cti$protocol$DeviceMediaConnectionAddedEvent;
    static Class class$com$cisco$cti$protocol$DeviceMediaConnectionRemovedEvent;
    static Class class$com$cisco$cti$protocol$DeviceExistingMediaResourceEvent;
    static Class class$com$cisco$cti$protocol$DeviceGetConfigInfoRequest;
    static Class class$com$cisco$cti$protocol$DeviceGetConfigInfoResponse;
    static Class class$com$cisco$cti$protocol$LineCBargeStartedEvent;
    static Class class$com$cisco$cti$protocol$LineCBargeEndedEvent;
    static Class class$com$cisco$cti$protocol$DeviceExistingMediaResourceRequest;
    static Class class$com$cisco$cti$protocol$DeviceExistingMediaResourceResponse;
    static Class class$com$cisco$cti$protocol$CallSelectChangedEvent;
    static Class class$com$cisco$cti$protocol$LineAutoAcceptChangeRequest;
    static Class class$com$cisco$cti$protocol$LineAutoAcceptChangeResponse;
    static Class class$com$cisco$cti$protocol$LineAutoAcceptStatusEvent;
    static Class class$com$cisco$cti$protocol$ExistingCallCompletedEvent;
    static Class class$com$cisco$cti$protocol$DeviceExistingMediaResourcesCompletedEvent;
    static Class class$com$cisco$cti$protocol$DeviceStateIdleEvent;
    static Class class$com$cisco$cti$protocol$DeviceStateHeldEvent;
    static Class class$com$cisco$cti$protocol$DeviceStateAlertingEvent;
    static Class class$com$cisco$cti$protocol$DeviceStateActiveEvent;
    static Class class$com$cisco$cti$protocol$DeviceGetDeviceStateRequest;
    static Class class$com$cisco$cti$protocol$DeviceGetDeviceStateResponse;
    static Class class$com$cisco$cti$protocol$ProviderDeviceAcquireRequest;
    static Class class$com$cisco$cti$protocol$ProviderDeviceAcquireResponse;
    static Class class$com$cisco$cti$protocol$ProviderDeviceDeAcquireRequest;
    static Class class$com$cisco$cti$protocol$ProviderDeviceDeAcquireResponse;
    static Class class$com$cisco$cti$protocol$ProviderDeviceDeAcquiredEvent;
    static Class class$com$cisco$cti$protocol$DeviceGetSnapShotRequest;
    static Class class$com$cisco$cti$protocol$DeviceGetSnapShotResponse;
    static Class class$com$cisco$cti$protocol$DeviceSnapshotEvent;
    static Class class$com$cisco$cti$protocol$DeviceSnapshotCompletedEvent;
    static Class class$com$cisco$cti$protocol$ReceptionKeyEvent;
    static Class class$com$cisco$cti$protocol$TransmissionKeyEvent;
    static Class class$com$cisco$cti$protocol$CallHoldReversionEvent;
    static Class class$com$cisco$cti$protocol$LineIntercomSpeedDialInfoChangeRequest;
    static Class class$com$cisco$cti$protocol$LineIntercomSpeedDialInfoChangeResponse;
    /**
     * This type name and the next one end in Ev rather than Event. Slot names must keep that
     * spelling exactly, because the name given to class$ has to match the real type name.
     */
    static Class class$com$cisco$cti$protocol$LineIntercomSpeedDialInfoChangedEv;
    static Class class$com$cisco$cti$protocol$LineIntercomSpeedDialInfoRestorationFailedEv;
    static Class class$com$cisco$cti$protocol$CallIntercomTalkbackRequest;
    static Class class$com$cisco$cti$protocol$CallIntercomTalkbackResponse;
    static Class class$com$cisco$cti$protocol$DeviceStateWhisperEvent;
    static Class class$com$cisco$cti$protocol$LineCallStartMonitoringRequest;
    static Class class$com$cisco$cti$protocol$LineCallStartMonitoringResponse;
    static Class class$com$cisco$cti$protocol$CallRecordingStartRequest;
    static Class class$com$cisco$cti$protocol$CallRecordingStartResponse;
    static Class class$com$cisco$cti$protocol$CallStopRecordingRequest;
    static Class class$com$cisco$cti$protocol$CallStopRecordingResponse;
    static Class class$com$cisco$cti$protocol$CallMonitoringStartedEvent;
    static Class class$com$cisco$cti$protocol$CallMonitoringEndedEvent;
    static Class class$com$cisco$cti$protocol$CallRecordingStartedEvent;
    static Class class$com$cisco$cti$protocol$CallRecordingEndedEvent;
    static Class class$com$cisco$cti$protocol$CallAttributeInfoEvent;
    static Class class$com$cisco$cti$protocol$DeviceDNDSetRequest;
    static Class class$com$cisco$cti$protocol$DeviceDNDSetResponse;
    static Class class$com$cisco$cti$protocol$DeviceDNDStatusChangedEvent;
    static Class class$com$cisco$cti$protocol$CallSecurityStatusUpdateEvent;
    static Class class$com$cisco$cti$protocol$DeviceDNDOptionChangedEvent;
    static Class class$com$cisco$cti$protocol$DeviceGetDNDOptionRequest;
    static Class class$com$cisco$cti$protocol$DeviceGetDNDOptionResponse;
    static Class class$com$cisco$cti$protocol$CallPresentEvent;
    /**
     * ProviderDeviceConfigurationChangedEvent here and ProviderDeviceConfigurationChangedEvent_V2
     * further down are two separate types with two slots. Filling one leaves the other null.
     */
    static Class class$com$cisco$cti$protocol$ProviderDeviceConfigurationChangedEvent;
    static Class class$com$cisco$cti$protocol$CallFeatureCancelledEvent;
    static Class class$com$cisco$cti$protocol$CallConferenceDropPartyRequest;
    static Class class$com$cisco$cti$protocol$CallConferenceDropPartyResponse;
    static Class class$com$cisco$cti$protocol$LineParkStatusEvent;
    static Class class$com$cisco$cti$protocol$LineHuntCallStatusEvent;
    static Class class$com$cisco$cti$protocol$ProviderDeviceLineAssociatedInfoEvent;
    static Class class$com$cisco$cti$protocol$LineCallPickupRequest;
    static Class class$com$cisco$cti$protocol$LineCallPickupResponse;
    static Class class$com$cisco$cti$protocol$ProviderPickupNotificationRegisterRequest;
    static Class class$com$cisco$cti$protocol$ProviderPickupNotificationRegisterResponse;
    static Class class$com$cisco$cti$protocol$ProviderPickupNotificationUnregisterRequest;
    static Class class$com$cisco$cti$protocol$ProviderPickupNotificationUnregisterResponse;
    static Class class$com$cisco$cti$protocol$ProviderPickupNotificationRegistrationClosedEvent;
    static Class class$com$cisco$cti$protocol$ProviderCallPickupAlertEvent;
    static Class class$com$cisco$cti$protocol$LineMonitorTerminatedEvent;
    static Class class$com$cisco$cti$protocol$CallOrphanStatusEvent;
    static Class class$com$cisco$cti$protocol$CallStartSendMediaToBIBRequest;
    static Class class$com$cisco$cti$protocol$CallStartSendMediaToBIBResponse;
    static Class class$com$cisco$cti$protocol$CallStopSendMediaToBIBRequest;
    static Class class$com$cisco$cti$protocol$CallStopSendMediaToBIBResponse;
    static Class class$com$cisco$cti$protocol$CallSendMediaToBIBStartedEvent;
    static Class class$com$cisco$cti$protocol$CallSendMediaToBIBEndedEvent;
    static Class class$com$cisco$cti$protocol$LineCallMonitorUpdateRequest;
    static Class class$com$cisco$cti$protocol$LineCallMonitorUpdateResponse;
    static Class class$com$cisco$cti$protocol$CallMonitorUpdatedEvent;
    static Class class$com$cisco$cti$protocol$DeviceOpenMediaPortForCallEvent;
    static Class class$com$cisco$cti$protocol$DeviceLineInfoEvent;
    static Class class$com$cisco$cti$protocol$DeviceRegisteredEventWithLineInfo;
    /**
     * An underscore in a type name, as in _V2, carries into the slot name unchanged; only the dots
     * of the package name become $. The name to pass to class$ is therefore the package name, a
     * dot, then CallStateChangedEvent_V2.
     */
    static Class class$com$cisco$cti$protocol$CallStateChangedEvent_V2;
    static Class class$com$cisco$cti$protocol$ProviderGetAllDevicesAndLinesRequest;
    static Class class$com$cisco$cti$protocol$ProviderGetAllDevicesAndLinesResponse;
    static Class class$com$cisco$cti$protocol$ProviderGetAllDevicesAndLinesCompletedEvent;
    static Class class$com$cisco$cti$protocol$ProviderGetSingleDeviceAndLinesRequest;
    static Class class$com$cisco$cti$protocol$ProviderGetSingleDeviceAndLinesResponse;
    static Class class$com$cisco$cti$protocol$ProviderGetSingleDeviceAndLinesCompletedEvent;
    static Class class$com$cisco$cti$protocol$ProviderDeviceUpdateRemoteDestinationRequest;
    static Class class$com$cisco$cti$protocol$ProviderDeviceUpdateRemoteDestinationResponse;
    static Class class$com$cisco$cti$protocol$ProviderDeviceAddRemoteDestinationRequest;
    static Class class$com$cisco$cti$protocol$ProviderDeviceAddRemoteDestinationResponse;
    static Class class$com$cisco$cti$protocol$ProviderDeviceRemoveRemoteDestinationRequest;
    static Class class$com$cisco$cti$protocol$ProviderDeviceRemoveRemoteDestinationResponse;
    static Class class$com$cisco$cti$protocol$ProviderDeviceConfigurationChangedEvent_V2;
    static Class class$com$cisco$cti$protocol$ProviderDeviceIPAddressChangedEvent;
    static Class class$com$cisco$cti$protocol$ProviderDeviceEMLoginStatusChangedEvent;
    static Class class$com$cisco$cti$protocol$LineCreatePersistentConnectionRequest;
    static Class class$com$cisco$cti$protocol$LineCreatePersistentConnectionResponse;
    static Class class$com$cisco$cti$protocol$LineDisconnectPersistentConnectionRequest;
    static Class class$com$cisco$cti$protocol$LineDisconnectPersistentConnectionResponse;
    static Class class$com$cisco$cti$protocol$ProviderDeviceMultiMediaCapabilityChangedEvent;
    static Class class$com$cisco$cti$protocol$MultiMediaStreamsInfoEvent;
    static Class class$com$cisco$cti$protocol$LineStartAnnouncementRequest;
    static Class class$com$cisco$cti$protocol$LineStartAnnouncementResponse;
    static Class class$com$cisco$cti$protocol$CallStopAnnouncementRequest;
    static Class class$com$cisco$cti$protocol$CallStopAnnouncementResponse;
    static Class class$com$cisco$cti$protocol$CallAnnouncementStartedEvent;
    static Class class$com$cisco$cti$protocol$CallAnnouncementEndedEvent;
    static Class class$com$cisco$cti$protocol$CallAnnouncementErrorEvent;
    static Class class$com$cisco$cti$protocol$ProviderInitRequest;
    static Class class$com$cisco$cti$protocol$ProviderInitResponse;
    static Class class$com$cisco$cti$protocol$CallRecordingFailedEvent;
    static Class class$com$cisco$cti$protocol$DeviceHuntLogStatusChangedEvent;
    static Class class$com$cisco$cti$protocol$DeviceUpdateHuntLogStatusRequest;
    /**
     * A new message type needs only a new slot named by the same rule. class$ accepts any class
     * name and needs no change.
     */
    static Class class$com$cisco$cti$protocol$DeviceUpdateHuntLogStatusResponse;

    /**
     * Resolves a fully qualified binary name to its Class with Class.forName, which uses the
     * loader that defined this class and also initializes the loaded class. A message type's
     * static initializers therefore run on the first successful lookup for it, not when this class
     * loads. The method never returns null: it either returns a Class or throws. A nested type has
     * to be named with $ before its simple name, since that is the binary form forName expects.
     */
    static Class class$(String className) {
        // The outer catch receives every Throwable from the block below, including the
        // NoClassDefFoundError built there. It is also what lets that inner throw compile:
        // initCause is declared to return Throwable, a checked type that this method does not
        // declare.
        try {
            try {
                // Failures while linking or initializing the class, such as
                // ExceptionInInitializerError from a static initializer that throws, are not
                // ClassNotFoundException. They skip the inner catch and reach the outer one
                // unchanged, and a later call for the same class then gets NoClassDefFoundError
                // from the runtime instead. A null name makes Class.forName throw
                // NullPointerException, which also passes through unchanged.
                return Class.forName(className);
            } catch (ClassNotFoundException cause) {
                // A name with no class behind it, such as a misspelled type name, raises the
                // checked ClassNotFoundException. It is re-raised as NoClassDefFoundError with
                // that exception as its cause, so its message stays reachable through getCause().
                // This error, not the checked one, is what the caller finally sees.
                throw new NoClassDefFoundError().initCause(cause);
            }
        } catch (Throwable thrown) {
            // Rethrows the caught Throwable itself, not a wrapper. A NoClassDefFoundError from the
            // step above, an ExceptionInInitializerError or a NullPointerException all reach the
            // caller with their own type and stack trace. Putting throw in front of the call tells
            // the compiler that control does not continue, so no return is needed after the try.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Throws the given Throwable while declaring only the type parameter T. At the call above, T
     * is inferred as RuntimeException, so class$ needs no throws clause even when the Throwable is
     * checked. The declared return value is never produced, because the body always throws; the
     * return type exists so the call can follow a throw keyword.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased to Throwable, so it cannot fail at runtime, and
        // the object thrown is exactly the argument. A null argument would make this throw raise
        // NullPointerException instead, but the caller above only passes a caught, non-null
        // Throwable.
        throw (T) thrown;
    }
}
