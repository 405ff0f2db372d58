/*
 * Abstract base for provider feature events. It passes the class name and provider to ProvEvImpl
 * and keeps the feature ID for getFeatureID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvFeatureEv;

abstract class CiscoProvFeatureEvImpl extends ProvEvImpl implements CiscoProvFeatureEv
{
    int featureID;

    CiscoProvFeatureEvImpl(String className, ProviderImpl providerImpl, int featureID)
    {
        super(className, providerImpl);
        this.featureID = featureID;
    }

    public int getFeatureID()
    {
        return featureID;
    }
}
