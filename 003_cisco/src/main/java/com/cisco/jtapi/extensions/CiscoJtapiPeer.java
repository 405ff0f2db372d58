package com.cisco.jtapi.extensions;

import com.cisco.services.tracing.TraceModule;

import javax.telephony.JtapiPeer;

/**
 * <code>CiscoJtapiPeer</code> extends the <code>JtapiPeer</code> with:
 * <ul>
 * <LI>The <em>Object Container</em> facility.
 * <LI>Cisco-specific trace information.
 * <LI>Access to the <code>CiscoJtapiProperties</code> of this JTAPI instance.
 * </ul>
 **/
public interface CiscoJtapiPeer extends TraceModule, JtapiPeer,
    CiscoObjectContainer
{

    /** Returns the current CiscoJtapiProperties object.
     */
    CiscoJtapiProperties getJtapiProperties();

}
