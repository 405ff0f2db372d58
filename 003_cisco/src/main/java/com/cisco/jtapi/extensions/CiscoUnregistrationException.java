/*
 * Checked exception thrown by CiscoRouteTerminal.unregister, with an optional message.
 */
package com.cisco.jtapi.extensions;

public class CiscoUnregistrationException extends Exception {
    public CiscoUnregistrationException() {
    }

    public CiscoUnregistrationException(String message) {
        super(message);
    }
}
