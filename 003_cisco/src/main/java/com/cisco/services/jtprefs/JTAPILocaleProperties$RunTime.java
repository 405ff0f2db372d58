/*
 * Holds a final reference to the JTAPILocaleProperties instance given at construction, never
 * reassigned.
 */
package com.cisco.services.jtprefs;

class JTAPILocaleProperties$RunTime
{
    private final JTAPILocaleProperties owner;

    JTAPILocaleProperties$RunTime(JTAPILocaleProperties jtapilocaleproperties)
    {
        owner = jtapilocaleproperties;
    }
}
