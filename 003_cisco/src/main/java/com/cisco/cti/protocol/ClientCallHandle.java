/*
 * Plain serializable pair of call manager ID and call leg ID that sits outside the ProtocolElement
 * hierarchy and has a multi-line toString.
 */
package com.cisco.cti.protocol;

import java.io.Serializable;

/**
 * A class that mimics the fields of CtiCallHandle.
 */
public final class ClientCallHandle implements Serializable{
	
	public ClientCallHandle( int iCallManagerID, int iCallLegID ) {
		callManagerID = iCallManagerID;
		callLegID = iCallLegID;
	}
	
	/**
	 * For IDs 1 and 2 this yields "com.cisco.cti.protocol.ClientCallHandle {CallManagerId=1", a
	 * line break, "CallLegId=2", a line break and "}"; each break is the platform's line
	 * separator.
	 */
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append( ClientCallHandle.class.getName() ).append( " {" );
		buf.append("CallManagerId=").append(callManagerID).append(EOL);
		buf.append("CallLegId=").append(callLegID).append(EOL);
		buf.append("}");
		return buf.toString();
	}
	
	static private final String EOL = System.getProperty("line.separator");

	public int callManagerID;
	public int callLegID;

}
