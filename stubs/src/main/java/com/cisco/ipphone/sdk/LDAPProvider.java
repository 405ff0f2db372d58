/* Plain stand-in for the IP phone SDK, written from 006_wfapi's calls: only the members it uses. */
package com.cisco.ipphone.sdk;

import java.util.Vector;

/**
 * Access to the user directory. The stand-in's directory is held in memory, shared by every
 * provider as a server's would be; the host fills it with addUser.
 */
public class LDAPProvider
{
    static final Vector users = new Vector();

    public LDAPProvider(String server, String userId, String password, int port, String root)
    {
    }

    public static void addUser(User user)
    {
        users.addElement(user);
    }
}
