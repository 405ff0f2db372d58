package com.cisco.cti.client;

/**
 * Parts of a SIP URL: user, host, port, transport type and URL type.
 */
public  class CCNSipUrl {

	/**
	 * Plain holder of URL parts. The no-argument constructor leaves the strings null and port,
	 * transport and URL type zero.
	 */
	public String user;
	public String host;
	public int port;
	public int transPortType;
	public int urlType;
	
	public CCNSipUrl()
	{
		super();
	}

	public CCNSipUrl(String userIn, String hostIn, int portIn, int transportTypeIn , int urlTypeIn ) {
		this.user = userIn;
		this.host = hostIn;
		this.port = portIn;
		this.transPortType = transportTypeIn;	
		this.urlType=urlTypeIn;
		
	}


}
