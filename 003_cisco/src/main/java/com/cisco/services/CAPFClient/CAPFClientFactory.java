package com.cisco.services.CAPFClient;

import com.cisco.services.CAPFClient.client.CAPFServerEv;
import com.cisco.services.CAPFClient.client.implementation.CAPFClientMgrImpl;

/** 
 * Factory Class for instantiating the CAPF Client
 * 
 */
public class CAPFClientFactory
{
    /** 
     * Default Constructor
     * 
     */
    private CAPFClientFactory()
    {
    };

    /** 
     * Interface to get the instance of CAPF client
     * 
     * @return instance of CAPF Client
     */
    public static synchronized CAPFClient getCAPFClientInstance(CAPFServerEv serverEventHandler)
    {
       CAPFClientMgrImpl client = null;
       client = new CAPFClientMgrImpl(serverEventHandler);
 
       return client;
    }
}
