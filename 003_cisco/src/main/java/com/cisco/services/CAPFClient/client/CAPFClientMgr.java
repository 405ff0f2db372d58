package com.cisco.services.CAPFClient.client;

import com.cisco.services.CAPFClient.CAPFClient;

/**
 * The CAPFClientMgr interface represents one
 * connection to the CAPFServer running on a remote server.
 * The class that actually implements the message sending
 * and receiving is CAPFClientMgrImpl.
 *
 * CAPF client do not have access to the CAPF protocol versions.
 * The versions are used internally by CAPF client for messages' exchange
 * between CAPF clients and CAPF servers.
 */

public interface CAPFClientMgr extends CAPFClient {
    /**
     * This constant represents the port number
     * that the CAPFServer listens on for requests.
     */
    public static final int CAPF_SERVER_PORT = 3804;

    /**
     * This constant represents the time period to wait for
     * an event (connection established, connection broken)
     * to occur before throwing an exception.
     */
    public static final long EVENT_TIMEOUT = 90 * 1000L; // 90 seconds

    /**
     * This constant represents the time period that the
     * CAPFClientMgr will wait between reconnection attempts
     * in the event the connection is broken.
     */
    public static final long RECONNECT_TIMEOUT = 90 * 1000L; // 90 seconds

    /**
     * Returns the CAPF protocol version.
     *
     * @return CAPF protocol version
     */
    byte getCAPFProtocolVersion();

     /**
      * Interface fields are implicitly public, static and final, so every client class shares this
      * one trace module through CAPFClientMgr.out. It is created when the interface is first
      * initialized.
      */
     static final CAPFTraceModule out = new CAPFTraceModule("CAPF");

     static final CAPFTraceModule OUT = out;
}
