package com.cisco.cti.client;

/**
 * Media resource id together with its device data.
 */
public class MediaResourceInfo {

    /**
     * Both fields are set once, in the constructor. The array is stored by reference, so changes
     * made by the caller remain visible here.
     */
    private int mediaResourceId;
    private byte []  deviceData;

    /* public constructor*/
    public MediaResourceInfo(int mediaId, byte [] data)
    {
	mediaResourceId = mediaId;
	deviceData = data;
    }

    /* get the media resource id */
    public int getMediaResourceId()
    {
	return mediaResourceId;
    }

    public byte [] getDeviceData()
    {
	return deviceData;
    }

    public String
	toString() {
	StringBuffer sbuf = new StringBuffer();
	sbuf.append("mediaResourceId= ");
	sbuf.append(mediaResourceId);
	sbuf.append("deviceData= ");
	// The bytes are decoded with the platform default charset.
	sbuf.append(new String(deviceData));
	return sbuf.toString();
    }
}
