package com.cisco.cti.client;

/**
 * Interface class for CCN Call abstraction. Represents a call. A call is a
 * object that represents the connection of several parties through a set of
 * cals.
 *
 * @see ICCNLine
 * @see ICCNDevice
 * @see ICCNCallInfo
 */
public interface ICCNCall
{
    /**
     * Fields declared in an interface are implicitly public, static and final, so every
     * implementing call class sees these same default values.
     */
    static final String DEFAULT_MEDIA_DEVICE_NAME = "";
    static final int DEFAULT_MEDIA_RESOURCE_ID = 0;
    static final int DEFAULT_DTMF_DELAY = 0;

    /*
     * PlayTone - Play Audio Tone Based on Request.
     *   Note: Not used for WAVE file play
     */
    public void PlayTone(int toneType) throws CCNException;


    /*
     * PlayDTMF - Play DTMF Tone Based on Request.
     *   Note: Not used for WAVE file play
     */
    public void PlayDTMF(String dtmfChar, int toneDirection, int toneDuration)
	throws CCNException;

    /*
     * Accept - Call accept request.
     */
    public void Accept(String mediaDeviceName, int mediaResourceId)
	throws CCNException;

    /*
     * Answer - Answer/Pick - Up  call request.
     */
    public void Answer(String mediaDeviceName, int mediaResourceId)
	throws CCNException;

    /*
     * BlindConference - Blind Conference Request for the Call.
     */
    public void BlindConference(CCNGlobalCallID targetGlobalCallID,
				String consultAddress,
				String orgDisplayName,
				byte [] consultUserData)
	throws CCNException;

    /*
     * BlindTransfer - Blind Transfer Request for the Call.
     */
    public void BlindTransfer(CCNGlobalCallID targetGlobalCallID,
			      String consultAddress,
			      String orgDisplayName,
			      byte [] consultUserData)
	throws CCNException;

    /*
     * Close call request for the Call.
     */
    public void Close() throws CCNException;

    /*
     * CompleteTransfer - Final Transfer Request for the Call.
     */
    public void CompleteTransfer(ICCNCall originalCall)
	throws CCNException;

    /*
     * Dial Request for the Call.
     */
    public void Dial(String address) throws CCNException;

    /*
     * Disconnect Request for the Call.
     */
    public void Disconnect() throws CCNException;

    /*
     * Get Call Information Request for the Call
     */
    public ICCNCallInfo getInfo() throws CCNException;

    /*
     * Hold Request for the Call.
     */
    public void Hold() throws CCNException;

    /*
     * Redirect Call Request - Supplimentary Service Invoked in ALERTING STATE
     */
    public void Redirect(String newDestination,
			 boolean sendDownstreamInfoAlways,
			 int partyIndicator,
			 int selectionType,
			 int redirectRsn,
			 String dnName,
			 String callingName,
			 int nDofRedirects,
			 String redirectingDN,
			 String redirectingMask) throws CCNException;

    /*
     * Retrieve the call from Hold.
     */
    public void Retrieve() throws CCNException;

    /************************
     * Combined Method Interfaces.
     ************************/

    public void SetupConference(CCNGlobalCallID targetGlobalCallID,
				String consultAddress,
				String orgDisplayName,
				byte [] consultUserData)
	throws CCNException;

    /**
     * Takes the same arguments as SetupConference, plus autoHoldCall.
     */
    public void SetupTransfer(CCNGlobalCallID targetGlobalCallID,
			      String consultAddress,
			      String orgDisplayName,
			      byte [] consultUserData,
			      boolean autoHoldCall)
	throws CCNException;

    /**
     * Takes the other call of the pair as originalCall, in the same way as CompleteTransfer.
     */
    public void CompleteConference(ICCNCall originalCall)
	throws CCNException;

    /* get the call's line*/
    public ICCNLine getLine();

    /**
     * This is the call's own id. It is separate from getGlobalCallID, which also has a setter
     * below.
     */
    public CCNCallID getCallID();

    /* get the call's global call id*/
    public CCNGlobalCallID getGlobalCallID();

    /**
     * The state is a plain int code. This interface defines no values for it.
     */
    public int getState();

    /* get origin of the call*/
    public int getOrigin();

    /* get user data of the call*/
    public byte [] getUserData();

    /* get type of the call's destination*/
    public int getDestinationType();
	
    /* get the ID of the destination call manager*/
    public int getDestinationCallManagerID();

    /* if the remote user is using call for this call or not?*/
    public boolean isRemoteInUse();

    /* get the call's privacy status*/
    public boolean isPrivacyOn();

    /*
     * Other Wrapper specific Interfaces
     */
    public String getDeviceName();

    public String getLineName();

    /**
     * Unlike the other call requests, Park returns a String.
     */
    public String Park() throws CCNException;

    public int getCallSelectStatus();

    /**
     * Join takes an array of target calls, whereas DirectTransfer takes a single call.
     */
    public void Join(ICCNCall [] targetCalls) throws CCNException;

    /* direct transfer call request*/
    public void DirectTransfer(ICCNCall targetCall)
	throws CCNException;

    /* set the globalcallID*/
    public void setGlobalCallID(CCNGlobalCallID globalID);

    /* get the parent call */
    public ICCNCall getParentCall();

    /**
     * Unlike getInfo, this declares no CCNException, so callers cannot rely on it to report a
     * failed lookup.
     */
    public ICCNCallInfo getCallInfo();
}
