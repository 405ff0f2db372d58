/*
 * Value holder for URL information: host, user, port, transport type and URL type. Each value is
 * set once in the constructor and read back through a getter, with no checking.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoUrlInfo;

public class CiscoUrlInfoImpl implements CiscoUrlInfo {

	String Host;
	String User;
	int  port;
	int TransportType;
	int UrlType;

	public CiscoUrlInfoImpl(String host_, String user_, int port_,
				int transportTye_,
				int UrlType_) {
		Host = host_;
		User = user_;
		port = port_;
		TransportType = transportTye_;
		UrlType = UrlType_;
	}

	public String getHost() {
		return Host;
	}

	public int getPort() {
		return port;
	}

	public int getTransportType() {
		return TransportType;
	}

	public int getUrlType() {
		return UrlType;
	}

	public String getUser() {
		return User;
	}


}
