/*
 * Checked exception thrown by CiscoRouteTerminal.register, with an optional message.
 */
package com.cisco.jtapi.extensions;

public class CiscoRegistrationException extends Exception {
    public CiscoRegistrationException() {
    }

    public CiscoRegistrationException(String message) {
        super(message);
    }
}
