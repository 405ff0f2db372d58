package com.cisco.services.CAPFClient.client;

import com.cisco.services.CAPFClient.client.implementation.TraceModuleImpl;

/**
 * Tracing module of the CAPF client, whose tracing features are configured
 * and managed by the SDK.
 * @see com.cisco.services.tracing.TraceModule
 */
public final class CAPFTraceModule extends TraceModuleImpl
{
   /**
    * Constructor alerts the SDK TraceManagerFactory that an TraceModule exists.
    *
    * @param moduleName the name of the tracing facility
    */
    public CAPFTraceModule(String moduleName)
    {
      super(moduleName);
    }

} // end CAPFTraceModule class
