package com.cisco.jtapi.extensions;

import java.net.InetAddress;

/**
* CiscoRTPParams holds the RTP specific parameters (address and port) that control the transport of RT media for a VoIP call.
*/
public class CiscoRTPParams {

    /** RTP Receive address for a media stream */
    private InetAddress address;

    /** RTP receive port for a media stream */
    private int port;

    /**
     * Constructor for a RT parameter block containing a remote address and port
     * @param address Internet Address for sending RTP packets to
     * @param port UDP port (RTP Port) for sending RTP packets to
     */
    public CiscoRTPParams(InetAddress address, int port)
    {
        // Neither argument is checked. A null address is allowed, and the accessors below return
        // null for it.
        this.address = address;
        this.port = port;
    }

    /**
     * Get the RT Media (RTP) address
     * @return the Real Time Media Address for sending media information to
     */
    public InetAddress getRTPAddress()
    {
        return address;
    }

    /** Get the Host Name associated with this address, or null if no address is set
     * @return the Host Name
     */
    public String getRTPAddressHostName()
    {	
    	if ( address != null) {
    		// InetAddress.getHostName may perform a reverse DNS lookup, so this call can block.
    		return address.getHostName();
    	}
    	return null;
    }

    /** Get the Host Address without a DNS lookup
     * @return the Host Address text
     */
    private String getHostAddressText()
    {	
    	if ( address != null) {
    		// getHostAddress returns the literal IP text without a lookup, which keeps toString
    		// free of DNS calls.
    		return address.getHostAddress();
    	}
    	return null;
    }

    /** Get the byte array associated with the address.
     * @return the RTP address for sending low level RTP data to
     */
    public byte[] getRTPByteAddress()
    {	
    	if ( address != null) {
    		// The array has 4 bytes for an IPv4 address and 16 for IPv6.
    		return address.getAddress();
    	}
    	return null;
    }

    /**
     * Get the Real Time Media Port (UDP Port) for sending media information to
     * @return the port
     */
    public int getRTPPort()
    {
        return port;
    }

    /**
     *  debugging dump string for an CiscoRTPParams object
     *  @return the object description as a single line String:
     *  <pre>
     *  CiscoRTPParams&lt;host address&gt;/&lt;port&gt;
     *  </pre>
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append( "CiscoRTPParams" );
        // No separator follows the prefix. With a null address StringBuffer appends the text null,
        // giving "CiscoRTPParamsnull/4000" for port 4000.
        buf.append( getHostAddressText() );
        buf.append( "/" );
        buf.append( getRTPPort() );

        return buf.toString();
    }
}
