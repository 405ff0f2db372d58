/*
 * Holds feature identifier constants, which are implicitly public static final.
 */
package com.cisco.jtapi.extensions;

public interface CiscoProvFeatureID
{
    int MONITOR_CALLPARK_DN = 1234;
}
