/*
 * Provider event carrying an int feature ID; it declares no ID constant.
 */
package com.cisco.jtapi.extensions;

public interface CiscoProvFeatureEv extends CiscoProvEv {
    public int getFeatureID();
}
