package com.cisco.cti.client;

import java.util.Enumeration;

/**
 * Interface definition for CCN Line Class. API set supported for a line
 * connected point is defined by this interface.
 */
public interface ICCNLine {

    /**
     * These match the ICCNCall constants of the same names and are implicitly public, static and
     * final.
     */
    static final String DEFAULT_MEDIA_DEVICE_NAME = "";
    static final int DEFAULT_MEDIA_RESOURCE_ID = 0;

    /* Method to check if the line is open or close*/
    public boolean isOpen();

    /* Open Request to Open a Call Connected Line*/
    public void Open(ICCNLineEvents ndcLineEventsImpl) throws CCNException;

    /* Make a New Call - Basic Call Service.
     */
    public void Connect(CCNGlobalCallID globalCallID,
			String destination,
			String orgDisplayName,
			byte [] userData,
			String mediaDeviceName,
			int mediaResourceId)
	throws CCNException;

    /* Set Message Waiting Indication Request to Send to the Call Manager
     * Note: Supplimentary NSP Operation */
    public void SetMessageWaiting(String addr, int messagesPresent)
	throws CCNException;

    /* Close Request to Close a Call Connected Line*/
    public void Close() throws CCNException;

    /* Enumerate the Call Associated with the current Call Connected Line*/
    public Enumeration EnumerateCalls();

    /* Get the device on which this CCN Line Resides */
    public ICCNDevice getDevice();

    /* Get the line name.*/
    public String getName();

    /* Get the line's instance ID*/
    public int getInstance();

    /* get the line's state*/
    public int getState();

    /**
     * This is read without a CCNException, like the other plain getters on the line.
     */
    public boolean isRestricted();

    /* change the event filter for the line */
    public void ChangeEventFilter() throws CCNException;

    /* Retrieve the Line specific Attributes*/
    public ICCNLineInfo getInfo() throws CCNException;


    /**********************************************
     * Wrapper related interfaces.
     **********************************************/

    /* forward  a line */
    public void SetCallForward(CCNCallForwardInformation[]callForwardInfo)
	throws CCNException;

    /* get the call forward information */
    public CCNCallForwardInformation [] getCtiForwarding()
	throws CCNException;


    /* Ringer Status Request to Send to the Call Manager */
    public void SetRingerStatus(int ringerStatus) throws CCNException;

    /* UnParks a global call */
    public void UnPark(CCNGlobalCallID parkallID,
		       String targetDN,
		       String orgDisplayName)
	throws CCNException;

    /* Enables or disables autoAccept status*/
    public void setAutoAcceptStatus(int acceptStatus)
	throws CCNException;

    /**
     * setAutoAcceptStatus can throw CCNException, but this getter cannot.
     */
    public int getAutoAcceptStatus();

    /**
     * getDisplayName and getUnicodeDisplayName are two separate accessors.
     */
    public String getDisplayName();

    public String getUnicodeDisplayName();

    /**
     * This partition pairs with the partitionName argument of ICCNDevice.GetLine(dirNumber,
     * partitionName).
     */
    public String getPartition();

}
