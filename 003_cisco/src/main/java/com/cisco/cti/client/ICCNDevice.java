package com.cisco.cti.client;

import java.util.Enumeration;

/**
 * Interface definition for CCN Device Abstraction. This class provides an
 * interface to invoke APIs on the device.  All the devices hosted on the Call
 * manager are represented by this interface. Note that some of the device
 * access APIs can be invoked only if the device is registered and open by the
 * application.
 * @see CCNDeviceInfo
 * @see ICCNProvider
 */


public interface ICCNDevice
{
    /**
     * This is implicitly public, static and final, like any field declared in an interface.
     */
    static final int DEFAULT_MEDIA_RESOURCE_ID = 0;

    /* Device Open/Close/Register API's */

    /* Method to check if the device is open or close*/
    public boolean isOpen();

    /**
     * The event sink is supplied when the device is opened. setObserver accepts the same event
     * type.
     */
    public void Open(ICCNDeviceEvents ndcDeviceEventsImpl, int devOpenFlags)
	throws CCNException;

    /* re-open the device */
    public void ReOpen() throws CCNException;

    /**
     * Registration supplies its own event sink and media capabilities. As the interface comment
     * notes, some device APIs work only once the device is registered and open.
     */
    public void RegisterDevice(ICCNDeviceEvents ndcDeviceEventsImpl,
			       String mediaDeviceName,
			       int mediaDeviceInstance,
			       CCNMediaCapability [] mediaCapabilities,
			       int loginDuration,
			       int nodeType,
			       int []notUsedbyNDC)
	throws CCNException;

    /**
     * The RTP address is passed as raw IP bytes together with a separate port.
     */
    public void ChangeRTPDefaults(byte [] ipAddress, int portNumber)
	throws CCNException;

    /**
     * Close declares CCNException, so a failed close reaches the caller.
     */
    public void Close() throws CCNException;

    /* Device related API's */

    /* Enumerate all the call lines*/
    public Enumeration EnumerateLines();

    /* Get a line on this device by its dirNumber*/
    public ICCNLine GetLine(String dirNumber);

    /* Get a line on this device by its dirNumber and its partition*/
    public ICCNLine GetLine(String dirNumber, String partitionName);

    /**
     * Returns the provider this device belongs to.
     */
    public ICCNProvider getProvider();

    /* Get the device name*/
    public String getName();

    /* get the device type*/
    public int getType();

    /* get the device protocol*/
    public int getProtocol();

    /****************************************
     * Properties returned by getInfo()
     ********************************************/

    /* get the boolean value indicating if the device allows to be registered by other applications*/
    public boolean getAllowsRegistration();

    /* get the device's default locale*/
    public int getLocale();

    /* get the device's supported encoding scheme */
    public int getsupportedEncoding();


    /* get the device's alternate scripts */
    public String getAltScript();

    /**
     * This flag and isRestricted are read without a CCNException, unlike getDeviceState.
     */
    public boolean isCreatedDynamically();

    public boolean isRestricted();


    /****************************************
     * Properties not returned by getInfo()
     ********************************************/
    public int getCtiControl();

    /****************************************
     * Event Filtering Specific interfaces.
     ***************************************/
    public void ChangeEventFilter() throws CCNException;

    /* output a string to the Device's text output*/
    public void DisplayString(String token, int len)
	throws CCNException;


    /* set the mode of a lamp associate with this device*/
    public void SetLampMode(int lampId, int mode, int priority)
	throws CCNException;

    public void setObserver(ICCNDeviceEvents devEvents);

    /* send a device specific data object to the device*/
    public byte [] SendDeviceDataObject(byte [] data,
					int objType)
	throws CCNException;

    /* API to set the RTP Parameters */
    public void SetRTPParams(CCNCallID callID, byte [] IpAddress, int port)
	throws CCNException;

    /**
     * createSnapshot declares CCNException, so a failed snapshot request reaches the caller.
     */
    public void createSnapshot() throws CCNException;

    /* device state poll */
    public int getDeviceState() throws CCNException;

    /**
     * canOpen declares no exception, so callers can test it before calling Open instead of
     * catching CCNException.
     */
    public boolean canOpen();

    /* the call with this id on one of the device's lines, or null */
    public ICCNCall getCCNCall(CCNCallID ccnCallID);
}
