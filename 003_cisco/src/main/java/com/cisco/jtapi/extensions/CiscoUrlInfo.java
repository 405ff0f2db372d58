/*
 * Read-only accessors for a URL's host, port, user, transport and type.
 */
package com.cisco.jtapi.extensions;

public interface CiscoUrlInfo {
    public String getHost();
    public int getPort();
    public int getTransportType();
    public int getUrlType();
    public String getUser();
}
