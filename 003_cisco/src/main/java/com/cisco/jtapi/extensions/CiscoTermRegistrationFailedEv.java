/*
 * Terminal event, ID 1073745937, giving the failure as an int error code.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermRegistrationFailedEv extends CiscoTermEv {
    public static final int ID = 1073745937;
    public int getErrorCode();
}
