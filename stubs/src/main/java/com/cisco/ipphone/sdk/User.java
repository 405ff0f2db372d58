/* Plain stand-in for the IP phone SDK, written from 006_wfapi's calls: only the members it uses. */
package com.cisco.ipphone.sdk;

import java.util.Vector;

/** A directory user: id, primary extension and the device names of the phones it controls. */
public class User
{
    String userId;
    String primaryExtension;
    private String[] controlledDevices;

    public User(String userId, String primaryExtension, String[] controlledDevices)
    {
        this.userId = userId;
        this.primaryExtension = primaryExtension;
        this.controlledDevices = controlledDevices;
    }

    public String getUserId()
    {
        return userId;
    }

    public String toString()
    {
        return userId;
    }

    /** The phone this user is logged in to through Extension Mobility, or null. */
    public Phone getCurrentExtMobPhone(EMProvider emp)
    {
        String device = emp.getLoggedInDevice(userId);
        return device == null ? null : new Phone(device);
    }

    /** The controlled phones whose device names start with prefix. */
    public Phone[] getControlledPhones(LDAPProvider lp, String prefix)
    {
        Vector phones = new Vector();
        for (int i = 0; i < controlledDevices.length; i++)
        {
            if (controlledDevices[i].startsWith(prefix))
                phones.addElement(new Phone(controlledDevices[i]));
        }
        Phone[] list = new Phone[phones.size()];
        phones.copyInto(list);
        return list;
    }
}
