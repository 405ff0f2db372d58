/* Plain stand-in for the IP phone SDK, written from 006_wfapi's calls: only the members it uses. */
package com.cisco.ipphone.sdk;

/** Access to the phones' IP addresses; 006 only opens it. */
public class IPAddressProvider
{
    public IPAddressProvider(String callManager, String userId, String password)
    {
    }
}
