/*
 * Common base for connection events: it keeps the connection for getConnection and passes the
 * name, connection and codes on to CallEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnEv;

abstract
class ConnEvImpl extends CallEvImpl implements ConnEv {
    Connection connection;

    //
    // Constructor.
    //
    ConnEvImpl(String name, Connection connection, int cause, int ccnCause, int reason) {
        // Address name and partition are added to the name only when JTAPI debug tracing is on, so
        // the connection's address is read only then.
        super(ProviderImpl.out.jtapiDebugTraceEnabled()?
                (name + " " + connection.getAddress().getName() + ":" + ((AddressImpl)connection.getAddress()).getPartition()): name,
                connection, cause, ccnCause, reason);
        this.connection = connection;
    }

    ConnEvImpl (String name, Connection connection, int cause, int ccnCause, int metaCode, int reason) {
    	this(name, connection, cause, ccnCause, reason);
    	// metaCode is an inherited field; assigning it after the delegating call replaces any
    	// value set there.
    	this.metaCode = metaCode;
    }

    //
    // Implementation of ConnEv interface.
    //
    public final Connection getConnection() { return connection; }
}
