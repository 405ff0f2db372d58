/* Plain stand-in for the IP phone SDK, written from 006_wfapi's calls: only the members it uses. */
package com.cisco.ipphone.sdk;

import java.util.Vector;

/** A directory number. */
public class Extension
{
    private String number;

    private Extension(String number)
    {
        this.number = number;
    }

    public static Extension getExtension(String number)
    {
        return new Extension(number);
    }

    /** The directory's users with this primary extension, leaving out the ids in excludedIds. */
    public User[] getPrimaryUsers(LDAPProvider lp, String[] excludedIds)
    {
        Vector found = new Vector();
        for (int i = 0; i < LDAPProvider.users.size(); i++)
        {
            User user = (User)LDAPProvider.users.elementAt(i);
            boolean excluded = false;
            for (int j = 0; j < excludedIds.length; j++)
                excluded |= user.userId.equals(excludedIds[j]);
            if (number.equals(user.primaryExtension) && !excluded)
                found.addElement(user);
        }
        User[] list = new User[found.size()];
        found.copyInto(list);
        return list;
    }
}
