/*
 * Provider event carrying the integer ID of an unregistered feature, stored by the constructor and
 * returned by getFeatureID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvFeatureUnRegisteredEv;

/**
 * <p> Implementation of the CiscoProvFeatureUnRegisteredEv interface.</p>
 */
final class CiscoProvFeatureUnRegisteredEvImpl extends ProvEvImpl
    implements CiscoProvFeatureUnRegisteredEv {
    int featureID;

    public int getFeatureID() { return featureID; }
    public int getID(){ return CiscoProvFeatureUnRegisteredEv.ID; }

    CiscoProvFeatureUnRegisteredEvImpl(ProviderImpl provImpl,
                                   int featureID) {
      // The superclass receives the event's name string and the provider it belongs to.
      super("CiscoProvFeatureUnRegisteredEv", provImpl);
      this.featureID = featureID;
   }

}
