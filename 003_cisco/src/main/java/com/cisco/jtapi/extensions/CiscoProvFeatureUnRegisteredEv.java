/*
 * Provider event that reports a feature by its numeric identifier.
 */
package com.cisco.jtapi.extensions;

public interface CiscoProvFeatureUnRegisteredEv
extends CiscoProvEv
{
    public static final int ID = 1073741832;
    public int getFeatureID();
}
