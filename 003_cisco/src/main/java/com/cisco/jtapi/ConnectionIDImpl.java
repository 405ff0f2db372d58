package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoConnectionID;

/**
 * Connection id built from a CCNCallID or an ExternalConnID. Equality depends only on that wrapped
 * id object.
 */
class ConnectionIDImpl extends UniqueID implements CiscoConnectionID {
	
	Object connID;

	ConnectionImpl connection;

        ConnectionIDImpl(CCNCallID connID, ConnectionImpl connection) {
		// The call leg and call manager ids feed the UniqueID base.
		super(connID.callLegID, connID.callManagerID);
		this.connID = connID;
		this.connection = connection;
	}
	
        /**
         * reference is attached only after the base and fields are set, through the two-argument
         * constructor.
         */
        ConnectionIDImpl(CCNCallID connID, ConnectionImpl connection,
		Object reference) {
		this(connID,connection);
		this.setObject(reference);
	}

        /**
         * External ids have no call leg or manager numbers, so every external id gives the base 0,
         * 0. Those numbers are therefore not enough to tell two external ids apart.
         */
        ConnectionIDImpl(ExternalConnID connID, ConnectionImpl connection) {
		super(0, 0);
		this.connID = connID;
		this.connection = connection;
	}
	
        ConnectionIDImpl(ExternalConnID connID, ConnectionImpl connection,
		Object reference) {
		this(connID,connection);
		this.setObject(reference);
	}

	/**
	 * Returns the CiscoConnection corresponding to this CiscoConnectionID.
	 */
	public CiscoConnection getConnection() {
		return connection;
	}

	/**
	 * Put method to update the connection field
	 */
	void setConnection(ConnectionImpl connection) {
		this.connection = connection;
	}

	/**
	 * Returns true if the <code>rhs</code> parameter's connID field is the same
	 * as the connID field of this instance
	 * 
	 * @param rhs
	 *            The object to compare against.
	 * 
	 * @return true or false depending on whether they are equal or not.
	 */
	public boolean equals(Object rhs) {
		if (rhs == null || !(rhs instanceof ConnectionIDImpl)) {
			return false;
		}
        	if (connID.equals(((ConnectionIDImpl) rhs).connID)) {
			return true;
		} else {
			return false;
		}
	}
}
