/*
 * Numeric connection ID through intValue, with a link back to its CiscoConnection.
 */
package com.cisco.jtapi.extensions;

public interface CiscoConnectionID {
    public CiscoConnection getConnection();
    public int intValue();
}
