/* Plain stand-in for the IP phone SDK, written from 006_wfapi's calls: only the members it uses. */
package com.cisco.ipphone.sdk;

public class Phone
{
    private String deviceName;

    public Phone(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public String getDeviceName()
    {
        return deviceName;
    }
}
