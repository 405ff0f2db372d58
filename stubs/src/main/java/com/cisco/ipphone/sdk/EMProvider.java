/* Plain stand-in for the IP phone SDK, written from 006_wfapi's calls: only the members it uses. */
package com.cisco.ipphone.sdk;

import java.util.Hashtable;

/**
 * Access to the Extension Mobility service: which phone a user is logged in to. The stand-in
 * keeps the logins in memory, shared by every provider; the host records them with login.
 */
public class EMProvider
{
    private static final Hashtable logins = new Hashtable();

    public EMProvider(String callManager, String userId, String password, String emUserId, String emPassword)
    {
    }

    public static void login(String userId, String deviceName)
    {
        logins.put(userId, deviceName);
    }

    String getLoggedInDevice(String userId)
    {
        return (String)logins.get(userId);
    }
}
