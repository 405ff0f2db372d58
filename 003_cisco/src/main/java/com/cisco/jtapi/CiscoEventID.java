package com.cisco.jtapi;

/** Identifies Cisco JTAPI extension events. */
public interface CiscoEventID
{
    // terminal event IDs
    static final int CiscoTermCreatedEv = 1073745921;
    /**
     * Event IDs fall into blocks 4096 apart: terminal at 1073745921, address at 1073750017, call
     * at 1073754113, media at 1073758209, and 1073762305 for privacy. Each ID must stay unique,
     * since getID selects the event interface.
     */
    static final int CiscoTermDataEv = 1073745922;
    static final int CiscoTermInServiceEv = 1073745923;
    static final int CiscoTermOutOfServiceEv = 1073745924;
    static final int CiscoTermRemovedEv = 1073745925;
    static final int CiscoTermDeviceStateActiveEv = 1073745926;
    static final int CiscoTermDeviceStateAlertingEv = 1073745927;
    static final int CiscoTermDeviceStateHeldEv = 1073745928;
    static final int CiscoTermDeviceStateIdleEv = 1073745929;
    /**
     * The terminal block skips from 1073745929 to 1073745936.
     */
    static final int CiscoTermButtonPressedEv = 1073745936;
    static final int CiscoTermRegistraionFailedEv = 1073745937;

    /** This event indicates that an Address has been added. */
    static final int CiscoAddrCreatedEv = 1073750017;
    /** This event indicates that an Address is in service. */
    static final int CiscoAddrInServiceEv = 1073750018;
    /** This event indicates that an Address is out of service. */
    static final int CiscoAddrOutOfServiceEv = 1073750019;
    /** This event indicates that an Address has been removed. */
    static final int CiscoAddrRemovedEv = 1073750020;
    /**
     * Lies in the address block although its name says nothing about addresses.
     */
    static final int CiscoOutOfServiceEv = 1073750021;
    /** This event indicates that an Address has been added to a Terminal. */
    static final int CiscoAddrAddedToTerminalEv = 1073750022;
    /** This event indicates that an Address has been removed from a Terminal. */
	static final int CiscoAddrRemovedFromTerminalEv = 1073750023;
    /** This event indicates that the auto accept status of an Address on a
	 * Terminal has changed.
	 */
	static final int CiscoAddrAutoAcceptStatusChangedEv = 1073750024;

    // Call Parked Event ID
    static final int CiscoProvCallParkEv = 1073754113;
    // Conference part related events
    static final int CiscoConferenceEndEv = 1073754114;
    static final int CiscoConferenceStartEv = 1073754115;
    static final int CiscoConsultCallActiveEv = 1073754116;
    
    static final int CiscoTransferEndEv = 1073754117;
    static final int CiscoTransferStartEv = 1073754118;
    
    static final int CiscoToneChangedEv = 1073754119;
    static final int CiscoCallChangedEv = 1073754120;
    
    /**
     * Signalled to a provider when a JTAPI feature is unregistered.
     */
    static final int CiscoProvFeatureUnRegisteredEv = 1073741832;

    // RTP and media event IDs
    public final static int CiscoRTPInputStartedEv = 1073758209;
    public final static int CiscoRTPInputStoppedEv = 1073758210;
    public final static int CiscoRTPOutputStartedEv = 1073758211;
    public final static int CiscoRTPOutputStoppedEv = 1073758212;
    public final static int CiscoMediaOpenLogicalChannelEv = 1073758213;
    
    /**
     * The only entry in the block that starts at 1073762305.
     */
    public final static int CiscoTermConnPrivacyChangedEv = 1073762305;

}
